/*
 * Binds Indexinfo rows to the item_index layout and reuses recycled rows through a ViewHolder
 * stored in each view's tag. Each row shows a title and gets a background chosen by whether the
 * item's file is downloaded. The row's icon is hidden when the item's status is "F".
 */
package com.sollemex.engconver1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollemex.engconver1.AppPreferents;
import com.sollemex.engconver1.R;
import com.sollemex.engconver1.info.Indexinfo;

import java.util.ArrayList;

public class IndexAdapter extends BaseAdapter {
	/**
	 * Holds only the holder of the row being bound in the current getView call and is overwritten
	 * on every call.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private ArrayList<Indexinfo> listData = new ArrayList<Indexinfo>();
	private LayoutInflater mInflater;
	private AppPreferents appPreferents;
	private String strPosttest,strPopup;

	public IndexAdapter(Context context, ArrayList<Indexinfo> arraylist) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = arraylist;
		appPreferents = new AppPreferents(mContext);
		strPopup = mContext.getString(R.string.popup_download_6_20);
		strPosttest = mContext.getString(R.string.post_text);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Indexinfo, so getItem does not give callers the row's data
		// object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are inflated and looked up only for new rows; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_index, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.mTextView);
			viewHolder.btn_index = (ImageView) convertView.findViewById(R.id.btn_index);
			viewHolder.mRLBG = (RelativeLayout) convertView.findViewById(R.id.mRLBG);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the first 20 rows are numbered: position 0 shows "1 " plus the name, while position
		// 20 and later show a leading space instead of a number.
		if (position < 20) {
			viewHolder.mTvTitle.setText((position + 1) + " " + listData.get(position).getmName());
		} else {
			viewHolder.mTvTitle.setText(" " + listData.get(position).getmName());
		}

		if (!listData.get(position).isDownloadFile()) {
			viewHolder.mRLBG.setBackgroundResource(R.drawable.bg_item_index_false);
		} else {
			viewHolder.mRLBG.setBackgroundResource(R.drawable.bg_item_index);
		}

		// getbStatus must not be null, since equals is called on it; any value other than "F"
		// shows the icon.
		if (listData.get(position).getbStatus().equals("F")) {
			viewHolder.btn_index.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.btn_index.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView mTvTitle;
		ImageView btn_index;
		RelativeLayout mRLBG;
	}
}
