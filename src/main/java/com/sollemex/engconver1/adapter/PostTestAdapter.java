/*
 * Shows a multiple-choice post-test with one row per question: a number, the question text and a
 * freshly built group of radio buttons for its answers. Each answer's checked state lives in its
 * ArticleInfo, so choices survive row recycling and are restored on every bind. When
 * Consts.chkPostTestTrue is set, the same bind marks the correct answer blue if it was chosen and
 * red if it was not.
 */
package com.sollemex.engconver1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sollemex.engconver1.CMTextView;
import com.sollemex.engconver1.Consts;
import com.sollemex.engconver1.R;
import com.sollemex.engconver1.info.ArticleInfo;
import com.sollemex.engconver1.info.PostTestInfo;

import java.util.ArrayList;

public class PostTestAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context mContext;
	private ArrayList<PostTestInfo> listData = new ArrayList<PostTestInfo>();
	private LayoutInflater mInflater;
	
	
	public PostTestAdapter(Context context, ArrayList<PostTestInfo> arraylist) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = arraylist;
	}

	@Override
	public int getCount() {
		// Fixed at 15 rows whatever the list size, so listData must hold at least 15 questions or
		// getView throws.
		return 15;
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
			convertView = mInflater.inflate(R.layout.item_posttest, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvTitle = (CMTextView) convertView.findViewById(R.id.mTvTitle);
			viewHolder.mTvNumber = (CMTextView) convertView.findViewById(R.id.mTvNumber);
			viewHolder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.mLinearLayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rebuilt on every bind because the buttons carry listeners tied to this position.
		makeRadioButton(convertView,viewHolder.mLinearLayout, position);
		
		viewHolder.mTvNumber.setText(""+(position+1));
		// Each "*" in the question text becomes a line break.
		viewHolder.mTvTitle.setText(listData.get(position).getmQuestion().replace("*","\n"));
		return convertView;
	}
	
	private void makeRadioButton(View convertView,LinearLayout mLinearLayout,final int position){
		// Removes the group left by the previous bind of a recycled row.
		mLinearLayout.removeAllViews();
		
		final RadioButton mRdoButtonChild[] = new RadioButton[listData.get(position).getArticleInfos().size()];
		RadioGroup radioGroup = new RadioGroup(mContext); //create the RadioGroup
		radioGroup.setOrientation(RadioGroup.VERTICAL);
		
		for(int i=0;i<listData.get(position).getArticleInfos().size();i++){
			mRdoButtonChild[i] = new RadioButton(mContext);
			mRdoButtonChild[i].setButtonDrawable(R.drawable.box_item_posttest);
			mRdoButtonChild[i].setBackgroundResource(R.drawable.button_item_posttest);
			mRdoButtonChild[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			radioGroup.addView(mRdoButtonChild[i]);
			// The id equals the answer index, which the listener uses to find the ArticleInfo to
			// mark.
			mRdoButtonChild[i].setId(i);
			mRdoButtonChild[i].setTextColor(Color.BLACK);
			mRdoButtonChild[i].setText(listData.get(position).getArticleInfos().get(i).getmArticle());
			// Restored before the listener is attached, so applying the saved state does not write
			// back into the model.
			mRdoButtonChild[i].setChecked(listData.get(position).getArticleInfos().get(i).isCheck());
			
			// after checking: correct answer blue if chosen, red if missed
			if(Consts.chkPostTestTrue){
				// getmAnswer is 1-based and must parse as an integer. For answer "2" the index is
				// 1, so option 1 turns blue when checked and red when unchecked, and every other
				// option stays black.
				int answerIndex = Integer.parseInt(listData.get(position).getmAnswer())-1;
				if(answerIndex==i && listData.get(position).getArticleInfos().get(i).isCheck()){
					mRdoButtonChild[i].setTextColor(Color.BLUE);
				}else if(answerIndex==i && !listData.get(position).getArticleInfos().get(i).isCheck()){
					mRdoButtonChild[i].setTextColor(Color.RED);
				}else{
					mRdoButtonChild[i].setTextColor(Color.BLACK);
				}
			}else{
				mRdoButtonChild[i].setTextColor(Color.BLACK);
			}
				
			// Clears every button and every isCheck flag of this question, then rechecks the
			// changed button and sets the flag of the ArticleInfo at its id.
			mRdoButtonChild[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        			
		        	for(RadioButton radioButton : mRdoButtonChild) {
		                radioButton.setChecked(false);
		            }
		        	buttonView.setChecked(true);
		        	for(int j=0; j<listData.get(position).getArticleInfos().size(); j++) {
		        		listData.get(position).getArticleInfos().get(j).setCheck(false);
		            }
		        	listData.get(position).getArticleInfos().get(buttonView.getId()).setCheck(true);
		        	
		        }
	        });

		}
		mLinearLayout.addView(radioGroup);
	}

	class ViewHolder {
		LinearLayout mLinearLayout;
		CMTextView mTvTitle,mTvNumber;
		RadioButton radiobutton;
		RadioGroup radioGroup;
	}
}
