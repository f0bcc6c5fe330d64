/*
 * Finds the comm_toolbar view in a host activity, or in a BaseToolBarFragment's root view, and
 * controls it: back navigation, the navigation icon, visibility, and the text of a title view
 * inside the toolbar. Both constructors require the host to be an AppCompatActivity and throw a
 * RuntimeException otherwise. setTitle does nothing until initToolBar has located titleTv.
 */
package com.mitanix.g3.widget.toolbar;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.widget.R;

public class ToolBarDelegateImpl implements ToolBarDelegate {

    protected Toolbar mToolbar;
    protected AppCompatActivity mActivity;

    TextView titleTv;

    public ToolBarDelegateImpl(Activity activity) {

        if (!(activity instanceof AppCompatActivity)) {

            throw new RuntimeException("ToolTitleBar must be initialized by a AppComaptActivity");
        }
        this.mActivity = (AppCompatActivity) activity;

        this.mToolbar = activity.findViewById(R.id.comm_toolbar);

    }

    public ToolBarDelegateImpl(Fragment fragment) {

        if (!(fragment.getActivity() instanceof AppCompatActivity)) {

            throw new RuntimeException("ToolTitleBar must be initialized by a AppComaptActivity");
        }
        this.mActivity = (AppCompatActivity) fragment.getActivity();
        // The cast makes any other Fragment type throw a ClassCastException, and the lookup needs
        // the fragment's view to already exist.
        this.mToolbar = ((BaseToolBarFragment) fragment).getToolRoot().findViewById(R.id.comm_toolbar);
    }

    @Override
    public void initToolBar() {

        // A tap on the navigation icon behaves like the host activity's back key.
        mToolbar.setNavigationOnClickListener(v -> mActivity.onBackPressed());

        // The title view is searched under mToolbar, not in the activity's window.
        titleTv = mToolbar.findViewById(R.id.comm_toolbar_title);
    }

    @Override
    public void setNavigationIcon(int resId) {
        // Zero or a negative id clears the icon instead of passing an invalid resource id to the
        // toolbar.
        if(resId<=0){
            mToolbar.setNavigationIcon(null);
        }else{
            mToolbar.setNavigationIcon(resId);
        }
    }

    @Override
    public void hideToolBar() {
        if (mToolbar != null)
            mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {

        if (titleTv != null)
            titleTv.setText(title);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    @Override
    public Toolbar getToolbar() {

        return mToolbar;
    }
}
