package com.misavo.fwzp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in job server where fwzp.url points and runs the app as its launcher does. */
public abstract class AppTestBase {
	/** Started before the tests' application, which asks it for the download URL at its start. */
	protected static JobServer server;
	protected ActivityController<?> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		server = JobServer.load("stubs/jobs.json");
		server.start(URI.create(System.getProperty("fwzp.url")).getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Starts the launcher activity of the manifest with intent's extras, and waits for it. */
	protected MainActivity launch(Intent extras) {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.misavo.fwzp").putExtras(extras);
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return (MainActivity) controller.get();
	}

	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
