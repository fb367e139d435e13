/*
 * Flattens a table of apps grouped by category into one list of rows for an Android list view:
 * each group gives a header row holding the category text, followed by one row per app. getCount,
 * isEnabled and getItem all walk the groups in the table's iteration order and subtract each
 * group's length to turn a flat position into a header or an app, so the three agree on the
 * layout. addAppDetail and clearAppList change the table and then tell the list to redraw. getView
 * fills app rows and loads each icon on a background thread.
 */
package com.fentalix.common.promotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.ebook.coldknowledge1.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class AppListAdapter extends BaseAdapter {

	LayoutInflater mInflater;

	private Handler handler = new Handler();

	/**
	 * Maps a category to its apps; a key is only created when its first app is added, so every
	 * group has a header plus at least one row.
	 */
	private Hashtable<String, ArrayList<AppDetail>> groupTable = new Hashtable<String, ArrayList<AppDetail>>();

	public AppListAdapter(Context c) {
		mInflater = LayoutInflater.from(c);
	}

	/**
	 * Each group counts its apps plus one header, so groups of 2 and 1 apps give 5 rows.
	 */
	public int getCount() {
		int result = 0;
		for (ArrayList<AppDetail> l : groupTable.values()) {
			result += l.size() + 1;
		}
		return result;
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Header positions and positions past the end report false, so only app rows can be selected.
	 */
	public boolean isEnabled(int position) {
		boolean result = false;
		for (Object obj : groupTable.keySet()) {
			ArrayList<AppDetail> list = groupTable.get(obj);
			int length = list.size() + 1;
			if (position == 0) { // shouldn't check headers
				result = false;
				break;
			}
			if (position < length) { // is represented by item
				result = true;
				break;
			}
			position -= length; // move down
		}
		return result;
	}

	/**
	 * With groups of 2 and 1 apps, position 4 skips the first group's 3 rows, leaving 1; that is
	 * below the second group's length of 2, so it maps to that group's app at index 0, while
	 * position 3 is its header. A position past the end returns null.
	 */
	public Object getItem(int position) {
		Object result = null;
		for (Object obj : groupTable.keySet()) {
			ArrayList<AppDetail> list = groupTable.get(obj);
			int length = list.size() + 1;
			if (position == 0) { // header
				result = obj;
				break;
			}
			if (position < length) { // is represented by item
				result = list.get(position - 1);
				break;
			}
			position -= length; // move down
		}
		return result;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Header rows and app rows use different layouts, so the list hands back only a row of the
	 * same kind for reuse.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 0 marks an app row; header rows, and null for positions past the end, get 1.
	 */
	public int getItemViewType(int position) {
		return getItem(position) instanceof AppDetail ? 0 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.app_list_item, null);
		}
		Object obj = getItem(position);
		if (obj instanceof AppDetail) {
			AppDetail appDetail = (AppDetail) obj;

			final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			TextView appName = (TextView) convertView.findViewById(R.id.appName);
			TextView appDesc = (TextView) convertView.findViewById(R.id.appDesc);

			// The icon is fetched off the main thread and shown only if the row still shows
			// this app.
			final String imageUrl = appDetail.getIcon();
			icon.setImageDrawable(null);
			icon.setTag(imageUrl);
			new Thread() {
				public void run() {
					try {
						URL url = new URL(imageUrl);
						InputStream input = (InputStream) url.getContent();
						final Bitmap bitmap = BitmapFactory.decodeStream(input);
						input.close();
						handler.post(new Runnable() {
							public void run() {
								if (imageUrl.equals(icon.getTag())) {
									icon.setImageBitmap(bitmap);
								}
							}
						});
					} catch (IOException e) {
						Log.e("AppPromoteList", String.valueOf(e.getMessage()));
					}
				}
			}.start();
			appName.setText(appDetail.getName());
			appDesc.setText("\n" + appDetail.getDescription());

		} else { // group item
			// Header rows are always inflated fresh from their own layout, replacing any reused
			// view.
			convertView = mInflater.inflate(R.layout.list_header, null);
			TextView category = (TextView) convertView.findViewById(R.id.list_header_title);
			category.setText((String) obj);
		}
		return convertView;
	}

	public void clearAppList() {
		groupTable.clear();
		notifyDataSetChanged();
	}

	public void addAppDetail(AppDetail item) {
		addToGroup(item);
		notifyDataSetChanged();
	}

	private void addToGroup(AppDetail item) {
		ArrayList<AppDetail> appDetailList = groupTable.get(item.getCategory());
		if (appDetailList == null) {
			appDetailList = new ArrayList<AppDetail>();
			groupTable.put(item.getCategory(), appDetailList);
		}
		appDetailList.add(item);
	}

}
