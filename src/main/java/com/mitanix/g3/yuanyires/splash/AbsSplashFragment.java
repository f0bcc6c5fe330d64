/*
 * Fragment form of the splash screen that inflates splash_frag and binds its progress bar and
 * label. It shows them only while the "isInit" preference is still true, which is its default when
 * unset. Once AbsSplashAty's successful load has stored false, onActivityCreated hides the whole
 * fragment view. The binder created in onCreateView is released in onDestroyView.
 */
package com.mitanix.g3.yuanyires.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.mitanix.g3.yuanyires.R;

/**
 * <pre>
 *     desc   : 运行第一个启动页
 * </pre>
 */
public class AbsSplashFragment extends BaseToolBarFragment {

    @BindView(R.id.determinateBar)
    ProgressBar determinateBar;

    @BindView(R.id.progress_tv)
    TextView progressTv;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The default of true means a first run keeps the view visible.
        if (!SysSharePres.getInstance().getBoolean("isInit", true)) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolBar();
        init();
    }

    protected void init() {
        boolean isFirst = SysSharePres.getInstance().getBoolean("isInit", true);
        if (!isFirst) {
            // The early return leaves the progress widgets at whatever visibility the layout gives
            // them.
            return;
        }
        determinateBar.setVisibility(View.VISIBLE);
        progressTv.setVisibility(View.VISIBLE);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContainerView() {
        return R.layout.splash_frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens right after inflation, so the fields are set before onViewCreated calls
        // init.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This assumes onCreateView ran and set unbinder; otherwise this call throws.
        unbinder.unbind();
    }
}
