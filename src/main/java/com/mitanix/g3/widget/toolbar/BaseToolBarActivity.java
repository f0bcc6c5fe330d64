/*
 * Wraps an activity's content layout inside a shared toolbar layout, then builds a toolbar
 * delegate and an optional menu delegate over the result. The one-argument setContentView sends
 * every layout through the two-argument overload. That overload sets the base layout, places the
 * content into its comm_container, and only then calls initToolBar, because the default delegate
 * looks up comm_toolbar in the window that was just set. Subclasses can override
 * getToolBarDelegate or getMenuDelegate to supply their own delegates, and title changes reach the
 * delegate through onTitleChanged.
 */
package com.mitanix.g3.widget.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;

/**
 * 使用的时候 续写一个 设置内容View 和 初始化参数的方法
 *
 */
public abstract class BaseToolBarActivity<P extends BasePresenter> extends WrapperCompatActivity<P> {


    protected ToolBarDelegate mToolBarDelegate;

    protected ToolMenuDelegate mToolMenuDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, R.layout.activity_toolbar_base);
    }

    /**
     * 给不用状态表情的activity使用,正常业务不要调用
     *
     * @param layoutResID       内容布局
     * @param baseLayoutResID   toolbar布局
     */
    public void setContentView(int layoutResID, int baseLayoutResID) {

        // A negative base id skips the wrapper and sets the content layout directly. initToolBar
        // still runs afterwards, so with the default delegate that layout must itself contain a
        // comm_toolbar view.
        if (baseLayoutResID < 0) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(baseLayoutResID);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CoordinatorLayout contentParent = findViewById(R.id.comm_container);
            View contentView = null;
            // A content id of 0 leaves the base layout's comm_container children as they are. Any
            // other id replaces them with the inflated content, which fills the container.
            if (layoutResID != 0) {
                contentView = inflater.inflate(layoutResID, null);
                contentParent.removeAllViews();
                contentParent.addView(contentView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        initToolBar();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBarDelegate != null)
            mToolBarDelegate.setTitle(title);
    }

    protected ToolBarDelegate getToolBarDelegate() {
        //默认的 toolbar 代理
        return new ToolBarDelegateImpl(this);
    }

    /**
     * 初始化 Toolbar
     */
    protected void initToolBar() {

        mToolBarDelegate = getToolBarDelegate();

        mToolBarDelegate.initToolBar();

        mToolMenuDelegate = getMenuDelegate();

        if (mToolMenuDelegate != null) {

            int menuId = mToolMenuDelegate.getMenuLayout();

            // Only a positive menu id is inflated. handlerToolbar still runs when no menu is
            // inflated, so the menu delegate then gets a toolbar without those items.
            if (menuId != -1 && menuId > 0) mToolBarDelegate.getToolbar().inflateMenu(menuId);

            mToolMenuDelegate.handlerToolbar(mToolBarDelegate.getToolbar(), this);
        }

    }

    /**
     * 使用时如果需要自定义Menu，需要重写此方法
     */
    protected ToolMenuDelegate getMenuDelegate() {
        return null;
    }

    public ToolMenuDelegate getToolMenuDelegate() {
        return mToolMenuDelegate;
    }

    /**
     * Requires initToolBar to have run first, since mToolBarDelegate stays null until
     * setContentView has been called.
     */
    protected void setNavigationIcon(int resId) {
        mToolBarDelegate.setNavigationIcon(resId);
    }

    /**
     * 隐藏TitleBar
     */
    protected void hideToolBar() {
        // Like setNavigationIcon, this needs setContentView to have created the delegate first.
        mToolBarDelegate.hideToolBar();
    }

    /**
     * Makes the status bar translucent and turns off fitsSystemWindows on the first child of the
     * content frame, so the layout draws underneath the status bar.
     */
    protected void fillStatueBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewGroup contentView = findViewById(android.R.id.content);
        View mChildView = contentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
    }

    /**
     * 默认 P 为空 ,需要P 的直接继承 BaseToolBarActivity
     */
    @Override
    public P createPresenter() {
        return null;
    }
}
