/*
 * Takes payment for the locked chapters and is started for a result by ReadXmlActivity. It
 * initialises the PayPal library once per process into the static ppObj and shows a pay text
 * chosen by language. It adds the library's checkout button, centred, with a market button placed
 * below it. A click on checkout builds a PayPalPayment from string resources and starts
 * PayPalActivity. onActivityResult then stores "purchased" or "failed" under NAME in the
 * SETTING_INFOS preferences. On success it returns RESULT_OK, so the caller reloads its chapter
 * list.
 */
package com.fentalix.ebook.coldknowledge1;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

public class MainPayPal extends Activity {
    //-------------------------------------------------
	public static boolean isDev = false;
	
	//-------------------------------------------------
    public static final String PURCHASE = "purchased";
    /**
     * These two strings must match the file name and key that ReadXmlActivity reads to check the
     * purchase flag.
     */
    public static final String NAME = "NAME";
    public static final String SETTING_INFOS = "SETTING_INFOS";
    //-------------------------------------------------
    private static PayPal ppObj;
    //-------------------------------------------------
    CheckoutButton launchPayPalButton;
    Button marketButton;
    //-------------------------------------------------
    TextView mtext;
    //-------------------------------------------------
    private static String payPalApiId = "YOUR_PAYPAL_APP_ID";
    private static String testPayPalApiId = "YOUR_PAYPAL_SANDBOX_APP_ID";
	public static String paidRecipient = "payments@shop.example";
	public static String testpaidRecipient = "sandbox-merchant@shop.example";
	public static String paidAmount;
	public static String paidItemDescription;
	public static String paidMerchantName;
	/**
	 * These three values are fixed once at class load from isDev. With isDev false they become
	 * paidRecipient, mode 1 and payPalApiId.
	 */
	static String payEmail = (isDev?testpaidRecipient:paidRecipient);
	static int payPalMode = (isDev?0:1);
	static String payPalId = (isDev?testPayPalApiId:payPalApiId);
    
   
    //-------------------------------------------------
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ppObj is static, so the library is initialised only on the first onCreate and reused by
        // later instances.
        if (ppObj == null) {
            ppObj = PayPal.initWithAppID(getBaseContext(), payPalId, payPalMode);
        }
        setContentView(R.layout.pay);
        mtext =(TextView) findViewById(R.id.pay);
        marketButton=(Button) findViewById(R.id.mbtn);
        //-------------------------------------------------
        String payText;
        // Any value other than "tc" falls back to the paytext string.
        if(Text.lanuage.equals("tc")){
        	payText = getResources().getString(R.string.paytexttc);
        }
        else{
        	payText = getResources().getString(R.string.paytext);
        }
        mtext.setText(payText);
        //-------------------------------------------------
        launchPayPalButton = ppObj.getPaymentButton
               (4,this,1);
        RelativeLayout.LayoutParams params1 = new
          RelativeLayout.LayoutParams
             (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Id 1 is the target of the market button's BELOW and ALIGN_LEFT rules, so the two must
        // stay equal.
        launchPayPalButton.setId(1);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        launchPayPalButton.setLayoutParams(params1);
        // Each click starts PayPalActivity with request code 1. onActivityResult does not check
        // that code and acts on resultCode alone.
        launchPayPalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //create a simple paypal payment
                PayPalPayment newPayment = new PayPalPayment();
               
                //override paidAmount
                paidAmount = getResources().getString(R.string.money);
                newPayment.setAmount(paidAmount);

                // payEmail was fixed at class load, so a change to isDev after loading does not
                // reach this payment.
                newPayment.setRecipient(payEmail);

                //override paid item description
                paidItemDescription = getResources().getString(R.string.paidItemDescription);
                newPayment.setItemDescription(paidItemDescription);

                //override paid merchant name
                paidMerchantName = getResources().getString(R.string.paidMerchantName);
                newPayment.setMerchantName(paidMerchantName);

                // Create PayPal Activity Intent
                Intent paypalIntent = new Intent(MainPayPal.this, PayPalActivity.class);

                //Use the following keys to set the paypal extras
                paypalIntent.putExtra("com.paypal.android.PAYPAL_PAYMENT", newPayment);

                // Start paypal Activity for a result
                startActivityForResult(paypalIntent, 1);
            }
        });
        RelativeLayout.LayoutParams macbutton = new
        RelativeLayout.LayoutParams
           (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The checkout button is created in code and must be added to the layout. The market
        // button comes from the XML layout and only gets new layout params.
        RelativeLayout mainLayout=(RelativeLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(launchPayPalButton);
        
        macbutton.addRule(RelativeLayout.CENTER_IN_PARENT);
        macbutton.addRule(RelativeLayout.BELOW,1);
        macbutton.addRule(RelativeLayout.ALIGN_LEFT,1);
        marketButton.setLayoutParams(macbutton);
        // Both sizes are in pixels: 45 high and 294 wide.
        marketButton.setHeight(45);
        marketButton.setWidth(294);
        marketButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The search term is this app's package name with ".full" appended, so a package
            	// p.q searches for pname:p.q.full.
            	Uri uri=Uri.parse("market://search?q=pname:"+(MainPayPal.this).getPackageName()+".full");
    			Intent it =new Intent(Intent.ACTION_VIEW,uri);
    			startActivity(it);
            	
            }
        });
    }
   
   
    //handle paypal results
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        String pp = "com.paypal.android.";
        switch(resultCode) {
        case Activity.RESULT_OK:
            String result_ok = getResources().getString(R.string.result_ok);
        	Toast.makeText(this,result_ok,Toast.LENGTH_LONG).show();
            //save the purchase
        	readXml();
        	setResult(Activity.RESULT_OK);
            finish();
            break;
        case Activity.RESULT_CANCELED:
            String canceled = getResources().getString(R.string.canceled);
        	Toast.makeText(this,canceled ,Toast.LENGTH_LONG).show();
            // A cancel overwrites the flag with "failed", which ReadXmlActivity treats like no
            // purchase. No result is set and the activity stays open.
            SharedPreferences Settings = getSharedPreferences(SETTING_INFOS, 0);
            Settings.edit()
            .putString(NAME, "failed")
            .commit(); 
            break;
        // Result code 2 is treated as a failure whose extras carry ERROR_ID and ERROR_MESSAGE
        // under the library prefix. Only the message is shown, appended to the fail text.
        case 2:
            String errorId = data.getStringExtra(pp + "ERROR_ID");
            String errorMessage  = data.getStringExtra(pp + "ERROR_MESSAGE");
            String fail = getResources().getString(R.string.fail);
            Toast.makeText(this,fail + errorMessage ,Toast.LENGTH_SHORT).show();
        }
    }
    //-------------------------------------------------
    public final void readXml(){
    	SharedPreferences Settings = getSharedPreferences(SETTING_INFOS, 0);
    	Settings.edit()
        .putString(NAME, "purchased")
        .commit();
    	Settings.getString(NAME, "");
    }
}
