/*
 * Displays one chapter text file from the app assets in a scrolling TextView, with controls to
 * enlarge or shrink the text while keeping the reading place, page up and down, step to the
 * previous or next chapter, and save a bookmark. The static fields (filename, fileposition,
 * titleposition, lanuage, txtsize, scrollY) are shared with other activities and must be set
 * before this one starts. onCreate finds the views first, because readString writes into them,
 * then loads filename and wires the buttons. The back key stores the current place in shared
 * preferences under NAMETC or NAMESC and resets txtsize to 18.
 */
package com.fentalix.ebook.coldknowledge1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Layout;
import android.text.format.Time;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ebook.coldknowledge1.bookmark.Activity01;
import com.fentalix.ebook.coldknowledge1.bookmark.MyDataBaseAdapter;

import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class Text extends Activity
{	
	/**
	 * Index into ReadXmlActivity.filename for the loaded file; the chapter buttons always move it
	 * together with titleposition.
	 */
	public static int fileposition = 0;
	public static String lanuage = "";
	/**
	 * Index into ReadXmlActivity.titlename that readString uses for the header; values 30 to 57
	 * trigger the searchXml check when moving forward.
	 */
	public static int titleposition = 0;
	public static String filename;
	/**
	 * Size passed to setTextSize; each zoom tap changes it by 4, and the back key restores 18.
	 */
	public static int  txtsize=18;
	public static  String  jokecon,title,time;
	public static final String NAMETC = "NAMETC";
	public static final String NAMESC = "NAMESC";
	public static final String NAME = "NAME";
	public final  String SETTING_INFOS = "SETTING_INFOS";
	private ScrollView mScrollView;
	/**
	 * Scroll position that readString restores after loading; callers set it to 0 before switching
	 * chapters so the new chapter opens at the top.
	 */
	public static int scrollY;
	/**
	 * Replaced in onCreate by the display height; it sets the page step and the text's minimum
	 * height.
	 */
	private int screenHeight = 480;
	public static  String yes;
	public static int text_lines;
	public static int textHight;
	private  String data = null;
	/**
	 * Character offset captured before a size change, so the posted runnable can find the same
	 * text again after the layout is rebuilt.
	 */
	private int offset;
	TextView mytxt1;
	TextView mytxt2;
	TextView mytxt3;
	Button mybtn3;
	Button mybtn4;
	Button mybtn5;
	Button mybtn6;
	Button mybtn7;

	MyDataBaseAdapter m_MyDataBaseAdapter;
	Dialog m_pDialog;
	private TextView txt;
	
@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	
// The custom title feature must be requested before setContentView, and its layout can only be set
// after it.
requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
setContentView(R.layout.text);
getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
mytxt1 = (TextView) findViewById(R.id.btn_max);
mytxt2 = (TextView) findViewById(R.id.btn_min);
mytxt3 = (TextView) findViewById(R.id.chapter);
mybtn3 = (Button) findViewById(R.id.btn_q);
mybtn4 = (Button) findViewById(R.id.btn_h);
mybtn5 = (Button) findViewById(R.id.btn5);
mybtn6 = (Button) findViewById(R.id.btn6);
mybtn7 = (Button) findViewById(R.id.btn7);
mScrollView = (ScrollView) this.findViewById(R.id.ScrollView01);
txt = (TextView) this.findViewById(R.id.text);
WindowManager winMgr = getWindowManager();
Display dplay = winMgr.getDefaultDisplay();
screenHeight = dplay.getHeight();	  
readString(filename);
	
	if (lanuage.equals("tc"))
	{
		readTC();
	}
	else
	{
		readSC();
	}
	
	mytxt1.setOnClickListener(new Button.OnClickListener(){

		public void onClick(View v)
		{
	            int beforeY = mScrollView.getScrollY();
	            Layout layout = txt.getLayout();
	            int line = layout.getLineForVertical(beforeY);
	            offset = layout.getOffsetForHorizontal(line + 1, 0);
	           txtsize+=4; 
	           txt.setTextSize(txtsize);
	            // Posted so that it runs after the new size has been laid out; reading getLayout
	            // straight away would still give the old line breaks.
	            mScrollView.post(new Runnable() 
	            {
	                public void run() 
	                {
	                    int line_HEIGHT = txt.getLineHeight();
	                	Layout layout = txt.getLayout();
	                    int line = layout.getLineForOffset(offset);
	                    scrollY = line_HEIGHT * line;

	                    mScrollView.scrollTo(0, scrollY);
	                }
	            });

		}
		
	});
	mytxt2.setOnClickListener(new Button.OnClickListener(){

		public void onClick(View v)
		{
	     // Same place-keeping steps as the enlarge handler, but the size goes down by 4.
	     int beforeY = mScrollView.getScrollY();
	            Layout layout = txt.getLayout();
	            int line = layout.getLineForVertical(beforeY);
	            offset = layout.getOffsetForHorizontal(line + 1, 0);
	           txtsize-=4; 
	           txt.setTextSize(txtsize);
	            mScrollView.post(new Runnable() 
	            {
	                public void run() 
	                {
	                    int line_HEIGHT = txt.getLineHeight();
	                	Layout layout = txt.getLayout();
	                    int line = layout.getLineForOffset(offset);
	                    scrollY = line_HEIGHT * line;

	                    mScrollView.scrollTo(0, scrollY);
	                }
	            });


		}
		
	});
	
	
		mybtn5.setOnClickListener(new Button.OnClickListener(){

			public void onClick(View v)
			{ 	mScrollView.fling(100);				 
				mScrollView.smoothScrollBy(0, screenHeight*3/4);
			}
			
		});
		mybtn6.setOnClickListener(new Button.OnClickListener(){

			public void onClick(View v)
            {
				mScrollView.fling(100);
				mScrollView.smoothScrollBy(0, -screenHeight*3/4);
			}
			
		});

		


		
		mybtn7.setOnClickListener(new Button.OnClickListener(){

			public void onClick(View v) 
			{
				// Takes the live scroll position so that addToBookMark can write it into the
				// record.
				scrollY = mScrollView.getScrollY();	
		    	addToBookMark();
		    	String a;
		    	if (lanuage.equals("tc"))
	        	{
		    	 a = getResources().getString(R.string.addbookmarktc);
	        	}
	        	else
	        	{   
	        	  a = getResources().getString(R.string.addbookmark); 
	        	}	
				Toast.makeText(Text.this,  a, Toast.LENGTH_SHORT).show();
			}
			
		});

	}


/**
 * Adds one bookmark row. The label is the timestamp plus the first 20 characters, and the body is
 * coded as filename.scrollY?txtsize/fileposition, e.g. "3.txt.1440?18/2". It also raises
 * Activity01.miCount by one and closes the adapter.
 */
public void addToBookMark() {
	
	
	m_MyDataBaseAdapter = new MyDataBaseAdapter(this);
	m_MyDataBaseAdapter.open();
	String label = getTime()+"\n"+ jokecon;
	String body = filename+"."+scrollY+"?"+txtsize+"/"+fileposition;
	m_MyDataBaseAdapter.insertData(label, body);
	Activity01.miCount++;
	m_MyDataBaseAdapter.close();
	
}
/**
 * Builds "year-month-day     hour:minute:second" with no zero padding, so minute 5 shows as "5".
 * The result is also kept in the static time.
 */
public String getTime(){
	 Time t=new Time();  
     t.setToNow(); // 取得系统时间。  
    int year = t.year;  
    int month = t.month + 1; // Time.month counts from 0
    int date = t.monthDay;  
   int hour = t.hour; // 0-23  
   int minute = t.minute;  
   int second = t.second;  
   time = year+"-"+month+"-"+date+"     "+hour+":"+minute+":"+second;
   return time;
}

/**
 * Attaches the previous and next chapter handlers; each sets both indices, then loads the file and
 * records its name in filename.
 */
public void readSC(){
	mybtn3.setOnClickListener(new Button.OnClickListener(){

		public void onClick(View v) 
		{
			
			// Zeroed first, because readString posts a scroll back to scrollY.
			scrollY = 0;
			mScrollView.scrollTo(0, scrollY);
			
			fileposition--;
			titleposition--;
			// Going back from the first entry wraps to the last one, e.g. 0 becomes size-1, and
			// fileposition is set to match.
			if (titleposition < 0)
			{
				titleposition = ReadXmlActivity.filename.size()-1;
				fileposition = titleposition;
			}
           String m = ReadXmlActivity.filename.get(fileposition)+".txt";
		   readString(m);
		   Text.filename = m;

			
		}
		
	});
	mybtn4.setOnClickListener(new Button.OnClickListener(){

		public void onClick(View v) {
	       
			scrollY = 0;
			mScrollView.scrollTo(0, scrollY);
			fileposition++;
			titleposition++;
			// Forward steps landing on 30 to 57 run the purchase check, and reaching 58 wraps both
			// indices to 0 before loading.
			if(titleposition > 29 && titleposition <58)
			{
				searchXml();
			}
			else if(titleposition == 58)
			{
				fileposition = 0;
				titleposition = 0;
			}
			String m = ReadXmlActivity.filename.get(fileposition)+".txt";
			readString(m);
			Text.filename = m;
			
		}
		
	});
}

/**
 * If the NAME preference is not "purchased", this shows a notice in the current language, opens
 * MainPayPal and finishes this activity.
 */
public void searchXml()
{
	SharedPreferences settings = getSharedPreferences(SETTING_INFOS, 0);
	String buyed = settings.getString(Text.NAME, "");
	if (!buyed.equals("purchased"))
	{
		String toast;
		if (lanuage.equals("tc"))
		{
			 toast =getResources().getString(R.string.toasttc);    
		}
		else
		{
			 toast =getResources().getString(R.string.toastsc);    
		}
		Toast.makeText(Text.this, toast, Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.setClass(Text.this, MainPayPal.class);
		startActivity(intent);
		finish();
	}
}
/**
 * Attaches the same previous and next behavior as readSC, with the same wrap and check positions.
 */
public void readTC()
{
	mybtn3.setOnClickListener(new Button.OnClickListener(){

		public void onClick(View v) 
		{
			
			scrollY = 0;
			mScrollView.scrollTo(0, scrollY);
			
			fileposition--;
			titleposition--;
			if (titleposition < 0)
			{
				titleposition = ReadXmlActivity.filename.size()-1;
				fileposition = titleposition;
			}
           String m = ReadXmlActivity.filename.get(fileposition)+".txt";
		   readString(m);
		   Text.filename = m;

			
		}
		
	});
	mybtn4.setOnClickListener(new Button.OnClickListener(){

		public void onClick(View v) {
	       
			scrollY = 0;
			mScrollView.scrollTo(0, scrollY);
			fileposition++;
			titleposition++;
			if (titleposition > 29 && titleposition <58)
			{
				searchXml();
			}
			else if (titleposition == 58 )
			{
				fileposition = 0;
				titleposition = 0;
			}
			String m = ReadXmlActivity.filename.get(fileposition)+".txt";
			readString(m);
			Text.filename = m;
			
		}
		
	});
	
}
	/**
	 * Reads the asset one byte at a time into a growing buffer and decodes it with the platform
	 * default charset, dropping carriage returns. The text must have at least 20 characters for
	 * the substring calls below.
	 */
	public void readString(String text)
	{
		try 
		{
			InputStream fin = getAssets().open(text); 
			ByteArrayBuffer baf =new ByteArrayBuffer(100);
			 
	    	int i =0;
			while((i=fin.read()) != -1)
			{
					baf.append((byte)i);
			}
			fin.close();
			data =new String(baf.toByteArray());
			data = data.replace("\r", "");
		
		}
		catch (Exception e)
		{
			
		}
		jokecon = data.substring(0, 20);
		// The header comes from titleposition, not from the file that was passed in, so callers
		// must update the index first.
		title=ReadXmlActivity.titlename.get(titleposition);
		mytxt3.setText(title);
		Activity01.lastjokecon = data.substring(0, 20)+"°≠°≠°≠°≠";
		// Five blank lines are added after the text.
		data = addTo(data);
		txt.setText(data);
		txt.setTextSize(txtsize);
		// A short chapter still fills at least one screen height.
		txt.setMinimumHeight(screenHeight);	
		 // Posted so the scroll is applied after the new text has been laid out.
		 mScrollView.post(new Runnable() 
        {
          public void run() 
          {
              mScrollView.scrollTo(0, scrollY);
          }
        });
	}
	
    private String addTo(String string) {
	
    	for(int i=0; i<5;i++)
    	{
    		string +="\n";
    	}
    	return string;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
  		if (keyCode == KeyEvent.KEYCODE_BACK) {
  			
    	    // The record saved below reads the live scroll position, so clearing scrollY only
    	    // affects the next time the text opens.
    	    scrollY =0;
  			SharedPreferences settings = getSharedPreferences(SETTING_INFOS, 0);
  			if (lanuage.equals("tc"))
  			{
  				// Saved as "time\nlastjokecon.scroll?size", and titleposition goes into Activity01
  				// for that language.
  				settings.edit().putString(NAMETC,getTime()+"\n"+Activity01.lastjokecon+"."+mScrollView.getScrollY()+"?"+txtsize).commit();  
	  			Activity01.titlenum_tc = titleposition;
  			}
  			else
  			{
  				settings.edit().putString(NAMESC,getTime()+"\n"+Activity01.lastjokecon+"."+mScrollView.getScrollY()+"?"+txtsize).commit();  
	  			Activity01.titlenum_sc = titleposition;
  			}

  			 
  			txtsize=18;
  			}
  		// Returning the superclass result lets back finish the activity as usual.
  		return super.onKeyDown(keyCode, event);
    }



	

}
