/*
 * Builds the fragment's view from the shared toolbar layout, with the subclass's content layout
 * placed in comm_container, then attaches toolbar and menu delegates once that view exists.
 * initToolBar runs from onViewCreated rather than onCreateView. The reason is that the default
 * ToolBarDelegateImpl finds comm_toolbar through getToolRoot, which returns getView and is only
 * non-null after onCreateView has returned. Menu delegates are handed the host activity, not the
 * fragment.
 */
package com.mitanix.g3.widget.toolbar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.wrap.WrapperFragment;

public abstract class BaseToolBarFragment extends WrapperFragment {

    protected ToolBarDelegate mToolBarDelegate;

    protected ToolMenuDelegate mToolMenuDelegate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        View toolbarBase = View.inflate(getActivity(), R.layout.activity_toolbar_base, null);

        ViewGroup commContent = toolbarBase.findViewById(R.id.comm_container);

        int containerView = getContainerView();

        // Only a positive layout id replaces the container's children; otherwise the base layout's
        // own contents remain.
        if (containerView != -1 && containerView > 0) {

            View contentView = View.inflate(getActivity(), containerView, null);
            commContent.removeAllViews();
            commContent.addView(contentView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return toolbarBase;
    }

    /**
     * 返回内容布局
     */
    protected abstract int getContainerView();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolBar();
    }

    public View getToolRoot(){
        return getView();
    }

    /**
     * Has no effect until onViewCreated has created the delegate and its title view has been
     * found.
     */
    public void setTitle(CharSequence title) {
        if (mToolBarDelegate != null)
            mToolBarDelegate.setTitle(title);
    }

    protected ToolBarDelegate createToolBarDelegate() {
        //默认的 toolbar 代理
        return new ToolBarDelegateImpl(this);
    }

    /**
     * 初始化 Toolbar
     */
    protected void initToolBar() {

        mToolBarDelegate = createToolBarDelegate();

        mToolBarDelegate.initToolBar();

        mToolMenuDelegate = createMenuDelegate();

        if (mToolMenuDelegate != null) {

            int menuId = mToolMenuDelegate.getMenuLayout();

            if (menuId != -1 && menuId > 0) mToolBarDelegate.getToolbar().inflateMenu(menuId);

            mToolMenuDelegate.handlerToolbar(mToolBarDelegate.getToolbar(), getActivity());
        }

    }

    /**
     * 隐藏TitleBar
     */
    public void hideToolBar() {
        // Must only be called after onViewCreated, because mToolBarDelegate is null before that
        // point.
        mToolBarDelegate.hideToolBar();
    }

    /**
     * 使用时如果需要自定义Menu，需要重写此方法
     */
    protected ToolMenuDelegate createMenuDelegate() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
