/*
 * Walks the launch the way a user would see it. Each round builds the screen the last Intent
 * names, idles the looper until that screen starts another, and prints what it shows. The walk
 * ends when a screen starts nothing within the wait, or when it reaches the terms or home screen,
 * which only get time to settle. The last screen built is then drawn to a PNG. Nothing is
 * asserted.
 */
package com.brilalix.ploan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, the host's part and no more: launches the app from its launcher intent with the
 * stand-ins up and the signing certificate installed, follows each screen that opens the next
 * until the launch lands, prints each screen's class and visible texts, and saves the last
 * screen as target/launch.png. Run: stubs/run-standins mvn -q test -Dtest=LaunchRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRunner {

	@Test
	public void launch() throws Exception {
		HostSupport.installSignature();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		while (intent != null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, intent).setup().get();
			boolean landed = screen instanceof FirstTimeTNCActivity || screen instanceof MainActivity;
			intent = null;
			// A landed screen gets 30 rounds, about three seconds, to finish loading; any other
			// screen gets up to 100 rounds to start the next one, and the walk stops there if it
			// doesn't.
			for (int i = 0; i < (landed ? 30 : 100) && intent == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(100);
				// A landed screen never reads a next Intent, so the outer loop ends after it.
				intent = landed ? null : shadowOf(app).getNextStartedActivity();
			}
			System.out.println("== " + screen.getClass().getName());
			print(screen.getWindow().getDecorView());
			// The latest dialog is printed only while it is showing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("-- dialog");
				print(dialog.getWindow().getDecorView());
			}
		}
		snapshot(screen.getWindow().getDecorView(), new File("target/launch.png"));
	}

	private static void print(View view) {
		// An invisible view hides its whole subtree, so its children aren't visited.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Non-empty texts are printed depth-first, in layout order, each indented.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void snapshot(View view, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A view that was never laid out has zero size, which makes createBitmap throw into
			// the catch below.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("screenshot: " + file);
		} catch (Exception | LinkageError e) {
			System.out.println("no screenshot: " + e);
		}
	}
}
