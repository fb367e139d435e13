/*
 * Stand-in for the PayPal payment library's checkout button: a plain button labelled "PayPal".
 * See README.md.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class CheckoutButton extends Button {
	public CheckoutButton(Context context) {
		super(context);
		setText("PayPal");
	}
}
