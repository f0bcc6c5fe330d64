/*
 * Bottom-anchored, full-width dialog that lists duration options in a RecyclerView and marks the
 * current one. getInstance packs the options and current value into fragment arguments, and
 * onViewCreated reads them back before building the list. Tapping a row reports its value to the
 * registered listener and dismisses; tapping outside the list or the close icon only dismisses.
 */
package com.mitanix.g3.yuanyi.device.busiz.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyires.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class TreatTimeDialog extends BaseDialog {
    @Override
    protected int getContentView() {
        return R.layout.treat_time_single;
    }

    ArrayList<String> dicts;
    /**
     * Currently selected duration, compared with each row to place the check mark.
     */
    String treatNum;
    OnClickListener onClickListener;

    public TreatTimeDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Values travel in the arguments Bundle so they are restored if the fragment is recreated; the
     * cast requires the caller's list to be an ArrayList instance, otherwise it throws
     * ClassCastException.
     */
    public static TreatTimeDialog getInstance(String treatNum, List<String> timesList) {
        TreatTimeDialog simpleDialog = new TreatTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("treatNum", treatNum);
        bundle.putStringArrayList("data", (ArrayList<String>) timesList);
        simpleDialog.setArguments(bundle);
        return simpleDialog;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Arguments must be read before initRecyclerView, which sizes the list from dicts.
        dicts = getArguments().getStringArrayList("data");
        treatNum = getArguments().getString("treatNum");
        ImageView close = (ImageView) root.findViewById(R.id.close_iv);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        initRecyclerView();
        setCancelable(true);
        // A tap on the background dismisses; row taps are handled by each row's own listener
        // first.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recycler_view = (RecyclerView) getView().findViewById(R.id.swipe_target);
        ViewGroup.LayoutParams lp = recycler_view.getLayoutParams();
        // Height is capped at 8.5 rows of 50dp: 5 options give 250dp, while 12 give 425dp and show
        // half a row.
        double lpHeight = Math.min(dicts.size(), 8.5);
        int height = (int) (lpHeight * SystemManage.dip2px(getActivity(), 50));
        lp.height = height;
        recycler_view.setLayoutParams(lp);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(String.class, new InnerAdapter());

        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(new RecycleViewDivider(getActivity()));
        adapter.setItems(dicts);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }


    /**
     * Builds each row as a plain centered TextView 50dp tall, matching the row height used to size
     * the list.
     */
    public class InnerAdapter extends ItemViewBinder<String, TextHolder> {
        @Override
        protected TextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, SystemManage.dip2px(getActivity(), 50));
            Context context = parent.getContext();
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.selector_white);
            textView.setTextColor(context.getResources().getColor(R.color.meta_text_primary));
            textView.setTextSize(16f);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            return new TextHolder(textView);
        }

        @Override
        protected void onBindViewHolder(@NonNull TextHolder holder, @NonNull String item) {
            // Appends the minutes suffix, e.g. "20" becomes "20分钟"; the selected value also gets "
            // √" and the accent color.
            String msg = item+"分钟";
            // treatNum is the receiver of equals, so it must be set before rows bind. Both
            // branches reset text and color because recycled rows would otherwise keep a previous
            // check mark.
            if (treatNum.equals(item)) {
                ((TextView) holder.itemView).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorAccent));
                ((TextView) holder.itemView).setText(msg + " √");
            } else {
                ((TextView) holder.itemView).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.meta_text_primary));
                ((TextView) holder.itemView).setText(msg);

            }
            // The listener is optional; the dialog closes after a pick whether or not one is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(item);
                    }
                    dismiss();
                }
            });
        }
    }

    public interface OnClickListener {
        void onItemClick(String treatNum);
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
