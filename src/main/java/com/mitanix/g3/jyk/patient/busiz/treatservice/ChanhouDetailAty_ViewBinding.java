/*
 * Connects the twelve text and image views of a ChanhouDetailAty layout to the activity's fields,
 * looked up by resource id, and later sets those fields back to null. A binder keeps its target
 * only until unbind is called, so each instance can clear its bindings once.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class ChanhouDetailAty_ViewBinding implements Unbinder {
  private ChanhouDetailAty target;

  /**
   * Searches the whole window by using the decor view as the root, so it must be called after the
   * activity's content view has been set.
   */
  public ChanhouDetailAty_ViewBinding(ChanhouDetailAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if the id is missing or the view has a different type; the
   * quoted field name goes into that error message.
   */
  public ChanhouDetailAty_ViewBinding(ChanhouDetailAty target, View source) {
    this.target = target;

    target.beginTv = Utils.findRequiredViewAsType(source, R.id.begin_tv, "field 'beginTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
    target.pinLvTv = Utils.findRequiredViewAsType(source, R.id.pinLv_tv, "field 'pinLvTv'", TextView.class);
    target.maiKuanTv = Utils.findRequiredViewAsType(source, R.id.maiKuan_tv, "field 'maiKuanTv'", TextView.class);
    target.tongTv = Utils.findRequiredViewAsType(source, R.id.tong_tv, "field 'tongTv'", TextView.class);
    target.duanTv = Utils.findRequiredViewAsType(source, R.id.duan_tv, "field 'duanTv'", TextView.class);
    target.shichangTv = Utils.findRequiredViewAsType(source, R.id.shichang_tv, "field 'shichangTv'", TextView.class);
    target.dianliuTv = Utils.findRequiredViewAsType(source, R.id.dianliu_tv, "field 'dianliuTv'", TextView.class);
    target.minjidianTv = Utils.findRequiredViewAsType(source, R.id.minjidian_tv, "field 'minjidianTv'", TextView.class);
    target.maxjidianTv = Utils.findRequiredViewAsType(source, R.id.maxjidian_tv, "field 'maxjidianTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
  }

  /**
   * Sets the target to null before clearing the fields, so a second call finds null and throws
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    ChanhouDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginTv = null;
    target.endTv = null;
    target.pinLvTv = null;
    target.maiKuanTv = null;
    target.tongTv = null;
    target.duanTv = null;
    target.shichangTv = null;
    target.dianliuTv = null;
    target.minjidianTv = null;
    target.maxjidianTv = null;
    target.nameTv = null;
    target.statusIv = null;
  }
}
