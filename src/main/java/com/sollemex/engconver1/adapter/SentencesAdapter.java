/*
 * Binds Sentencesinfo items to item_menu_sentences rows, each showing an English sentence with its
 * Thai text. The row background and icon are swapped when the item is highlighted.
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

import com.sollemex.engconver1.R;
import com.sollemex.engconver1.info.Sentencesinfo;

import java.util.ArrayList;

public class SentencesAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Sentencesinfo> listData = new ArrayList<Sentencesinfo>();
	public ViewHolder viewHolder;
	boolean selected;
	private int position;

	public SentencesAdapter(Context context, ArrayList<Sentencesinfo> arraylist) {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are looked up once per new row; recycled rows reuse the holder from their
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_menu_sentences, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvEng = (TextView) convertView.findViewById(R.id.mTextViewEng);
			viewHolder.mTvThai = (TextView) convertView.findViewById(R.id.mTextViewThai);
			viewHolder.mRLSentences = (RelativeLayout)convertView.findViewById(R.id.mRLSentences);
			viewHolder.mImageView = (ImageView)convertView.findViewById(R.id.mImageView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Names are stored as English=Thai. A name without "=" throws on strName[1], and anything
		// after a second "=" is dropped: "Hi=A=B" shows "Hi" and "A".
		String strName[] = listData.get(position).getStrName().split("=");
		viewHolder.mTvEng.setText(strName[0]);
		viewHolder.mTvThai.setText(strName[1]);

		// Both the background and the icon are set in each branch, so a recycled row never keeps
		// the other state.
		if(listData.get(position).isHighLight()){
			viewHolder.mRLSentences.setBackgroundResource(R.drawable.bg_item_sentences_b);
			viewHolder.mImageView.setImageResource(R.drawable.ic_item_menu_sentences_b);
		}else{
			viewHolder.mRLSentences.setBackgroundResource(R.drawable.button_item_menu_sentences);
			viewHolder.mImageView.setImageResource(R.drawable.ic_item_menu_sentences_a);
		}
			
		return convertView;
	}

	public class ViewHolder {
		TextView mTvTitle,mTvEng,mTvThai;
		ImageView mImageView;
		RelativeLayout mRLSentences;
	}

}
