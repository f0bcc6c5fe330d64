/*
 * Connects QrCodeShareActivity's annotated view fields and click handlers to the views in its
 * layout. The constructor looks up each required view by id and stores it in the activity or in a
 * field here. It then routes clicks through debouncing listeners, and unbind undoes all of this
 * once.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class QrCodeShareActivity_ViewBinding implements Unbinder {
  private QrCodeShareActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View nextView;

  private View prevView;

  private View saveView;

  private View shareView;

  @UiThread
  public QrCodeShareActivity_ViewBinding(QrCodeShareActivity target) {
    // Searches from the window's decor view, so ids are found anywhere in the content;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeShareActivity_ViewBinding(final QrCodeShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field or method if the id is absent.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", UltraViewPager.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'nextPrevCLicked'");
    nextView = view;
    // Next and prev share one handler that tells them apart by view id; save and share share
    // onViewClicked the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextPrevCLicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "method 'nextPrevCLicked'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextPrevCLicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qcode_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qcode_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeShareActivity target = this.target;
    // A second unbind throws rather than doing nothing; clearing target first marks the binding as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.ivPoster = null;
    target.llQrCode = null;
    target.viewpager = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // this binding.
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
