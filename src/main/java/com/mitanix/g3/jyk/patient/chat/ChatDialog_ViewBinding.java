/*
 * Binds ChatDialog's five SuperTextView fields to views in the source layout and sends a click on
 * any of them to ChatDialog.onViewClicked. For each view, the constructor looks it up, casts it,
 * keeps it in its own field and attaches a debouncing click listener. unbind then nulls the
 * target's fields, detaches every listener and marks the binding as cleared. The view fields exist
 * so that unbind can still reach each view after the target's fields are gone.
 */
package com.mitanix.g3.jyk.patient.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;

public class ChatDialog_ViewBinding implements Unbinder {
  private ChatDialog target;

  private View view7f0900df;

  private View view7f090426;

  private View view7f09041b;

  private View view7f090500;

  private View view7f090067;

  /**
   * findRequiredView throws if the id is not in source, and the quoted description names the field
   * and method involved. The dialog layout must therefore contain all five ids.
   */
  public ChatDialog_ViewBinding(final ChatDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_stv, "field 'cancelStv' and method 'onViewClicked'");
    target.cancelStv = Utils.castView(view, R.id.cancel_stv, "field 'cancelStv'", SuperTextView.class);
    view7f0900df = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not post
    // two events from the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_stv, "field 'reportStv' and method 'onViewClicked'");
    target.reportStv = Utils.castView(view, R.id.report_stv, "field 'reportStv'", SuperTextView.class);
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_stv, "field 'recordStv' and method 'onViewClicked'");
    target.recordStv = Utils.castView(view, R.id.record_stv, "field 'recordStv'", SuperTextView.class);
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_stv, "field 'takeStv' and method 'onViewClicked'");
    target.takeStv = Utils.castView(view, R.id.take_stv, "field 'takeStv'", SuperTextView.class);
    view7f090500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_stv, "field 'albumStv' and method 'onViewClicked'");
    target.albumStv = Utils.castView(view, R.id.album_stv, "field 'albumStv'", SuperTextView.class);
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelStv = null;
    target.reportStv = null;
    target.recordStv = null;
    target.takeStv = null;
    target.albumStv = null;

    // Listeners are cleared on the views held here, so after unbind those views no longer call
    // back into the dialog.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f090500.setOnClickListener(null);
    view7f090500 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
