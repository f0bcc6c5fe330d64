/*
 * Shows handbook entries as one-line rows through the shared holder-binder base. A flag fixed at
 * construction decides whether every row shows the entry's group name or its item name. A tap on
 * the row's text view goes to the base's click listener, along with the item and its current
 * position.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.meta.resp.HandbooksResp;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;

public class ManualAdapter extends AbsHolderBinder<HandbooksResp, ManualAdapter.TextHolder> {

	/**
	 * Set once: true shows groupName and false shows itemName, for every row.
	 */
	private final boolean isGroup;

	public ManualAdapter(boolean isGroup) {
		this.isGroup = isGroup;
	}

	@Override
	protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View rootView = inflater.inflate(R.layout.manual_item, parent, false);
		return new TextHolder(rootView);
	}

	@Override
	protected void onBindViewHolder(final TextHolder holder, final HandbooksResp item) {
		if(isGroup){
			holder.contentStv.setLeftString(item.groupName);
		}else{
			holder.contentStv.setLeftString(item.itemName);
		}
		holder.contentStv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while no listener is set.
				if (onClickListener != null) {
					onClickListener.onClick(item, holder.getAdapterPosition());
				}
			}
		});
	}

	public static class TextHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.content_stv)
		SuperTextView contentStv;

		TextHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
