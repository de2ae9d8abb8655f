/*
 * Lists a chapter's menu entries and opens the matching screen when one is tapped. getView binds
 * the title and a background chosen by the entry's status. It then attaches a click listener that
 * picks Sentences, Vocabularies or PlayChapter by comparing the row's title with two string
 * resources, and passes the row position and title as extras.
 */
package com.sollemex.engconver1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollemex.engconver1.Index;
import com.sollemex.engconver1.PlayChapter;
import com.sollemex.engconver1.R;
import com.sollemex.engconver1.Sentences;
import com.sollemex.engconver1.Vocabularies;
import com.sollemex.engconver1.info.MenuInfo;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context mContext;
	private ArrayList<MenuInfo> listData = new ArrayList<MenuInfo>();
	private LayoutInflater mInflater;
	private String strSentences,strVocabularies;
	
	public MenuAdapter(Context context, ArrayList<MenuInfo> arraylist) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = arraylist;
		
		// Loaded once, so each click compares the title with these two localized strings without
		// looking them up again.
		strSentences = mContext.getString(R.string.tv_sentences);
		strVocabularies =mContext.getString(R.string.tv_vocabularies);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.mTextView);
			viewHolder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.mRelativeLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.mTvTitle.setText(listData.get(position).getmTitle());
		// Only a status of exactly "T" gets the alternate background; a null status would throw.
		if(listData.get(position).getmStatus().equals("T")){
			viewHolder.mRelativeLayout.setBackgroundResource(R.drawable.bg_item_menu_t);
		}else{
			viewHolder.mRelativeLayout.setBackgroundResource(R.drawable.bg_item_menu);
		}
		
		// Set on every bind, so a recycled row's listener uses the position the row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Index.numberAd++;
				
				Intent i;
				if(strSentences.equals(listData.get(position).getmTitle())){
					i = new Intent(mContext, Sentences.class);
				}else if(strVocabularies.equals(listData.get(position).getmTitle())){
					i = new Intent(mContext, Vocabularies.class);
				}else{
					// Any title that matches neither string opens PlayChapter.
					i = new Intent(mContext, PlayChapter.class);
				}
				// Vocabularies reads these two extras in setObj, as positionMenu and as the
				// subtitle text.
				i.putExtra("position", position);
				i.putExtra("strTitle", listData.get(position).getmTitle());
				// With these flags, if the target activity already exists in the task, the
				// activities above it are cleared and that instance receives the intent through
				// onNewIntent instead of being recreated.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(i);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView mTvTitle;
		RelativeLayout mRelativeLayout;
	}
}
