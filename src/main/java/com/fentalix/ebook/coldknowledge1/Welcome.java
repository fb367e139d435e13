/*
 * Shows a splash image, then opens Cover after 1350 ms, or at once if the image is tapped. The
 * timer task runs on a background thread, so it hands the launch to the UI thread. A tap cancels
 * the timer so Cover is not started twice. The package name is kept in appId for other classes.
 */
package com.fentalix.ebook.coldknowledge1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Welcome extends Activity {
	public static String appId;
	Timer timer = new Timer();
	TimerTask task =new TimerTask()
	{

		public void run() {
			runOnUiThread(new Runnable()
	        {
				public void run(){
				 Intent intent = new Intent();
				 intent.setClass(Welcome.this,Cover.class);
				 startActivity(intent);
				 finish();
				}
			});
		}
		
	};
	
	

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved before the layout is shown, so it is ready before Cover can start.
        Welcome.appId = getPackageName();
        setContentView(R.layout.welcome);
        timer.schedule(task, 1350);
    	ImageView imgView=(ImageView)this.findViewById(R.id.welcome);
    	imgView.setBackgroundResource(R.drawable.welcome);
		 imgView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					   // Cancelled first, so the pending task cannot launch a second Cover.
					   timer.cancel();
					   Intent intent = new Intent();
					   intent.setClass(Welcome.this,Cover.class);
					   startActivity(intent);
					   Welcome.this.finish();	
				}
			 });
	
    }

}
