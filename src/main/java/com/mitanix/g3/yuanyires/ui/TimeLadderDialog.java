/*
 * Shows a bottom-anchored, full-width dialog that lists time options in a three-column grid and
 * reports the chosen option through the inherited onItemClickListener when OK is tapped. The type
 * string picks the option set: "2" gives six entries from 1 to 30 minutes, and any other value
 * gives four entries from 15 to 30. ButterKnife binds the views in onCreateView, onViewCreated
 * fills the list, and onDestroyView releases the bindings.
 */
package com.mitanix.g3.yuanyires.ui;

import android.os.Bundle;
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
import com.mitanix.g3.yuanyires.dialog.BaseDialog;
import com.mitanix.g3.yuanyires.meta.Dict;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TimeLadderDialog extends BaseDialog {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    /**
     * Defaults to "2". onViewCreated overwrites it from the arguments bundle whenever arguments
     * exist.
     */
    private String type = "2";
    Unbinder unbinder;
    public TimeLadderDialog() {
    }
    public TimeLadderDialog(String type) {
        this.type = type;
        // Kept in the arguments too, so a dialog the system recreates shows the same list.
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }



    @Override
    protected int getContentView() {
        return R.layout.dialog_timeladder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This must run after the base class has inflated the view, so that swipeTarget and the
        // click handlers can attach to it. The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Positions in this list match adapter positions, so onViewClicked can use the adapter's
     * selected index directly as an index into items.
     */
    Items items;
    TimeLadderAdapter timeLadderAdapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        swipeTarget.setLayoutManager(new GridLayoutManager(getContext(),3));
        timeLadderAdapter = new TimeLadderAdapter();
        multiTypeAdapter.register(Dict.class,timeLadderAdapter);
        swipeTarget.setAdapter(multiTypeAdapter);
        items = new Items();
        // If arguments exist but hold no "type" entry, getString returns null. Null fails the "2"
        // check below, so the four-option list is shown.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // Each Dict pairs a minute count with its display label. For example, type "2" yields the
        // entries 1, 5, 10, 15, 20 and 30.
        if(TextUtils.equals(type,"2")){
            items.add(new  Dict("1","1分钟"));
            items.add(new  Dict("5","5分钟"));
            items.add(new  Dict("10","10分钟"));
            items.add(new  Dict("15","15分钟"));
            items.add(new  Dict("20","20分钟"));
            items.add(new  Dict("30","30分钟"));

        }else{
            items.add(new  Dict("15","15分钟"));
            items.add(new  Dict("20","20分钟"));
            items.add(new  Dict("25","25分钟"));
            items.add(new  Dict("30","30分钟"));

        }


        multiTypeAdapter.setItems(items);

        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears swipeTarget and the three click listeners bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Close and cancel only dismiss. OK reports the selection first and then dismisses, even when
     * no listener is set.
     */
    @OnClick({R.id.close_iv, R.id.cancel_btn, R.id.ok_btn})
    public void onViewClicked(View view) {

        if (R.id.close_iv == view.getId() || R.id.cancel_btn == view.getId()) {
            dismiss();
        } else if (R.id.ok_btn == view.getId()) {
            if(onItemClickListener!=null){
                // A negative index means nothing is selected, so the listener receives null.
                // Otherwise, for type "2", index 2 hands over the "10" entry.
                if(timeLadderAdapter.getSelectItem()<0){
                    onItemClickListener.onItemClick(null);
                }else{
                    onItemClickListener.onItemClick(items.get(timeLadderAdapter.getSelectItem()));
                }
            }
            dismiss();
        }

    }
}
