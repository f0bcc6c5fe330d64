/*
 * Generated ButterKnife binding for MainMallFrag. The constructor finds each required view, casts
 * it and assigns it to the fragment's field. It also attaches debounced click listeners to
 * search_tv and mode, which forward to onViewClicked and switchMode. unbind clears those fields
 * and detaches the listeners so the fragment no longer holds the views.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.tmall.ultraviewpager.UltraViewPager;
import com.yyydjk.library.DropDownMenu;

public class MainMallFrag_ViewBinding implements Unbinder {
  private MainMallFrag target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View searchTvView;
  private View modeView;

  public MainMallFrag_ViewBinding(MainMallFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.mode, "field 'modeButton' and method 'switchMode'");
    target.modeButton = Utils.castView(view, R.id.mode, "field 'modeButton'", ImageButton.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchMode();
      }
    });
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
    target.recommendTopicRv = Utils.findRequiredViewAsType(source, R.id.recommend_topic_rv, "field 'recommendTopicRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainMallFrag target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.dropDownMenu = null;
    target.modeButton = null;
    target.ultraViewpager = null;
    target.recommendTopicRv = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
    modeView.setOnClickListener(null);
    modeView = null;
  }
}
