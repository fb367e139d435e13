/*
 * Tests the purchase screen reached from chapter 31. openPayment taps row 30 and starts MainPayPal
 * from the intent the list started for a result, with request code 0. checkout taps the checkout
 * button and captures the PayPalActivity intent, with request code 1. Results are then fed back
 * with receiveResult, so the paid, cancelled and error branches each run without a real payment.
 * The outcome is stored in MainPayPal's shared preferences, and the list unlocks chapters when it
 * gets RESULT_OK from MainPayPal.
 */
package com.fentalix.ebook.coldknowledge1;

import static com.fentalix.ebook.coldknowledge1.BookTest.openList;
import static com.fentalix.ebook.coldknowledge1.BookTest.shown;
import static com.fentalix.ebook.coldknowledge1.BookTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The purchase screen, against the payment library's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPayPalTest {

	/** Taps chapter 31 in the list and opens the payment screen it asks for. */
	static MainPayPal openPayment(ReadXmlActivity list) {
		list.getListView().performItemClick(null, 30, 30);
		ShadowActivity.IntentForResult pay = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(0, pay.requestCode);
		return start(MainPayPal.class, pay.intent);
	}

	/** Taps the checkout button and returns the payment activity's intent. */
	static Intent checkout(MainPayPal pay) {
		// Id 1 and request code 1 are what MainPayPal gives the checkout button and the payment
		// request; changing either breaks this helper.
		pay.findViewById(1).performClick();
		ShadowActivity.IntentForResult payment = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(1, payment.requestCode);
		assertEquals(PayPalActivity.class.getName(), payment.intent.getComponent().getClassName());
		return payment.intent;
	}

	static String purchase(Activity activity) {
		// Mode 0 is MODE_PRIVATE. The empty default means no outcome was ever stored, which the
		// error test expects.
		return activity.getSharedPreferences(MainPayPal.SETTING_INFOS, 0).getString(MainPayPal.NAME, "");
	}

	@Test
	public void paidPaymentUnlocksTheFullBook() {
		ReadXmlActivity list = openList(R.id.button1);
		MainPayPal pay = openPayment(list);
		assertEquals(pay.getString(R.string.paytexttc), shown(pay, R.id.pay));
		Intent payment = checkout(pay);
		assertTrue(payment.getSerializableExtra("com.paypal.android.PAYPAL_PAYMENT") instanceof PayPalPayment);
		// PayPalPayment has no getters, so amount and strings are checked through MainPayPal's
		// static copies.
		assertEquals("1.99", MainPayPal.paidAmount);
		assertEquals(pay.getString(R.string.paidItemDescription), MainPayPal.paidItemDescription);
		assertEquals(pay.getString(R.string.paidMerchantName), MainPayPal.paidMerchantName);

		// receiveResult finds request code 1 by matching this intent, so the intent from checkout
		// must be passed back.
		shadowOf(pay).receiveResult(payment, Activity.RESULT_OK, new Intent());
		assertEquals(pay.getString(R.string.result_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("purchased", purchase(pay));
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());

		// Matched to the list's earlier request with Intent.filterEquals, which ignores extras, so
		// a bare intent for MainPayPal will do.
		shadowOf(list).receiveResult(new Intent(list, MainPayPal.class), Activity.RESULT_OK, null);
		ListView view = list.getListView();
		// Once unlocked, row 30 drops its paid suffix and opens Text instead of the payment
		// screen.
		assertEquals("第31則 冷知識", view.getItemAtPosition(30));
		view.performItemClick(null, 30, 30);
		assertEquals(Text.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paymentStandInAnswersUnpaidAndChaptersStayClosed() {
		ReadXmlActivity list = openList(R.id.button2);
		MainPayPal pay = openPayment(list);
		assertEquals(pay.getString(R.string.paytext), shown(pay, R.id.pay));
		Intent payment = checkout(pay);
		// Starting PayPalActivity from the checkout intent finishes it at once. Its result code
		// and intent are then relayed to MainPayPal.
		PayPalActivity payPal = start(PayPalActivity.class, payment);
		assertTrue(payPal.isFinishing());

		shadowOf(pay).receiveResult(payment, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());
		assertEquals(pay.getString(R.string.canceled), ShadowToast.getTextOfLatestToast());
		// A cancel stores "failed" and leaves the screen open; the list still asks for payment at
		// chapter 31 afterwards.
		assertEquals("failed", purchase(pay));
		assertFalse(pay.isFinishing());
		openPayment(list);

		// mbtn starts ACTION_VIEW on a market search by package name.
		pay.findViewById(R.id.mbtn).performClick();
		Intent market = shadowOf(pay).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pname:com.fentalix.ebook.coldknowledge1.full", market.getDataString());
	}

	@Test
	public void paymentErrorShowsItsMessage() {
		MainPayPal pay = openPayment(openList(R.id.button2));
		Intent error = new Intent().putExtra("com.paypal.android.ERROR_ID", "10001")
				.putExtra("com.paypal.android.ERROR_MESSAGE", "network unreachable");
		// Result code 2 with ERROR_ID and ERROR_MESSAGE extras shows the fail string followed by
		// the message only. Nothing is stored and the screen stays open.
		shadowOf(pay).receiveResult(checkout(pay), 2, error);
		assertEquals(pay.getString(R.string.fail) + "network unreachable", ShadowToast.getTextOfLatestToast());
		assertEquals("", purchase(pay));
		assertFalse(pay.isFinishing());
	}
}
