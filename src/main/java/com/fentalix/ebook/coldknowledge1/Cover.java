/*
 * Shows the opening screen with the cover image and three buttons. The tc and sc buttons set the
 * static Text.lanuage and start ReadXmlActivity with both the full and the trail resource names as
 * extras. ReadXmlActivity then picks one of the two by the stored purchase flag. The third button
 * opens XMLActivity. The back key either restarts the package or finishes the activity, depending
 * on the platform level.
 */
package com.fentalix.ebook.coldknowledge1;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.common.promotion.XMLActivity;

public class Cover extends Activity {	
	Button buttonTc;
	Button buttonSc;
	Button buttonPromote;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		ImageView backgroundImageView=(ImageView)findViewById(R.id.cover);
		backgroundImageView.setBackgroundResource(R.drawable.cover);
		buttonTc=(Button) findViewById(R.id.button1);
		buttonSc=(Button) findViewById(R.id.button2);
		buttonPromote=(Button) findViewById(R.id.button3);
		buttonTc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Text.lanuage is shared static state, and MainPayPal later reads it to choose its
				// pay text, so it must be set before the list is started.
				Text.lanuage="tc";
				Intent intent =new Intent();
				intent.setClass(Cover.this, ReadXmlActivity.class);
				// Both names are always passed, because the choice between full and trail is made
				// later in ReadXmlActivity.getData.
				intent.putExtra(Constants.KEY_FULL_CONFIG,Constants.fullTcChapter);
        		intent.putExtra(Constants.KEY_TRAIL_CONFIG,Constants.trailTcChapter);
				Cover.this.startActivity(intent);
			}
		});
		buttonSc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Text.lanuage="sc";
				Intent intent =new Intent();
				intent.setClass(Cover.this, ReadXmlActivity.class);
				intent.putExtra(Constants.KEY_FULL_CONFIG, Constants.fullScChapter);
        		intent.putExtra(Constants.KEY_TRAIL_CONFIG, Constants.trailScChapter);
				Cover.this.startActivity(intent);
			}
		});
		buttonPromote.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(Cover.this, XMLActivity.class);
				Cover.this.startActivity(intent);
			}
		});
	}
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		// Below SDK level 8 the whole package is restarted through ActivityManager; from level
    		// 8 on, only this activity is finished.
    		if(Build.VERSION.SDK_INT<8)
    		{
    			ActivityManager activityManger=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
    			activityManger.restartPackage(getPackageName());
    		}
    		else
    		{
    			finish();
    		}
    	}
    	// The event still reaches the superclass, so the default back handling runs as well.
    	return super.onKeyDown(keyCode,event);
    }
}
