/*
 * Binds a list of Vocabulariesinfo entries to rows inflated from item_menu_vocabularies. Each row
 * shows the entry's name split on "=" into two text views, and gets a background chosen by the
 * entry's highlight flag. Rows are recycled through a holder stored in the view's tag, so
 * findViewById runs only when a row is first inflated. The list passed to the constructor is kept
 * by reference, so getCount and getView always read its current contents.
 */
package com.sollemex.engconver1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.sollemex.engconver1.R;
import com.sollemex.engconver1.info.Vocabulariesinfo;

import java.util.ArrayList;

public class VocabulariesAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Shared field that every getView call overwrites; it only refers to the holder of the row
     * being bound at that moment.
     */
    private ViewHolder viewHolder;

    private ArrayList<Vocabulariesinfo> listData = new ArrayList<>();

    public VocabulariesAdapter(Context context, ArrayList<Vocabulariesinfo> listData) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry, so callers that need the
        // Vocabulariesinfo must read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the XML root are not resolved
            // against the list at this point.
            convertView = mInflater.inflate(R.layout.item_menu_vocabularies, null);
            viewHolder = new ViewHolder();
            viewHolder.tableRow = (TableRow) convertView.findViewById(R.id.tableRow1);
            viewHolder.mTvEng = (TextView) convertView.findViewById(R.id.mTvEng);
            viewHolder.mTvThai = (TextView) convertView.findViewById(R.id.mTvThai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Expects names shaped like "apple=X", which gives strName[0] "apple" and strName[1] "X";
        // a name with no "=" yields a one-element array, and reading index 1 then throws
        // ArrayIndexOutOfBoundsException.
        String [] strName = listData.get(position).getStrName().split("=");
        viewHolder.mTvEng.setText(strName[0]);
        viewHolder.mTvThai.setText(strName[1]);

        // Both branches set a background because a recycled row would otherwise keep the previous
        // entry's background.
        if(listData.get(position).isHighLight()) {
            viewHolder.tableRow.setBackgroundResource(R.drawable.bg_item_vocabularies_b);
        }else {
            viewHolder.tableRow.setBackgroundResource(R.drawable.bg_item_vocabularies);
        }

        return convertView;
    }

    class ViewHolder {
        TableRow tableRow;
        TextView mTvEng;
        TextView mTvThai;
    }
}
