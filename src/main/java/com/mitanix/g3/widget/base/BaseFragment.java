/*
 * Fragment base whose subclasses supply a layout id through getContentView and do their view setup
 * in onInitView, which onViewCreated calls after the wrapper's own setup. It also keeps the host
 * activity and defaults to having no presenter.
 */
package com.mitanix.g3.widget.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.wrap.WrapperFragment;

public abstract class BaseFragment<P extends BasePresenter> extends WrapperFragment<P>{

    protected Activity parentActivity;
    protected Bundle bundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.parentActivity = activity;
    }

    public abstract int getContentView();
    /**
     * Defaults to an empty title; subclasses that need a label override it.
     */
    public String getTabTitle(){
        return "";
    }
    public abstract void onInitView();

    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(),null);
    }

    /**
     * Declared final so subclasses cannot bypass the super call; they hook in through onInitView
     * instead.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView();
    }

    @Override
    public String toString() {
        // Returns only the simple class name, without the package.
        return this.getClass().getSimpleName();
    }
}
