/*
 * Tests the promotion list and HttpDownloader against a local HTTP server. startServer takes the
 * URL from the promotion.url system property. Failing that, it starts PromotionServer on a free
 * port and publishes that URL in the property. base is the URL cut before /sharing/ and is used to
 * build icon addresses. Downloads and icon loads finish in the background, so await polls while
 * idling the main looper. The list checks cover grouping under category headers, which rows are
 * enabled, leaving out this book's own id, and the market search on tap.
 */
package com.fentalix.ebook.coldknowledge1;

import static com.fentalix.ebook.coldknowledge1.BookTest.next;
import static com.fentalix.ebook.coldknowledge1.BookTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.common.promotion.AppDetail;
import com.fentalix.common.promotion.HttpDownloader;
import com.fentalix.common.promotion.XMLActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import promotionserver.PromotionServer;

/** The promotion list and the downloader, against the promotion server's stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	/**
	 * Null when promotion.url was already set, so stopServer stops only a server this class
	 * started.
	 */
	private static HttpServer server;
	private static String base;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Uses the server that promotion.url names (see README), else starts one on a free port. */
	@BeforeClass
	public static void startServer() throws Exception {
		String url = System.getProperty("promotion.url");
		if (url == null) {
			// Port 0 lets the system pick a free port, which getPort then reads back.
			server = PromotionServer.start(0);
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sharing/android_getapps.php?app_id=";
			// Stored so later reads of promotion.url in this run get the same server.
			System.setProperty("promotion.url", url);
		}
		base = url.substring(0, url.indexOf("/sharing/"));
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			// A delay of 0 means open exchanges are not waited for.
			server.stop(0);
		}
	}

	@Test
	public void promotionListGroupsOtherAppsByCategory() throws Exception {
		// The timer is cancelled at once, so Welcome starts no screen by itself while this test
		// waits.
		start(Welcome.class, null).timer.cancel();
		Cover cover = start(Cover.class, null);
		cover.findViewById(R.id.button3).performClick();
		XMLActivity activity = next(cover, XMLActivity.class);
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		// 5 rows: two category headers plus three apps, which is the four listed apps minus this
		// book.
		await(() -> adapter.getCount() == 5);

		List<String> ids = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		int sudoku = -1;
		View recycled = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Only AppDetail rows are enabled, so header rows can't be clicked.
			assertEquals(item instanceof AppDetail, adapter.isEnabled(i));
			// An app row is handed back for the next app row, as the list does on scrolling.
			View row = adapter.getView(i, item instanceof AppDetail ? recycled : null, list);
			if (item instanceof AppDetail) {
				recycled = row;
				AppDetail app = (AppDetail) item;
				ids.add(app.getId());
				names.add(app.getName());
				assertEquals(app.getName(), ((TextView) row.findViewById(R.id.appName)).getText().toString());
				// The description is expected after a leading newline.
				assertEquals("\n" + app.getDescription(), ((TextView) row.findViewById(R.id.appDesc)).getText().toString());
				ImageView icon = (ImageView) row.findViewById(R.id.icon);
				await(() -> icon.getDrawable() != null);
				assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
				if (app.getId().equals("com.fentalix.game.sudoku")) {
					sudoku = i;
				}
			} else {
				assertTrue(item.equals("电子书") || item.equals("游戏"));
				assertEquals(item, ((TextView) row.findViewById(R.id.list_header_title)).getText().toString());
			}
		}
		assertEquals(3, ids.size());
		assertTrue(names.contains("笑话 & 谜语"));
		// This book's own package id is left out even though the server lists it.
		assertFalse(ids.contains("com.fentalix.ebook.coldknowledge1"));

		// Tapping the sudoku row found above should start a market search for its id.
		list.performItemClick(null, sudoku, sudoku);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pname:com.fentalix.game.sudoku", market.getDataString());
	}

	/** Waits for the background downloads and runs what they post to the main thread. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 seconds. Each round runs the work posted to the main
		// thread; the final assert fails the test if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void downloaderReturnsBodyAndSavesFilesOnce() throws Exception {
		HttpDownloader downloader = new HttpDownloader();
		String body = downloader.download(base + "/sharing/android_getapps.php?app_id=x");
		assertTrue(body.startsWith("<?xml"));
		assertTrue(body.contains("<App id=\"com.fentalix.game.sudoku\"><category>游戏</category><name>数独</name>"));

		String icon = base + "/icons/com.fentalix.game.sudoku.png";
		String path = folder.getRoot() + "/icons/";
		// downFile returns 0 once saved, 1 when the target file is already there, and -1 for a
		// missing icon (404), leaving no file behind.
		assertEquals(0, downloader.downFile(icon, path, "sudoku.png"));
		// A relative path, so the test must run from the project folder to find the served icon.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/icons/com.fentalix.game.sudoku.png")),
				Files.readAllBytes(Paths.get(path, "sudoku.png")));
		assertEquals(1, downloader.downFile(icon, path, "sudoku.png"));
		assertEquals(-1, downloader.downFile(base + "/icons/none.png", path, "none.png"));
		assertFalse(new File(path, "none.png").exists());
	}
}
