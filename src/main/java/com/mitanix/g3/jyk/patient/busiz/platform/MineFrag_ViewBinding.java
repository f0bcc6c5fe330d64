/*
 * Connects a MineFrag to the views of its inflated layout and routes their clicks back into it.
 * The constructor finds each required view under `source` by id, stores the typed views in the
 * fragment's fields, and gives each clickable view a debouncing listener that calls
 * `target.onViewClicked(v)`. Every clickable view shares that one entry point, so `onViewClicked`
 * has to tell them apart by the view it receives. Each view that got a listener is also kept in a
 * private field here, so `unbind` can detach the listeners and then null every reference. `unbind`
 * works only once.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.view.NoScrollGridView;

public class MineFrag_ViewBinding implements Unbinder {
  private MineFrag target;

  /**
   * Each of these fields holds a view that received a listener in the constructor, and they exist
   * only so `unbind` can clear that listener later. Several of them, from `viewStvOnlineService`
   * down, point to views that have no field on MineFrag.
   */
  private View viewIvAvatar;

  private View viewTvName;

  private View viewTvIdentify;

  private View viewTvMallWaitPay;

  private View viewTvMallWaitReceive;

  private View viewTvMallWaitSend;

  private View viewTvCatalogTitle;

  private View viewTvCatalogMore;

  private View viewStvOnlineService;

  private View viewStvAbout;

  private View viewStvSetting;

  private View viewShareBarcode;

  private View viewTvMallAfterSale;

  private View viewCashOutBtn;

  private View viewMoneyDetailStv;

  private View viewBankCardStv;

  private View viewZhifubaoStv;

  /**
   * `source` is the root view that is searched for every id, and `target` must expose the assigned
   * fields to this package. Lookups run in order and throw on the first missing or mistyped view.
   * If that happens, the fields assigned before it stay set on the target and no binding object is
   * returned.
   */
  public MineFrag_ViewBinding(final MineFrag target, View source) {
    this.target = target;

    View view;
    // The grid is only stored on the fragment. It gets no click listener here.
    target.funcGridView = Utils.findRequiredViewAsType(source, R.id.func_grid, "field 'funcGridView'", NoScrollGridView.class);
    // The description string appears only in the exception text when the id is absent from
    // `source`. Here it names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    // `castView` checks the found view against `ImageView` and throws if the layout uses another
    // type under this id.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewIvAvatar = view;
    // The debouncing base class drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches `onViewClicked` once. The anonymous listener keeps a
    // reference to `target` until `unbind` removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identify, "field 'identifyTv' and method 'onViewClicked'");
    target.identifyTv = Utils.castView(view, R.id.tv_identify, "field 'identifyTv'", TextView.class);
    viewTvIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mall_wait_pay, "field 'mallWaitPayTv' and method 'onViewClicked'");
    target.mallWaitPayTv = Utils.castView(view, R.id.tv_mall_wait_pay, "field 'mallWaitPayTv'", TextView.class);
    viewTvMallWaitPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mall_wait_receive, "field 'mallWaitReceiveTv' and method 'onViewClicked'");
    target.mallWaitReceiveTv = Utils.castView(view, R.id.tv_mall_wait_receive, "field 'mallWaitReceiveTv'", TextView.class);
    viewTvMallWaitReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mall_wait_send, "field 'mallWaitSendTv' and method 'onViewClicked'");
    target.mallWaitSendTv = Utils.castView(view, R.id.tv_mall_wait_send, "field 'mallWaitSendTv'", TextView.class);
    viewTvMallWaitSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catalog_title, "field 'mallOrderTitleTv' and method 'onViewClicked'");
    target.mallOrderTitleTv = Utils.castView(view, R.id.tv_catalog_title, "field 'mallOrderTitleTv'", TextView.class);
    viewTvCatalogTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_catalog_more, "field 'mallOrderMoreTv' and method 'onViewClicked'");
    target.mallOrderMoreTv = Utils.castView(view, R.id.tv_catalog_more, "field 'mallOrderMoreTv'", TextView.class);
    viewTvCatalogMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are not copied into binding fields. Their listeners are attached and later
    // removed through the fragment's own fields instead.
    target.moneyTotal = Utils.findRequiredViewAsType(source, R.id.money_total, "field 'moneyTotal'", TextView.class);
    target.cashOut = Utils.findRequiredViewAsType(source, R.id.cash_out, "field 'cashOut'", TextView.class);
    target.cashLock = Utils.findRequiredViewAsType(source, R.id.cash_lock, "field 'cashLock'", TextView.class);
    // The three wallet amounts are in MineFrag's @OnClick list too: each opens the wallet.
    DebouncingOnClickListener walletClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    target.moneyTotal.setOnClickListener(walletClick);
    target.cashOut.setOnClickListener(walletClick);
    target.cashLock.setOnClickListener(walletClick);
    // From here on, each view is looked up only so it can take a click listener. The binding field
    // is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.stv_online_service, "method 'onViewClicked'");
    viewStvOnlineService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_about, "method 'onViewClicked'");
    viewStvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_setting, "method 'onViewClicked'");
    viewStvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_barcode, "method 'onViewClicked'");
    viewShareBarcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mall_after_sale, "method 'onViewClicked'");
    viewTvMallAfterSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_out_btn, "method 'onViewClicked'");
    viewCashOutBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_detail_stv, "method 'onViewClicked'");
    viewMoneyDetailStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_stv, "method 'onViewClicked'");
    viewBankCardStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubao_stv, "method 'onViewClicked'");
    viewZhifubaoStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Detaches all listeners and nulls every view reference on both objects, so the fragment no
   * longer holds views after it is unbound.
   */
  @Override
  public void unbind() {
    MineFrag target = this.target;
    // A second call finds `target` already null and throws, which makes `unbind` a one-time
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.funcGridView = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.identifyTv = null;
    target.mallWaitPayTv = null;
    target.mallWaitReceiveTv = null;
    target.mallWaitSendTv = null;
    target.mallOrderTitleTv = null;
    target.mallOrderMoreTv = null;
    // The listeners are cleared through the fragment's fields before those fields are nulled just
    // below. Doing these steps in the other order would throw a NullPointerException.
    target.moneyTotal.setOnClickListener(null);
    target.cashOut.setOnClickListener(null);
    target.cashLock.setOnClickListener(null);
    target.moneyTotal = null;
    target.cashOut = null;
    target.cashLock = null;

    // Removing the listener also drops the view's reference to `target`, which the anonymous
    // listener holds.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvIdentify.setOnClickListener(null);
    viewTvIdentify = null;
    viewTvMallWaitPay.setOnClickListener(null);
    viewTvMallWaitPay = null;
    viewTvMallWaitReceive.setOnClickListener(null);
    viewTvMallWaitReceive = null;
    viewTvMallWaitSend.setOnClickListener(null);
    viewTvMallWaitSend = null;
    viewTvCatalogTitle.setOnClickListener(null);
    viewTvCatalogTitle = null;
    viewTvCatalogMore.setOnClickListener(null);
    viewTvCatalogMore = null;
    viewStvOnlineService.setOnClickListener(null);
    viewStvOnlineService = null;
    viewStvAbout.setOnClickListener(null);
    viewStvAbout = null;
    viewStvSetting.setOnClickListener(null);
    viewStvSetting = null;
    viewShareBarcode.setOnClickListener(null);
    viewShareBarcode = null;
    viewTvMallAfterSale.setOnClickListener(null);
    viewTvMallAfterSale = null;
    viewCashOutBtn.setOnClickListener(null);
    viewCashOutBtn = null;
    viewMoneyDetailStv.setOnClickListener(null);
    viewMoneyDetailStv = null;
    viewBankCardStv.setOnClickListener(null);
    viewBankCardStv = null;
    viewZhifubaoStv.setOnClickListener(null);
    viewZhifubaoStv = null;
  }
}
