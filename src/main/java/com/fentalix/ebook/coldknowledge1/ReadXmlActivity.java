/*
 * Shows the chapter list. It picks the full or trail XML resource name from the intent extras
 * according to the stored purchase flag. SaxReadxml parses that resource into a BookInfo, whose
 * chapters fill the adapter and the static titlename and filename lists. A tap on an item sets
 * Text's static fields and then opens either Text or MainPayPal. A RESULT_OK from MainPayPal
 * rebuilds the list, and the custom title opens Activity01.
 */
package com.fentalix.ebook.coldknowledge1;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.ebook.coldknowledge1.bookmark.Activity01;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReadXmlActivity extends ListActivity {
    private List<String> mData;
    private MainListAdapter adapter;
	private BookInfo jokes;
	public static final String NAME = "NAME";
    private String EXCEPTION="Exception";
    private TextView mtext;
    /**
     * These static lists are indexed by list position, so they are cleared before each load to
     * keep them aligned with the adapter.
     */
    public static ArrayList<String> titlename = new ArrayList<String>();
    public static ArrayList<String> filename = new ArrayList<String>();
    Dialog m_pDialog;
/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and setFeatureInt can
        // only follow it.
        this.setTheme(android.R.style.Theme_Light);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.contentsc);
        titlename.clear();
    	filename.clear();
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.bmarktitle);
    	mtext =(TextView) findViewById(R.id.bmk);
    	mtext.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(ReadXmlActivity.this, Activity01.class);
				startActivity(intent);
			}
		});
        mData = getData();
        adapter = new MainListAdapter(this, mData);
        this.setListAdapter(adapter); 
    }
    private List<String> getData(){
    	   List<String> data =new ArrayList<String>();
    	   
    		InputStream in;
    		
    		// Any value other than "purchased", including a missing key or "failed", selects the
    		// trail resource.
    		SharedPreferences Settings = getSharedPreferences("SETTING_INFOS", 0);
    		String s =Settings.getString(NAME, "");
    		if(s.equals("purchased")){
    			in = SaxReadxmlTest.class.getClassLoader()
	   			.getResourceAsStream(this.getIntent().getStringExtra(Constants.KEY_FULL_CONFIG));
    		}
    		else{
    			in = SaxReadxmlTest.class.getClassLoader()
    			.getResourceAsStream(this.getIntent().getStringExtra(Constants.KEY_TRAIL_CONFIG));
    		}
    	   
    	   // A parse error is only logged, so the list keeps whatever chapters were added before
    	   // it, possibly none.
    	   try {
   			jokes = SaxReadxml.readXml(in);
   			Iterator<Chapter> it = jokes.getChapters().iterator();
   			while(it.hasNext()){
   				Chapter ter = it.next();
   				// Each chapter adds one entry to the data, titlename and filename, so all three
   				// share the same index.
   				data.add(ter.getDescriptions());
   				filename.add(ter.getSourceFileName());
   				titlename.add(ter.getDescriptions());
   			}
   		} catch (Exception e) {
   			Log.e(EXCEPTION, e.toString());
   		}
    	   return data;
    	}
    
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	Text.title=titlename.get(position);
    	SharedPreferences Settings = getSharedPreferences("SETTING_INFOS", 0);
    	String s =Settings.getString(NAME, "");
    	
    	Intent intent=new Intent();
		// The chapter's source file name gets ".txt" appended, so a source name ch05 becomes
		// ch05.txt.
		Text.filename=(filename.get(position)+ ".txt");
		Text.fileposition=position;
		Text.titleposition=position;
		// Positions 0 to 29 always open Text. From position 30 on, only a stored "purchased" flag
		// opens Text; otherwise MainPayPal is started for a result.
		if(position<30||s.equals("purchased")){
			intent.setClass(this, Text.class);
			startActivity(intent);
			}
			else{
			intent.setClass(this, MainPayPal.class);
			startActivityForResult(intent, 0);
			}
		

	}
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, which MainPayPal sets after storing the purchase, causes a reload. The
        // static lists are cleared first because getData appends to them.
        if(resultCode ==RESULT_OK){    
        	titlename.clear();
        	filename.clear();
        	mData = getData();  
        	adapter.setData(mData);
        	adapter.notifyDataSetInvalidated();
       }
    } 
}
