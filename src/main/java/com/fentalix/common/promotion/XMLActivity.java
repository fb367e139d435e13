/*
 * Shows a list of promoted apps: onCreate attaches an empty AppListAdapter, a background thread
 * downloads and parses the XML list through getData, and the results are added to the adapter on
 * the main thread. Clicking an app row opens a market search for its id.
 */
package com.fentalix.common.promotion;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fentalix.ebook.coldknowledge1.R;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XMLActivity extends ListActivity {
	private ArrayList<AppDetail> mData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AppListAdapter mAdapter = new AppListAdapter(this);
		// The list is downloaded off the main thread, and its apps are added on the main thread.
		new Thread() {
			public void run() {
				mData = getData();
				runOnUiThread(new Runnable() {
					public void run() {
						for (int i = 0; i < mData.size(); i ++){
							mAdapter.addAppDetail(mData.get(i));
						}
					}
				});
			}
		}.start();
		
		setListAdapter(mAdapter);
		setTheme(android.R.style.Theme_Light);
		setContentView(R.layout.applist);
		
	}
	
	public ArrayList<AppDetail> getData() {
		ArrayList<AppDetail> appList = new ArrayList<AppDetail>();
		HttpDownloader hd = new HttpDownloader();
		// The base address can be overridden by the promotion.url system property; the package
		// name is appended as the query value.
		String resultStr = hd.download(System.getProperty("promotion.url", "https://www.apps.example/sharing/android_getapps.php?app_id=") +  getPackageName()); 
		
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// MyContentHandler matches elements by local name, which is only reported when
			// namespace processing is on.
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			try {
				// Turning these off stops the parser from fetching external entities named in the
				// downloaded document.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// parser does not support turning these features off
			}
			MyContentHandler mHandler = new MyContentHandler();
			reader.setContentHandler(mHandler);
			reader.parse(new InputSource(new StringReader(resultStr)));
			// A failed download yields an empty string, which fails to parse, so any error leaves
			// the empty list to be returned.
			appList = mHandler.getApps();
		} catch (Exception e) {
		}
		
		return appList;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Header rows are disabled by the adapter, so clicks reach here only for rows holding an
		// AppDetail.
		AppDetail appDetail = (AppDetail)l.getAdapter().getItem(position);
		
		Uri uri = Uri.parse("market://search?q=pname:" + appDetail.getId());
	    Intent it = new Intent(Intent.ACTION_VIEW, uri);
	    startActivity(it);
	}
	
}
