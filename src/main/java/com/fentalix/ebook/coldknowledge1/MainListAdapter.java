/*
 * Backs a ListView with a list of strings. Count, item and id all derive from the list position,
 * and each row shows its string in an inflated listadapters layout.
 */
package com.fentalix.ebook.coldknowledge1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Lists the chapter titles, one listadapters row each. */
public class MainListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mData;

	public MainListAdapter(Context context, List<String> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	/**
	 * Only swaps the list; a visible list redraws after notifyDataSetChanged is called.
	 */
	public void setData(List<String> data) {
		mData = data;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * The position is the id, so ids shift whenever the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates only when no row is offered for reuse. The cast requires the root of listadapters
	 * to be a TextView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listadapters, parent, false);
		}
		((TextView) convertView).setText(mData.get(position));
		return convertView;
	}
}
