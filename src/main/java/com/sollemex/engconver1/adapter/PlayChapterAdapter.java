/*
 * Binds PlayChapterInfo items to item_playchapter rows. Each name is split across lines, and the
 * row is coloured orange when its highlight flag is set and blue otherwise.
 */
package com.sollemex.engconver1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollemex.engconver1.R;
import com.sollemex.engconver1.info.PlayChapterInfo;

import java.util.ArrayList;

public class PlayChapterAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context mContext;
	private ArrayList<PlayChapterInfo> listData = new ArrayList<PlayChapterInfo>();
	private LayoutInflater mInflater;

	public PlayChapterAdapter(Context context, ArrayList<PlayChapterInfo> arraylist) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = arraylist;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_playchapter, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.mTextView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Breaks the line before each "(" and at each "_": "Intro_Part (A)" becomes "Intro", "Part
		// " and "(A)" on three lines.
		viewHolder.mTvTitle.setText(listData.get(position).getNameMusic().replace("(","\n(").replace("_","\n"));
		
		// The colour is taken from the data on each bind, so a recycled row never keeps its
		// previous colour.
		if(listData.get(position).getbHighlight()){
			convertView.setBackgroundResource(R.color.orange_highlights);
		}else{
			convertView.setBackgroundResource(R.color.blue_list);
		}
		notifyDataSetChanged();
		
		return convertView;
	}

	class ViewHolder {
		TextView mTvTitle;
	}
}
