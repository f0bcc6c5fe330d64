/*
 * Connects MallOnlinePayAty's annotated fields to views found under a root view and routes clicks
 * on the two payment rows and the submit button to onViewClicked. The constructor looks up each
 * required view by id, casting where the field has a specific type. unbind clears those fields and
 * detaches the three listeners, after which the binding cannot be used again.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;

public class MallOnlinePayAty_ViewBinding implements Unbinder {

    /**
     * Nulled by unbind, which is how a second unbind call is detected.
     */
    private MallOnlinePayAty target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131296459;
    private View view2131297216;
    private View view2131297219;

    /**
     * Searches the activity window's decor view, so setContentView must already have run, as it
     * does in onCreate.
     */
    public MallOnlinePayAty_ViewBinding(MallOnlinePayAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public MallOnlinePayAty_ViewBinding(final MallOnlinePayAty target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pay_ali_stv, "field 'payAliStv' and method 'onViewClicked'");
        target.payAliStv = Utils.castView(view, R.id.pay_ali_stv, "field 'payAliStv'", SuperTextView.class);
        view2131297216 = view;
        // Filters out rapid repeated clicks before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_wx_stv, "field 'payWxStv' and method 'onViewClicked'");
        target.payWxStv = Utils.castView(view, R.id.pay_wx_stv, "field 'payWxStv'", SuperTextView.class);
        view2131297219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.productIv = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'productIv'", ImageView.class);
        target.productTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'productTitleTv'", TextView.class);
        target.selectedPackageTv = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'selectedPackageTv'", TextView.class);
        target.priceSaleTv = Utils.findRequiredViewAsType(source, R.id.tv_price_sale, "field 'priceSaleTv'", TextView.class);
        target.productCountTv = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'productCountTv'", TextView.class);
        target.priceStv = Utils.findRequiredViewAsType(source, R.id.price_stv, "field 'priceStv'", SuperTextView.class);
        target.msgEt = Utils.findRequiredViewAsType(source, R.id.msg_et, "field 'msgEt'", EditText.class);

        // Bound as a plain View, so no cast is needed.
        target.llAddressInfo = Utils.findRequiredView(source, R.id.ll_address_info, "field 'llAddressInfo'");
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);

        // The submit button has no field; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view2131296459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MallOnlinePayAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payAliStv = null;
        target.payWxStv = null;
        target.productIv = null;
        target.productTitleTv = null;
        target.selectedPackageTv = null;
        target.priceSaleTv = null;
        target.productCountTv = null;
        target.priceStv = null;
        target.msgEt = null;
        target.llAddressInfo = null;
        target.nameTv = null;
        target.addressTv = null;
        target.phoneTv = null;

        view2131297216.setOnClickListener(null);
        view2131297216 = null;
        view2131297219.setOnClickListener(null);
        view2131297219 = null;
        view2131296459.setOnClickListener(null);
        view2131296459 = null;
    }
}
