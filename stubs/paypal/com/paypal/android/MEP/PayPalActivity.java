/*
 * Stand-in for the PayPal payment library's payment screen. No payment can be made here: it always
 * answers unpaid (RESULT_CANCELED). See README.md.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
