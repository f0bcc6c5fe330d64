/*
 * Binds the evaluation activity's doctor header views, rating bar, labels, content field,
 * anonymous checkbox and commit button, and routes commit clicks to onViewClicked. Unbind reverses
 * this: it nulls the activity's fields, detaches the click listener and drops its own reference to
 * the button.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.donkingliang.labels.LabelsView;
import com.mitanix.g3.yuanyires.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class JykDoctorEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind clears it first, so a second unbind throws.
   */
  private JykDoctorEvaluateActivity target;

  /**
   * Kept separately because unbind nulls target.sbCommit but still has to remove the listener from
   * that same view.
   */
  private View sbCommitView;

  public JykDoctorEvaluateActivity_ViewBinding(JykDoctorEvaluateActivity target) {
    // Uses the window decor view as the root, so setContentView must already have run, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public JykDoctorEvaluateActivity_ViewBinding(final JykDoctorEvaluateActivity target,
      View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.authIv = Utils.findRequiredViewAsType(source, R.id.auth_iv, "field 'authIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'addrTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.llDoctorInfo = Utils.findRequiredViewAsType(source, R.id.ll_doctor_info, "field 'llDoctorInfo'", LinearLayout.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", SimpleRatingBar.class);
    target.ratingbarStatus = Utils.findRequiredViewAsType(source, R.id.ratingbar_status, "field 'ratingbarStatus'", TextView.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    // The view is fetched untyped once so it can serve both as the SuperButton field and as the
    // click source. castView fails with the quoted field name if the view is not a SuperButton.
    view = Utils.findRequiredView(source, R.id.sb_commit, "field 'sbCommit' and method 'onViewClicked'");
    target.sbCommit = Utils.castView(view, R.id.sb_commit, "field 'sbCommit'", SuperButton.class);
    sbCommitView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // on commit normally leads to a single submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JykDoctorEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.authIv = null;
    target.nameTv = null;
    target.statusTv = null;
    target.hospitalTv = null;
    target.addrTv = null;
    target.moneyTv = null;
    target.llDoctorInfo = null;
    target.ratingbar = null;
    target.ratingbarStatus = null;
    target.labels = null;
    target.etContent = null;
    target.cbAnonymous = null;
    target.sbCommit = null;

    // Removing the listener drops the reference to the activity that the anonymous listener class
    // holds through the view.
    sbCommitView.setOnClickListener(null);
    sbCommitView = null;
  }
}
