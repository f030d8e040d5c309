package com.misavo.fwzp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.misavo.beans.Constants;
import com.misavo.utils.HttpUtils;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

import org.json.JSONObject;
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
	protected static MainActivity launch(Intent extras) {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.misavo.fwzp").putExtras(extras);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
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

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger's drag over view from (x0, y0) to (x1, y1) in ten moves, then the main looper runs. */
	protected static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The view of the pager's page index, as FragmentPagerAdapter tags its fragments. */
	protected static View page(MainActivity activity, int index) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + index).getView();
	}

	/** Launches the app and taps the tab that shows the page index. */
	protected static View openPage(int tab, int index) {
		MainActivity activity = launch(new Intent());
		activity.findViewById(tab).performClick();
		return page(activity, index);
	}

	/** Taps button in the first row of the tab's page index, and closes the app before the server answers. */
	protected static void tapAndLeave(int tab, int index, int button) {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		app.get().findViewById(tab).performClick();
		ListView list = list(page(app.get(), index));
		synchronized (server) {
			row(list, 0).findViewById(button).performClick();
			app.pause().stop().destroy();
		}
	}

	/** The list of a jobs page, once it has loaded. */
	protected static ListView list(View page) {
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.jobsList)).getRefreshableView();
		waitUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		return list;
	}

	/** The row of the list's item i, as the list's adapter makes it. */
	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	protected static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Saves a resume on the server as the app does, and returns the user's id. */
	protected static int newUser(String work) throws Exception {
		return new JSONObject(HttpUtils.getHttpString(Constants.SUBMIT_RESUME_URL, "{\"userId\":0,\"work\":\"" + work + "\"}")).getInt("id");
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("FWZP", Context.MODE_PRIVATE);
	}

	protected static void setUser(int userId) {
		prefs().edit().putInt("userId", userId).commit();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
