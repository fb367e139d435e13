/*
 * Stand-in for the PayPal payment library (MEP), which is not served from any registry. It only
 * hands out the checkout button; no payment is ever made. See README.md.
 */
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {
	public static PayPal initWithAppID(Context context, String appId, int server) {
		return new PayPal();
	}

	public CheckoutButton getPaymentButton(int buttonType, Context context, int textType) {
		return new CheckoutButton(context);
	}
}
