/*
 * Builds a bookmark screen in code: a vertical black layout holds a "recent" header, a clickable
 * line for the last-read entry stored in shared preferences, a bookmark header and a list of rows
 * from the bookmark table. When Text.lanuage equals "tc", the traditional strings and table are
 * used. Tapping a row parses its stored data string into static fields on Text, then shows a
 * dialog that can open the reader, delete the row or do nothing. The database adapter opened in
 * onCreate is shared by every handler and stays open until switchPage or the back key closes it.
 */
package com.fentalix.ebook.coldknowledge1.bookmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.ebook.coldknowledge1.Cover;
import com.fentalix.ebook.coldknowledge1.R;
import com.fentalix.ebook.coldknowledge1.ReadXmlActivity;
import com.fentalix.ebook.coldknowledge1.Text;

public class Activity01 extends Activity 
{
   
    /**
     * Preference keys that hold the last-read entry, one per language; mText1 picks one of them.
     */
    public final static String NAMESC = "NAMESC";
	public final static String NAMETC = "NAMETC";
    /**
     * Name of the SharedPreferences file read by mText1.
     */
    public final String SETTING_INFOS = "SETTING_INFOS" ;
    
	/**
	 * Row count of the list. UpdateAdapter sets it from the cursor, each delete lowers it, and it
	 * never goes below 0.
	 */
	public static int miCount = 0;
	/**
	 * The _id of the last tapped row, kept so the dialog's "yes" button knows which row to delete.
	 */
	private static long num = 0;
	
	public static String Lanuage = null;//current lanuage
	
    public static String tips = null;
    public static String tipinfo = null;
    public static String view = null;
    public static String yes = null;
    public static String no = null;
    
	public static String recent = null;
	public static String lasttime = null;
	public static String lastjokecon = null;
	
	public static String prefilename = null;
	
	/**
	 * Used as indexes into ReadXmlActivity.filename, through getPosition, when the last-read line
	 * is clicked.
	 */
	public static int titlenum_sc = 0; //sc's titlenum
	public static int titlenum_tc = 0; //tc's titlenum
	
    MyDataBaseAdapter m_MyDataBaseAdapter;
    TextView m_text,m_text1,m_text2;
    
    LinearLayout m_LinearLayout = null;
    ListView m_ListView = null;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        m_LinearLayout= new LinearLayout(this);
        m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        m_LinearLayout.setBackgroundColor(Color.BLACK);
        m_ListView = new ListView(this);
        
        if (Text.lanuage.equals("tc")) 
        {
        	recent = this.getResources().getString(R.string.recenttc);
		}else
		{
			recent = this.getResources().getString(R.string.recent);
		}
        
        m_text = new TextView(this);
        m_text1 = new TextView(this);
        m_text2 = new TextView(this);
        String bmak;
        if (Text.lanuage.equals("tc")) 
        {
        	bmak = this.getResources().getString(R.string.bookmarktc);
		}else
		{
			bmak = this.getResources().getString(R.string.bookmark);
		}
        m_text.setText(recent);
        m_text2.setText(bmak);

        m_text.setTextColor(Color.YELLOW);
        m_text2.setTextColor(Color.YELLOW);
        
        m_text.setTextSize(20);
        m_text2.setTextSize(20);
        
        m_text.setBackgroundColor(Color.GRAY);
        m_text2.setBackgroundColor(Color.GRAY);
        
        // All four children share these params: full width, with height that wraps the content.
        LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        m_ListView.setBackgroundColor(Color.BLACK);
        
        m_LinearLayout.addView(m_text,param);
        m_LinearLayout.addView(m_text1,param);
        m_LinearLayout.addView(m_text2,param);
        
        m_LinearLayout.addView(m_ListView, param);
        
        this.setContentView(m_LinearLayout);
        
        // The database must be open before UpdateAdapter and before any list click, which is why
        // it opens here, after the views exist and before the first query.
        m_MyDataBaseAdapter = new MyDataBaseAdapter(this);
        m_MyDataBaseAdapter.open();
        
	
        UpdateAdapter();
        // Fills the last-read line and gives it its click handler.
        mText1();
      
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
			{
				// SimpleCursorAdapter reports the _id column as the item id, so id is the row's
				// key and not its place in the list.
				num = id;
				
				// stored data is "<file>.<scrollY>?<txtsize>/<fileposition>"
				Cursor mCursor = m_MyDataBaseAdapter.fetchData(id);
				// Column 2 is data, because fetchData selects _id, num and data in that order.
				String n = mCursor.getString(2);
				// Parsing uses the last '.', '?' and '/', so only the file part may hold dots. For
				// example, "story.txt.120?18/5" gives file "story.txt", scrollY 120, txtsize 18
				// and fileposition 5.
				String filename = n.substring(0, n.lastIndexOf("."));
				Text.filename = filename;
				Text.scrollY = Integer.parseInt(n.substring(n.lastIndexOf(".")+1,n.lastIndexOf("?")));
				Text.txtsize = Integer.parseInt(n.substring(n.lastIndexOf("?")+1,n.lastIndexOf("/")));
				Text.fileposition = Integer.parseInt(n.substring(n.lastIndexOf("/")+1,n.length()));
				Text.titleposition = Text.fileposition;
				// The Text fields are set before the dialog opens, so its "view" button only has
				// to start the reader.
				showDialog();
				
				// The dialog needs no cursor data, so the cursor can close as soon as the fields
				// are read.
				mCursor.close();
			}
           
        });        
    }
    
	public void mText1()
	{
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences settings = getSharedPreferences(SETTING_INFOS, 0);
		if (Text.lanuage.equals("tc")) 
    	{
			// The default "null" string marks that no entry has been saved for this language.
			prefilename = settings.getString(NAMETC, "null");
        	if (prefilename != "null") 
	        {
	        	// The saved value has the form "<name>.<scrollY>?<txtsize>". For example,
	        	// "ch1.txt.40?16" shows "ch1.txt".
	        	m_text1.setText(prefilename.substring(0, prefilename.lastIndexOf(".")));
			}
	        else
	        {
	        	m_text1.setText("");
	        }
		}else
		{
			prefilename = settings.getString(NAMESC, "null");
	        if (prefilename != "null") 
	        {
	        	m_text1.setText(prefilename.substring(0, prefilename.lastIndexOf(".")));
			}
	        else
	        {
	        	m_text1.setText("");
	        }
		}
        
		m_text1.setTextColor(Color.WHITE);
		m_text1.setTextSize(18);

		m_text1.setOnClickListener(new View.OnClickListener() 
        {

			@Override
			public void onClick(View v) {
				if (prefilename != "null") 
		        {
		        	//get file name, scroll position and text size
		        	if (Text.lanuage.equals("tc")) 
		        	{
		        		// The file name comes from the title list at the saved title number plus
		        		// ".txt", not from the saved string. Only the scroll and size are parsed
		        		// from the saved string.
		        		Text.filename = ReadXmlActivity.filename.get(getPosition(titlenum_tc)) + ".txt";
			        	
					}else
					{
						Text.filename = ReadXmlActivity.filename.get(getPosition(titlenum_sc)) + ".txt";
					}
		        	Text.scrollY = Integer.parseInt(prefilename.substring(prefilename.lastIndexOf(".")+1,prefilename.lastIndexOf("?")));
					Text.txtsize = Integer.parseInt(prefilename.substring(prefilename.lastIndexOf("?")+1,prefilename.length()));
					switchPage();
				}
		        else
		        {
		        	Toast.makeText(Activity01.this, "No one saved yet", Toast.LENGTH_SHORT).show();
		        }
			}	       	
        });
	}
	
	/**
	 * Pads x with zeros and parses the result back, so the leading zeros are dropped. For example,
	 * 7 gives "007", which gives 7. A negative x gives a string such as "00-5", and parseInt
	 * throws on it.
	 */
	private int getPosition(int x)
	{
		String m = null;
		if (x<10) {
			m = "00" + x;
		}else if (x<100) {
			m = "0" + x;
		}else {
			m = "" + x;
		}
		return Integer.parseInt(m);
	}

	/**
	 * Loads the dialog texts again on each call, so the language in effect at that moment is used.
	 * The buttons map to: view opens the reader, yes deletes row num, and no does nothing.
	 */
	public void showDialog()
	{
		if (Text.lanuage.equals("tc")) 
		{
			tipinfo = this.getResources().getString(R.string.bookmarkinfotc);
		}else 
		{
			tipinfo = this.getResources().getString(R.string.bookmarkinfo);
		}     
		
		tips = this.getResources().getString(R.string.tips);
		view = this.getResources().getString(R.string.view);
		yes = this.getResources().getString(R.string.yes);
		no = this.getResources().getString(R.string.no);

        Dialog m_pDialog = new AlertDialog.Builder(this)
        					.setTitle(tips)
        					.setMessage(tipinfo)
        					.setNeutralButton(view,new DialogInterface.OnClickListener() 
		        			{
        						@Override
        						public void onClick(DialogInterface dialog,int which) 
        						{
        							switchPage();
        						}
        					    }
        					)
        					.setPositiveButton(yes,new DialogInterface.OnClickListener() 
		        			{
		        				@Override
        						public void onClick(DialogInterface dialog,int which) 
        						{
		        					DeleteData_select();
        						}
        					    }
        					)
        					.setNegativeButton(no,new DialogInterface.OnClickListener() 
		        			{
		        				@Override
		        				public void onClick(DialogInterface dialog,int which) 
        						{
		        					//do nothing
        						}
        					    }
        					)
        					.create();
		m_pDialog.show();
	}
	
	/**
	 * Hands control to the reader, which reads the Text static fields set just before. The adapter
	 * is closed here, so this activity must not query it afterwards.
	 */
	public void switchPage()
	{
		Intent intent = new Intent();
		intent.setClass(Activity01.this, Text.class);
		Activity01.this.startActivity(intent);
		Activity01.this.finish();
		m_MyDataBaseAdapter.close();
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
    	// Only the right D-pad key acts. It returns true for every key, so no key-up event reaches
    	// the default handling.
    	switch(keyCode)
        {
           case KeyEvent.KEYCODE_DPAD_RIGHT:
        	   DeleteData();
        	   break;
			        default:
			       	break;
        }
        return true;
    }
    
   public void DeleteData_select()
    {
	   // Deletes by the tapped row's _id. UpdateAdapter then sets miCount to the real count again,
	   // whatever the decrement left.
	   m_MyDataBaseAdapter.deleteData(num);
       miCount--;
       if(miCount < 0)
           miCount =0;
       UpdateAdapter();
    } 

    public void DeleteData()
    {
       // Uses miCount as the _id to delete. For example, with 3 rows this removes the row whose
       // _id is 3, if one exists.
       m_MyDataBaseAdapter.deleteData(miCount);
       miCount--;
       if(miCount < 0)
           miCount =0;
       UpdateAdapter();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
        {
        	// Closes the database and returns to the Cover screen. The key event is still passed
        	// to the superclass afterwards.
        	m_MyDataBaseAdapter.close();
        	Intent intent = new Intent();
    		intent.setClass(Activity01.this, Cover.class);
    		Activity01.this.startActivity(intent);
    		Activity01.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

   public void UpdateAdapter()
    {

        // Each call runs a new query, newest row first. miCount is taken from this cursor.
        Cursor cur = m_MyDataBaseAdapter.fetchAllData();
        miCount = cur.getCount(); 
        
        if(cur !=null && cur.getCount() >=0)
        {
            // Each list row shows num in text1 and data in text2. The cursor includes _id, which
            // SimpleCursorAdapter requires.
            ListAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice, cur,    new String[] {"num", "data"}, new int[] {android.R.id.text1,  android.R.id.text2});      
            m_ListView.setAdapter(adapter);
        }
    
    }
}
