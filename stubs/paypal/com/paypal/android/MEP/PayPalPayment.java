/*
 * Stand-in for the PayPal payment library's payment: it only carries what the app sets on it.
 * See README.md.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

public class PayPalPayment implements Serializable {
	private String amount;
	private String recipient;
	private String itemDescription;
	private String merchantName;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
}
