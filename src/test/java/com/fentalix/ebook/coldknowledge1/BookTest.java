/*
 * Robolectric tests that walk the reader app screen by screen. Each test starts an activity,
 * clicks real views, then builds the next activity from the intent the last one started, through
 * start and next. Font size and scroll position live in static fields of Text, and so does the
 * language set by the Cover buttons, so state carries across activities. Chapter 31 and later are
 * gated behind MainPayPal, both from the list and when paging. Bookmarks are kept per language and
 * found in Activity01's view tree by child index.
 */
package com.fentalix.ebook.coldknowledge1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.common.promotion.XMLActivity;
import com.fentalix.ebook.coldknowledge1.bookmark.Activity01;

import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The welcome tap, Cover, the chapter list, the reader and the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

	@Before
	public void resetReaderState() {
		// These statics outlive every activity; without this reset one test's zoom or scroll would
		// carry into the next, and 18 is the size the zoom checks return to.
		Text.txtsize = 18;
		Text.scrollY = 0;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives create, start, resume and the visible step, so views and adapters exist
		// when the test touches them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Follows the intent that the activity started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
		// next start not yet read. If nothing was started, the intent is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/**
	 * button1 opens the list with Text.lanuage "tc" and button2 with "sc", as
	 * coverButtonsOpenBothLanguagesAndPromotion checks.
	 */
	static ReadXmlActivity openList(int languageButton) {
		Cover cover = start(Cover.class, null);
		cover.findViewById(languageButton).performClick();
		return next(cover, ReadXmlActivity.class);
	}

	static Text openChapter(ReadXmlActivity list, int position) {
		// The position is passed as the id as well; the list's item-click handling picks the
		// chapter.
		list.getListView().performItemClick(null, position, position);
		return next(list, Text.class);
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs work the click posted, such as scrolls and toasts, before
		// the asserts look.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void welcomeTapOpensCoverAtOnce() {
		Welcome welcome = start(Welcome.class, null);
		// Cancelled so the timer can't start Cover by itself; the tap stays the only route under
		// test.
		welcome.timer.cancel();
		welcome.findViewById(R.id.welcome).performClick();
		assertTrue(welcome.isFinishing());
		next(welcome, Cover.class);
	}

	@Test
	public void coverButtonsOpenBothLanguagesAndPromotion() {
		Cover cover = start(Cover.class, null);
		cover.findViewById(R.id.button1).performClick();
		Intent tc = shadowOf(cover).getNextStartedActivity();
		assertEquals("tc", Text.lanuage);
		assertEquals(Constants.fullTcChapter, tc.getStringExtra(Constants.KEY_FULL_CONFIG));
		assertEquals(Constants.trailTcChapter, tc.getStringExtra(Constants.KEY_TRAIL_CONFIG));
		cover.findViewById(R.id.button2).performClick();
		Intent sc = shadowOf(cover).getNextStartedActivity();
		assertEquals("sc", Text.lanuage);
		assertEquals(Constants.fullScChapter, sc.getStringExtra(Constants.KEY_FULL_CONFIG));
		assertEquals(Constants.trailScChapter, sc.getStringExtra(Constants.KEY_TRAIL_CONFIG));
		cover.findViewById(R.id.button3).performClick();
		assertEquals(XMLActivity.class.getName(),
				shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
		cover.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(cover.isFinishing());
	}

	@Test
	public void chapterListShowsTrialTitlesAndGatesChapter31() throws Exception {
		ReadXmlActivity list = openList(R.id.button2);
		ListView view = list.getListView();
		// Every trial chapter has a row: 58 rows for 58 chapters in the trial XML. Paid chapters
		// keep a suffix, as row 57 shows.
		assertEquals(58, view.getCount());
		assertEquals(58, SaxReadxml.readXml(BookTest.class.getClassLoader()
				.getResourceAsStream(Constants.trailScChapter)).getChapters().size());
		assertEquals("第1则 冷知识", view.getItemAtPosition(0));
		assertEquals("第58则 冷知识（付费）", view.getItemAtPosition(57));

		// Position 29 is chapter 30, the last that opens straight into Text.
		Text chapter30 = openChapter(list, 29);
		assertEquals("第30则 冷知识", shown(chapter30, R.id.chapter));
		// Position 30 is chapter 31; without a purchase it starts MainPayPal for a result, so the
		// list can react when payment ends.
		view.performItemClick(null, 30, 30);
		Intent pay = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(MainPayPal.class.getName(), pay.getComponent().getClassName());

		list.findViewById(R.id.bmk).performClick();
		next(list, Activity01.class);
	}

	@Test
	public void readerShowsChapterZoomsPagesAndWrapsAround() {
		Text text = openChapter(openList(R.id.button1), 0);
		assertTrue(shown(text, R.id.text).startsWith("第1則冷知識的正文"));
		assertEquals("第1則 冷知識", shown(text, R.id.chapter));

		click(text, R.id.btn_max);
		// Each zoom step changes the size by 4: 18 to 22, then back to 18.
		assertEquals(22, Text.txtsize);
		click(text, R.id.btn_min);
		assertEquals(18, Text.txtsize);

		ScrollView scroll = (ScrollView) text.findViewById(R.id.ScrollView01);
		// btn5 scrolls down and btn6 back up; only the direction is checked, not the distance.
		click(text, R.id.btn5);
		int down = scroll.getScrollY();
		assertTrue(down > 0);
		click(text, R.id.btn6);
		assertTrue(scroll.getScrollY() < down);

		// btn_q on chapter 1 wraps to chapter 58, and btn_h on 58 wraps to 1. The reader stays
		// open on this path, even though 58 carries the paid suffix.
		click(text, R.id.btn_q);
		assertEquals("第58則 冷知識（付費）", shown(text, R.id.chapter));
		assertTrue(shown(text, R.id.text).startsWith("第58則"));
		click(text, R.id.btn_h);
		assertEquals("第1則 冷知識", shown(text, R.id.chapter));
		click(text, R.id.btn_h);
		// A further btn_h from the wrapped chapter 1 lands on 2, so the wrap left a consistent
		// position.
		assertTrue(shown(text, R.id.text).startsWith("第2則"));
		assertFalse(text.isFinishing());
	}

	@Test
	public void nextIntoChapter31UnpaidOpensPayment() {
		Text text = openChapter(openList(R.id.button2), 29);
		// Paging forward from 30 into 31 without a purchase shows the sc toast, closes the reader
		// and starts the payment screen.
		click(text, R.id.btn_h);
		assertEquals(text.getString(R.string.toastsc), ShadowToast.getTextOfLatestToast());
		assertTrue(text.isFinishing());
		next(text, MainPayPal.class);
	}

	@Test
	public void bookmarkIsStoredPerLanguageAndOpensItsPlace() {
		// Pins the clock so the bookmark label's date part can be asserted exactly.
		SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-15T12:00:00Z").toEpochMilli());
		Text text = openChapter(openList(R.id.button1), 4);
		click(text, R.id.btn7);
		assertEquals(text.getString(R.string.addbookmarktc), ShadowToast.getTextOfLatestToast());

		// Opening the sc list switches the language, and the sc bookmark list then holds none of
		// the tc bookmarks.
		openList(R.id.button2);
		assertEquals(0, bookmarks(start(Activity01.class, null)).getCount());
		openList(R.id.button1);
		Activity01 marks = start(Activity01.class, null);
		ListView list = bookmarks(marks);
		assertEquals(1, list.getCount());
		// Column 1 of a bookmark row's cursor holds its label, which begins with the date and a
		// space.
		String label = ((Cursor) list.getItemAtPosition(0)).getString(1);
		assertTrue(label, label.startsWith("2026-12-15 "));

		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		// In this dialog the neutral button opens the bookmark's chapter in Text; the positive one
		// deletes it, as the next test shows.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第5則 冷知識", shown(next(marks, Text.class), R.id.chapter));
	}

	@Test
	public void bookmarkIsDeletedFromDialogOrWithDpadRight() {
		Text text = openChapter(openList(R.id.button2), 0);
		// Two taps on the same chapter store two bookmarks; duplicates are kept, so each delete
		// path below removes one.
		click(text, R.id.btn7);
		click(text, R.id.btn7);
		Activity01 marks = start(Activity01.class, null);
		ListView list = bookmarks(marks);
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, bookmarks(marks).getCount());
		// Releasing DPAD_RIGHT on the bookmark screen deletes too, taking the count from 1 to 0.
		marks.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(0, bookmarks(marks).getCount());

		// Back here finishes the bookmark screen and starts Cover rather than returning to the
		// reader.
		marks.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(marks.isFinishing());
		next(marks, Cover.class);
	}

	@Test
	public void backStoresLastPlaceAndBookmarksResumeIt() {
		ReadXmlActivity list = openList(R.id.button2);
		Text text = openChapter(list, 6);
		click(text, R.id.btn_max);
		// Back from the reader records the chapter and size 22 as the last place, then resets
		// Text.txtsize to 18.
		text.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(18, Text.txtsize);

		Activity01 marks = start(Activity01.class, null);
		// Child 1 of the bookmark screen's root shows the last place; tapping it restores size 22
		// before Text opens.
		TextView last = (TextView) content(marks).getChildAt(1);
		assertTrue(last.getText().toString().contains("第7则冷知识的正文"));
		last.performClick();
		assertEquals(22, Text.txtsize);
		Text resumed = next(marks, Text.class);
		assertEquals("第7则 冷知识", shown(resumed, R.id.chapter));
		assertTrue(shown(resumed, R.id.text).startsWith("第7则"));
	}

	static ViewGroup content(Activity activity) {
		// The first child of android.R.id.content is the root of the layout the activity set.
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static ListView bookmarks(Activity01 marks) {
		// Child 3 of that root is the bookmark ListView; reordering the bookmark layout breaks
		// these helpers.
		return (ListView) content(marks).getChildAt(3);
	}
}
