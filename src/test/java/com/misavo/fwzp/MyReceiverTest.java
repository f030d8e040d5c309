/*
 * Sends push broadcasts the way the push SDK would and checks what MyReceiver and MainActivity do
 * with them. Only a type 3 message reloads the jobs list, a recreated activity receives in the old
 * one's place, and an opened notification starts on tab 2.
 */
package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends AppTestBase {

	private static void push(String extras) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "msg").putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Runs the main looper so that the receivers, including the one for MyReceiver's forwarded
		// broadcast, finish before this returns.
		idle();
	}

	@Test
	public void aType3MessageReloadsTheJobsListAndOthersChangeNothing() throws Exception {
		ListView list = list(openPage(R.id.btn_jobs, 1));
		JSONObject job = server.data.getJSONArray("jobs").getJSONObject(0);
		job.put("name", "新职位");
		try {
			push("{\"type\":1}");
			push("not json");
			push(null);
			// Type 1, text that is not JSON, and no extras at all each leave the list unchanged,
			// even though the server's first job was renamed.
			assertEquals(5, rowCount(list));
			assertEquals("华盛电子厂招普工", text(row(list, 0), R.id.medi_tv));
			push("{\"type\":3}");
			waitUntil(() -> rowCount(list) == 5 && "新职位".equals(text(row(list, 0), R.id.medi_tv)));
		} finally {
			// The server data is shared by the class's other tests, so the name is put back.
			job.put("name", "华盛电子厂招普工");
		}
	}

	@Test
	public void aScreenMadeAgainReceivesInTheOldOnesPlace() {
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		app.get().findViewById(R.id.btn_jobs).performClick();
		app.recreate();
		// Exactly one receiver means only the new activity's receiver remains.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)).size());
		ListView list = list(page(app.get(), 1));
		synchronized (server) {
			push("{\"type\":3}");
			// With the server held, the reload has already cleared the rows, but no answer has
			// arrived yet.
			assertEquals(0, rowCount(list));
		}
		waitUntil(() -> rowCount(list) == 5);
	}

	@Test
	public void anOpenedNotificationStartsOnTheRecommendedTab() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(started.getBooleanExtra("isFromPush", false));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
	}
}
