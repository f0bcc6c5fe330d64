/*
 * Shows a full-width dialog at the bottom of the screen with a three-column grid of income
 * categories for one of three ledgers, picked by the type string, and hands the chosen categories
 * back to a listener. The caller sets the type through the constructor and the listener through
 * the chained setter before showing the dialog. onViewCreated builds the list: an entry with a
 * null code first, then entries from the local dictionary store, or built-in defaults when the
 * store returns nothing. OK forwards the adapter's current selection; cancel only closes.
 */
package com.mitanix.g3.yuanyires.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.R2;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.dialog.BaseDialog;
import com.mitanix.g3.yuanyires.meta.Dict;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class IncomeTypeDialog extends BaseDialog {

    @BindView(R2.id.swipe_target)
    RecyclerView swipeTarget;
    Unbinder unbinder;
    Items items;
    IncomeTypeAdapter incomeTypeAdapter;
    private OnItemClickListener onItemsClickListener;
    /**
     * Defaults to "1", so the no-argument constructor shows the transaction-type list.
     */
    private String type = "1";

    public OnItemClickListener getOnItemsClickListener() {
        return onItemsClickListener;
    }

    /**
     * Returns this so the call can be chained onto construction before the dialog is shown.
     */
    public IncomeTypeDialog setOnItemsClickListener(OnItemClickListener onItemsClickListener) {
        this.onItemsClickListener = onItemsClickListener;
        return this;
    }

    public IncomeTypeDialog() {

    }

    /**
     * @param type 1，资金明细，2，积分明细，3，咨询与管理收入
     */
    public IncomeTypeDialog(String type) {
        this.type = type;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_income_type;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the root returned by the base class so swipeTarget is set before
        // onViewCreated uses it; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Three columns: type "3" yields three entries (the leading one plus two fixed ones),
        // which fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);

        swipeTarget.setLayoutManager(manager);

        incomeTypeAdapter = new IncomeTypeAdapter();
        // Every list entry is a Dict, so this one registration covers all rows; keeping
        // incomeTypeAdapter in a field lets the OK handler read its selection later.
        multiTypeAdapter.register(Dict.class, incomeTypeAdapter);
        swipeTarget.setAdapter(multiTypeAdapter);

        items = new Items();
        // The leading entry carries a null code, which differs from every numbered code added
        // below.
        items.add(new Dict(null, "全部"));
        List<Dict> list = null;
        // Type "2" reads integral types and type "1" reads transaction types from the dictionary
        // store. Either falls back to four fixed entries coded "1" to "4" when the query returns
        // an empty list. Type "3" always uses two fixed entries, and any other type leaves only
        // the leading entry.
        if (TextUtils.equals("2", type)) {
            list = DictUtil.queryIntegralTypeList();
            if (list.size() > 0) {
                items.addAll(list);
            } else {
                items.add(new Dict("1", "转出"));
                items.add(new Dict("2", "兑换"));
                items.add(new Dict("3", "医生入驻"));
                items.add(new Dict("4", "产品购买"));
            }
        } else if (TextUtils.equals("1", type)) {
            list = DictUtil.queryTransactionTypeList();
            if (list.size() > 0) {
                items.addAll(list);
            } else {
                items.add(new Dict("1", "提现"));
                items.add(new Dict("2", "咨询收入"));
                items.add(new Dict("3", "管理收入"));
                items.add(new Dict("4", "积分转入"));
            }
        } else if (TextUtils.equals("3", type)) {
            // Codes "2" and "3" here match the codes of the same two income kinds in the type "1"
            // defaults.
            items.add(new Dict("2", "CP(咨询收入)"));
            items.add(new Dict("3", "DS(管理收入)"));
        }

        // Items are handed to the adapter only once the list is complete, followed by a full
        // refresh.
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the binding clears its target on the first
        // call, so a second call would throw.
        unbinder.unbind();
    }

    @OnClick({R2.id.cancel_btn, R2.id.ok_btn})
    public void onViewClicked(View view) {
        // Both buttons close the dialog; only OK passes on the selection, and only when a listener
        // was set.
        if (R.id.ok_btn == view.getId()) {
            if (onItemsClickListener != null) {
                onItemsClickListener.onItemClick(incomeTypeAdapter.getSelectItems());
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * Receives the Dict entries selected in the grid when OK is pressed.
     */
    public  interface OnItemClickListener {
        void onItemClick(List<Dict> selectItems);
    }
}
