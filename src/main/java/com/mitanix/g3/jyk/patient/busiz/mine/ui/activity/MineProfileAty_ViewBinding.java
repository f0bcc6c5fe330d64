/*
 * Connects MineProfileAty to its layout: the avatar and name rows are each looked up once, cast to
 * SuperTextView into the activity's fields and given debounced listeners that call onViewClicked,
 * while the phone and card-number rows are bound as fields only. unbind clears all four fields and
 * both listeners, and throws if called after target is already null.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;

public class MineProfileAty_ViewBinding implements Unbinder {
  private MineProfileAty target;

  /**
   * The clickable rows are held here so that unbind can detach their listeners.
   */
  private View avatarView;

  private View nicknameView;

  public MineProfileAty_ViewBinding(MineProfileAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineProfileAty_ViewBinding(final MineProfileAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar_stv, "field 'avatarStv' and method 'onViewClicked'");
    // castView reuses the view found just above, so one id serves both the field and the click
    // handler.
    target.avatarStv = Utils.castView(view, R.id.avatar_stv, "field 'avatarStv'", SuperTextView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_stv, "field 'nicknameStv' and method 'onViewClicked'");
    target.nicknameStv = Utils.castView(view, R.id.nickname_stv, "field 'nicknameStv'", SuperTextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneStv = Utils.findRequiredViewAsType(source, R.id.phone_stv, "field 'phoneStv'", SuperTextView.class);
    target.cardno_stv = Utils.findRequiredViewAsType(source, R.id.cardno_stv, "field 'cardno_stv'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    MineProfileAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so that a repeat call fails on the check above.
    this.target = null;

    target.avatarStv = null;
    target.nicknameStv = null;
    target.phoneStv = null;
    target.cardno_stv = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
  }
}
