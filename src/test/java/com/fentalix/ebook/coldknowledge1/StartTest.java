/*
 * Launches the app from its manifest launcher intent and waits out the welcome delay in real time.
 * It then builds the screen that Welcome started and walks its view tree to collect button labels
 * in layout order.
 */
package com.fentalix.ebook.coldknowledge1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app the way Android does, from the launcher intent of its manifest,
 * waits past the welcome screen and prints the screen it reached with its button labels.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsWelcomeThenCover() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the activity the manifest marks as MAIN and LAUNCHER. Null would mean there is
		// none, and the next line would throw.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by name from the intent, so the test follows the manifest instead of
		// naming Welcome.
		Activity welcome = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(welcome instanceof Welcome);
		assertTrue(welcome.findViewById(R.id.welcome).getBackground() != null);

		// 1.6 s must exceed the welcome delay. Idling afterwards runs whatever the timer handed to
		// the main thread, including the start of the next screen.
		Thread.sleep(1600);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();

		List<String> labels = new ArrayList<String>();
		collectButtonLabels(screen.getWindow().getDecorView(), labels);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Buttons: " + labels);
		assertEquals(Cover.class, screen.getClass());
		// Labels come in depth-first view order, so reordering Cover's buttons changes this
		// string.
		assertEquals("[繁體中文, 简体中文, 更多应用]", labels.toString());
	}

	/**
	 * Depth-first walk. A Button, including subclasses such as CheckBox, is recorded and not
	 * entered; any other ViewGroup is searched child by child in index order.
	 */
	private static void collectButtonLabels(View view, List<String> labels) {
		if (view instanceof Button) {
			labels.add(((Button) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectButtonLabels(group.getChildAt(i), labels);
			}
		}
	}
}
