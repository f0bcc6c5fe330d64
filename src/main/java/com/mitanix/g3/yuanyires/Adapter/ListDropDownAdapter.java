/*
 * Lists MallCatalogItem category names for a drop-down and highlights one chosen row. getView
 * recycles rows through a ViewHolder stored in the view tag, and fillValue sets the text and, from
 * checkItemPosition, the colors. setCheckItem changes that position and redraws every visible row.
 */
package com.mitanix.g3.yuanyires.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.MallCatalogItem;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {

	private Context context;
	private List<MallCatalogItem> list;

	/**
	 * Starts at 0, so the first row shows as selected until setCheckItem is called; -1 turns off
	 * the color setting in fillValue.
	 */
	private int checkItemPosition = 0;
	
	public ListDropDownAdapter(Context context, List<MallCatalogItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	public List<MallCatalogItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder as a tag from the inflate branch below, so no
		// new view lookup is needed.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_default_drop_down, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		fillValue(position, holder);
		return convertView;
	}

	private void fillValue(int position, ViewHolder holder) {
		MallCatalogItem data = list.get(position);
		holder.mText.setText(data.getCatName());
		// With -1 no color is set at all, so a recycled row keeps whatever colors it last had.
		if (checkItemPosition != -1) {
			if (checkItemPosition == position) {
				holder.mText.setTextColor(context.getResources().getColor(
						R.color.main_orange));
				holder.mText.setBackgroundResource(R.color.check_bg);
			} else {
				holder.mText.setTextColor(context.getResources().getColor(
						R.color.drop_down_unselected));
				holder.mText.setBackgroundResource(R.color.white);
			}
		}
	}

	static class ViewHolder {
		@BindView(R.id.text) TextView mText;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
