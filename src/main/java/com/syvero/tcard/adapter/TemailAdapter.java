/*
 * Lists address strings one per row, with a divider line under each row except the last.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.card.R;

public class TemailAdapter extends ArrayListAdapter<String> {
	public TemailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflated without a parent, so the row layout's own layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_temail_item, null);
		}
		TextView textview = convertView.findViewById(R.id.textview);
		View lineview = convertView.findViewById(R.id.lineview);
		String temail = (String) getItem(position);
		if (!TextUtils.isEmpty(temail)) {
			textview.setText(temail);
		} else {
			// Null or empty entries clear the text, so a recycled row shows nothing from its
			// previous item.
			textview.setText(null);
		}

		if(position == getCount() - 1) {
			lineview.setVisibility(View.GONE);
		} else {
			lineview.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
