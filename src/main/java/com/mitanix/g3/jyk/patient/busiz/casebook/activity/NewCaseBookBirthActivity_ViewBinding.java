/*
 * Connects NewCaseBookBirthActivity to its layout. The constructor fills the activity's view
 * fields by id and attaches one debounced click listener per clickable row and per submit button,
 * all forwarding to the single target.onClick(View). The views that carry listeners are also kept
 * in fields here, because unbind needs them to detach those listeners after it has cleared the
 * activity's fields. Construction must come after the activity's layout is set, and unbind is the
 * one call that undoes both steps.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.allen.library.SuperButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

/**
 * Binding for NewCaseBookBirthActivity: looks up the views its @BindView fields name and routes clicks on the @OnClick views.
 * unbind clears them; a second unbind throws.
 */
public class NewCaseBookBirthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private NewCaseBookBirthActivity target;
  /**
   * Each of these holds a view that received a listener in the constructor, kept only so unbind
   * can remove it; the activity never sees them.
   */
  private View viewLlBirthCount;
  private View viewLlBirthDate;
  private View viewLlBirthMethod;
  private View viewLlBirthBabyWeight;
  private View viewLlPregnancyTime;
  private View viewLlBeforePregnancyWeight;
  private View viewLlAfterPregnancyWeight;
  private View viewLlFirstPregnancyTime;
  private View viewLlSecondPregnancyTime;
  private View viewLlPregnancyPosition;
  private View viewLlReturnDate;
  private View viewLlVaginalSideCut;
  private View viewLlThePerineumTear;
  private View viewLlPregnancyUrine;
  private View viewLlPostpartumUrine;
  private View viewLlRestoreSexual;
  private View viewLlLochia;
  private View viewLlMenstruationRecovery;
  private View viewBtnSubmit;

  /**
   * Binds against the window's decor view, so the whole content view is searched; calling this
   * before the layout is set makes the first lookup throw.
   */
  public NewCaseBookBirthActivity_ViewBinding(NewCaseBookBirthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree contains every id below; each lookup searches that
   * subtree.
   */
  public NewCaseBookBirthActivity_ViewBinding(final NewCaseBookBirthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout; the
    // quoted text only names the field in that error. Changing a field's type in the activity
    // needs the matching class argument here.
    target.llBirthMethod = Utils.findRequiredViewAsType(source, R.id.ll_birth_method, "field 'llBirthMethod'", LinearLayout.class);
    target.llReturnDate = Utils.findRequiredViewAsType(source, R.id.ll_return_date, "field 'llReturnDate'", LinearLayout.class);
    // btnSubmit is typed as SuperButton, so the layout must use that widget for btn_submit or this
    // cast fails.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", SuperButton.class);
    target.llBirthCount = Utils.findRequiredViewAsType(source, R.id.ll_birth_count, "field 'llBirthCount'", LinearLayout.class);
    target.llBirthDate = Utils.findRequiredViewAsType(source, R.id.ll_birth_date, "field 'llBirthDate'", LinearLayout.class);
    target.llBirthBabyWeight = Utils.findRequiredViewAsType(source, R.id.ll_birth_baby_weight, "field 'llBirthBabyWeight'", LinearLayout.class);
    target.llPregnancyTime = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy_time, "field 'llPregnancyTime'", LinearLayout.class);
    target.llBeforePregnancyWeight = Utils.findRequiredViewAsType(source, R.id.ll_before_pregnancy_weight, "field 'llBeforePregnancyWeight'", LinearLayout.class);
    target.llAfterPregnancyWeight = Utils.findRequiredViewAsType(source, R.id.ll_after_pregnancy_weight, "field 'llAfterPregnancyWeight'", LinearLayout.class);
    target.llFirstPregnancyTime = Utils.findRequiredViewAsType(source, R.id.ll_first_pregnancy_time, "field 'llFirstPregnancyTime'", LinearLayout.class);
    target.llSecondPregnancyTime = Utils.findRequiredViewAsType(source, R.id.ll_second_pregnancy_time, "field 'llSecondPregnancyTime'", LinearLayout.class);
    target.llPregnancyPosition = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy_position, "field 'llPregnancyPosition'", LinearLayout.class);
    target.llVaginalSideCut = Utils.findRequiredViewAsType(source, R.id.ll_vaginal_side_cut, "field 'llVaginalSideCut'", LinearLayout.class);
    target.llThePerineumTear = Utils.findRequiredViewAsType(source, R.id.ll_the_perineum_tear, "field 'llThePerineumTear'", LinearLayout.class);
    target.llPregnancyUrine = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy_urine, "field 'llPregnancyUrine'", LinearLayout.class);
    target.llPostpartumUrine = Utils.findRequiredViewAsType(source, R.id.ll_postpartum_urine, "field 'llPostpartumUrine'", LinearLayout.class);
    target.llRestoreSexual = Utils.findRequiredViewAsType(source, R.id.ll_restore_sexual, "field 'llRestoreSexual'", LinearLayout.class);
    target.llLochia = Utils.findRequiredViewAsType(source, R.id.ll_lochia, "field 'llLochia'", LinearLayout.class);
    target.llMenstruationRecovery = Utils.findRequiredViewAsType(source, R.id.ll_menstruation_recovery, "field 'llMenstruationRecovery'", LinearLayout.class);
    // Text views holding each row's value; each ll_ row id has a tv_ partner with the same suffix,
    // e.g. ll_birth_method and tv_birth_method.
    target.tv_birth_method = Utils.findRequiredViewAsType(source, R.id.tv_birth_method, "field 'tv_birth_method'", TextView.class);
    target.tv_return_date = Utils.findRequiredViewAsType(source, R.id.tv_return_date, "field 'tv_return_date'", TextView.class);
    target.tv_birth_count = Utils.findRequiredViewAsType(source, R.id.tv_birth_count, "field 'tv_birth_count'", TextView.class);
    target.tv_birth_date = Utils.findRequiredViewAsType(source, R.id.tv_birth_date, "field 'tv_birth_date'", TextView.class);
    target.tv_birth_baby_weight = Utils.findRequiredViewAsType(source, R.id.tv_birth_baby_weight, "field 'tv_birth_baby_weight'", TextView.class);
    target.tv_pregnancy_time = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_time, "field 'tv_pregnancy_time'", TextView.class);
    target.tv_before_pregnancy_weight = Utils.findRequiredViewAsType(source, R.id.tv_before_pregnancy_weight, "field 'tv_before_pregnancy_weight'", TextView.class);
    target.tv_after_pregnancy_weight = Utils.findRequiredViewAsType(source, R.id.tv_after_pregnancy_weight, "field 'tv_after_pregnancy_weight'", TextView.class);
    target.tv_first_pregnancy_time = Utils.findRequiredViewAsType(source, R.id.tv_first_pregnancy_time, "field 'tv_first_pregnancy_time'", TextView.class);
    target.tv_second_pregnancy_time = Utils.findRequiredViewAsType(source, R.id.tv_second_pregnancy_time, "field 'tv_second_pregnancy_time'", TextView.class);
    target.tv_pregnancy_position = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_position, "field 'tv_pregnancy_position'", TextView.class);
    target.tv_vaginal_side_cut = Utils.findRequiredViewAsType(source, R.id.tv_vaginal_side_cut, "field 'tv_vaginal_side_cut'", TextView.class);
    target.tv_the_perineum_tear = Utils.findRequiredViewAsType(source, R.id.tv_the_perineum_tear, "field 'tv_the_perineum_tear'", TextView.class);
    target.tv_pregnancy_urine = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_urine, "field 'tv_pregnancy_urine'", TextView.class);
    target.tv_postpartum_urine = Utils.findRequiredViewAsType(source, R.id.tv_postpartum_urine, "field 'tv_postpartum_urine'", TextView.class);
    target.tv_restore_sexual = Utils.findRequiredViewAsType(source, R.id.tv_restore_sexual, "field 'tv_restore_sexual'", TextView.class);
    target.tv_lochia = Utils.findRequiredViewAsType(source, R.id.tv_lochia, "field 'tv_lochia'", TextView.class);
    target.tv_menstruation_recovery = Utils.findRequiredViewAsType(source, R.id.tv_menstruation_recovery, "field 'tv_menstruation_recovery'", TextView.class);
    // The three star views and eighteen arrow views are bound only as fields; none of them gets a
    // listener here.
    target.tvStar1 = Utils.findRequiredViewAsType(source, R.id.tv_star1, "field 'tvStar1'", TextView.class);
    target.tvStar2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'tvStar2'", TextView.class);
    target.tvStar3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'tvStar3'", TextView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'ivArrow1'", ImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'ivArrow3'", ImageView.class);
    target.ivArrow4 = Utils.findRequiredViewAsType(source, R.id.iv_arrow4, "field 'ivArrow4'", ImageView.class);
    target.ivArrow5 = Utils.findRequiredViewAsType(source, R.id.iv_arrow5, "field 'ivArrow5'", ImageView.class);
    target.ivArrow6 = Utils.findRequiredViewAsType(source, R.id.iv_arrow6, "field 'ivArrow6'", ImageView.class);
    target.ivArrow7 = Utils.findRequiredViewAsType(source, R.id.iv_arrow7, "field 'ivArrow7'", ImageView.class);
    target.ivArrow8 = Utils.findRequiredViewAsType(source, R.id.iv_arrow8, "field 'ivArrow8'", ImageView.class);
    target.ivArrow9 = Utils.findRequiredViewAsType(source, R.id.iv_arrow9, "field 'ivArrow9'", ImageView.class);
    target.ivArrow10 = Utils.findRequiredViewAsType(source, R.id.iv_arrow10, "field 'ivArrow10'", ImageView.class);
    target.ivArrow11 = Utils.findRequiredViewAsType(source, R.id.iv_arrow11, "field 'ivArrow11'", ImageView.class);
    target.ivArrow12 = Utils.findRequiredViewAsType(source, R.id.iv_arrow12, "field 'ivArrow12'", ImageView.class);
    target.ivArrow13 = Utils.findRequiredViewAsType(source, R.id.iv_arrow13, "field 'ivArrow13'", ImageView.class);
    target.ivArrow14 = Utils.findRequiredViewAsType(source, R.id.iv_arrow14, "field 'ivArrow14'", ImageView.class);
    target.ivArrow15 = Utils.findRequiredViewAsType(source, R.id.iv_arrow15, "field 'ivArrow15'", ImageView.class);
    target.ivArrow16 = Utils.findRequiredViewAsType(source, R.id.iv_arrow16, "field 'ivArrow16'", ImageView.class);
    target.ivArrow17 = Utils.findRequiredViewAsType(source, R.id.iv_arrow17, "field 'ivArrow17'", ImageView.class);
    target.ivArrow18 = Utils.findRequiredViewAsType(source, R.id.iv_arrow18, "field 'ivArrow18'", ImageView.class);
    // Reused for every click binding; after each lookup the same view is also stored in its own
    // field for unbind.
    View view;
    // Looks up ll_birth_count a second time as a plain View; it is the same object llBirthCount
    // already holds, and the error text now names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.ll_birth_count, "method 'onClick'");
    viewLlBirthCount = view;
    // Clicks are debounced across all DebouncingOnClickListener instances until the main thread
    // runs the reset queued by the last accepted click, so two quick taps, even on two different
    // rows, reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method with the tapped view, so the activity has to tell
        // the rows apart by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birth_date, "method 'onClick'");
    viewLlBirthDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rows bound to fields above are looked up again here in the same way; the extra lookup
    // returns the same view.
    view = Utils.findRequiredView(source, R.id.ll_birth_method, "method 'onClick'");
    viewLlBirthMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birth_baby_weight, "method 'onClick'");
    viewLlBirthBabyWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pregnancy_time, "method 'onClick'");
    viewLlPregnancyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_before_pregnancy_weight, "method 'onClick'");
    viewLlBeforePregnancyWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_after_pregnancy_weight, "method 'onClick'");
    viewLlAfterPregnancyWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_first_pregnancy_time, "method 'onClick'");
    viewLlFirstPregnancyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second_pregnancy_time, "method 'onClick'");
    viewLlSecondPregnancyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pregnancy_position, "method 'onClick'");
    viewLlPregnancyPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return_date, "method 'onClick'");
    viewLlReturnDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vaginal_side_cut, "method 'onClick'");
    viewLlVaginalSideCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_the_perineum_tear, "method 'onClick'");
    viewLlThePerineumTear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pregnancy_urine, "method 'onClick'");
    viewLlPregnancyUrine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_postpartum_urine, "method 'onClick'");
    viewLlPostpartumUrine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_restore_sexual, "method 'onClick'");
    viewLlRestoreSexual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lochia, "method 'onClick'");
    viewLlLochia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menstruation_recovery, "method 'onClick'");
    viewLlMenstruationRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button goes through the same onClick and the same debounce as the rows, so a
    // double tap on it reaches onClick once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so the field writes below still have a target after
    // this.target is null.
    NewCaseBookBirthActivity target = this.target;
    // A second call finds null here and throws before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, which marks this binding as spent.
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, so any use after
    // unbind fails with a NullPointerException instead of touching old views.
    target.llBirthMethod = null;
    target.llReturnDate = null;
    target.btnSubmit = null;
    target.llBirthCount = null;
    target.llBirthDate = null;
    target.llBirthBabyWeight = null;
    target.llPregnancyTime = null;
    target.llBeforePregnancyWeight = null;
    target.llAfterPregnancyWeight = null;
    target.llFirstPregnancyTime = null;
    target.llSecondPregnancyTime = null;
    target.llPregnancyPosition = null;
    target.llVaginalSideCut = null;
    target.llThePerineumTear = null;
    target.llPregnancyUrine = null;
    target.llPostpartumUrine = null;
    target.llRestoreSexual = null;
    target.llLochia = null;
    target.llMenstruationRecovery = null;
    target.tv_birth_method = null;
    target.tv_return_date = null;
    target.tv_birth_count = null;
    target.tv_birth_date = null;
    target.tv_birth_baby_weight = null;
    target.tv_pregnancy_time = null;
    target.tv_before_pregnancy_weight = null;
    target.tv_after_pregnancy_weight = null;
    target.tv_first_pregnancy_time = null;
    target.tv_second_pregnancy_time = null;
    target.tv_pregnancy_position = null;
    target.tv_vaginal_side_cut = null;
    target.tv_the_perineum_tear = null;
    target.tv_pregnancy_urine = null;
    target.tv_postpartum_urine = null;
    target.tv_restore_sexual = null;
    target.tv_lochia = null;
    target.tv_menstruation_recovery = null;
    target.tvStar1 = null;
    target.tvStar2 = null;
    target.tvStar3 = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;
    target.ivArrow3 = null;
    target.ivArrow4 = null;
    target.ivArrow5 = null;
    target.ivArrow6 = null;
    target.ivArrow7 = null;
    target.ivArrow8 = null;
    target.ivArrow9 = null;
    target.ivArrow10 = null;
    target.ivArrow11 = null;
    target.ivArrow12 = null;
    target.ivArrow13 = null;
    target.ivArrow14 = null;
    target.ivArrow15 = null;
    target.ivArrow16 = null;
    target.ivArrow17 = null;
    target.ivArrow18 = null;
    // Each listener captured the final target from the constructor, so removing it cuts the
    // view-to-activity link; the kept view field is then released as well. These calls dereference
    // the fields without a null check, so they rely on the constructor having completed.
    viewLlBirthCount.setOnClickListener(null);
    viewLlBirthCount = null;
    viewLlBirthDate.setOnClickListener(null);
    viewLlBirthDate = null;
    viewLlBirthMethod.setOnClickListener(null);
    viewLlBirthMethod = null;
    viewLlBirthBabyWeight.setOnClickListener(null);
    viewLlBirthBabyWeight = null;
    viewLlPregnancyTime.setOnClickListener(null);
    viewLlPregnancyTime = null;
    viewLlBeforePregnancyWeight.setOnClickListener(null);
    viewLlBeforePregnancyWeight = null;
    viewLlAfterPregnancyWeight.setOnClickListener(null);
    viewLlAfterPregnancyWeight = null;
    viewLlFirstPregnancyTime.setOnClickListener(null);
    viewLlFirstPregnancyTime = null;
    viewLlSecondPregnancyTime.setOnClickListener(null);
    viewLlSecondPregnancyTime = null;
    viewLlPregnancyPosition.setOnClickListener(null);
    viewLlPregnancyPosition = null;
    viewLlReturnDate.setOnClickListener(null);
    viewLlReturnDate = null;
    viewLlVaginalSideCut.setOnClickListener(null);
    viewLlVaginalSideCut = null;
    viewLlThePerineumTear.setOnClickListener(null);
    viewLlThePerineumTear = null;
    viewLlPregnancyUrine.setOnClickListener(null);
    viewLlPregnancyUrine = null;
    viewLlPostpartumUrine.setOnClickListener(null);
    viewLlPostpartumUrine = null;
    viewLlRestoreSexual.setOnClickListener(null);
    viewLlRestoreSexual = null;
    viewLlLochia.setOnClickListener(null);
    viewLlLochia = null;
    viewLlMenstruationRecovery.setOnClickListener(null);
    viewLlMenstruationRecovery = null;
    // Submit is detached last; the order of these pairs does not change the outcome.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
