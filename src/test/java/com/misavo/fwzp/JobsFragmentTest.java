/*
 * Drives the jobs tab, page 1 of the pager, against the stub server. It covers the first five
 * jobs, a pull-up that appends the next five, keyword search, and applying, including replies that
 * arrive after the activity is gone. Blocks synchronized on server are used as tapAndLeave uses
 * them, to keep the server's answer waiting while the test acts.
 */
package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsFragmentTest extends AppTestBase {

	@Test
	public void firstPageShowsAndPullingUpAtTheEndLoadsTheNext() {
		View page = openPage(R.id.btn_jobs, 1);
		ListView list = list(page);
		// The pull-up below must append the next five after these, so row 5 is the sixth job
		// overall.
		assertEquals(5, rowCount(list));
		assertEquals("华盛电子厂招普工", text(row(list, 0), R.id.medi_tv));
		assertEquals("4500 元/月", text(row(list, 0), R.id.salary_tv));

		pullUp(page, list);
		waitUntil(() -> rowCount(list) == 10);
		assertEquals("安泰物业招保安", text(row(list, 5), R.id.medi_tv));
	}

	private static void pullUp(View page, ListView list) {
		// getCount includes the header and footer views, so count - 2 reaches the last rows. The
		// drag then starts 10 px above the bottom and moves 400 px up, which is a pull from the
		// end.
		list.setSelection(list.getCount() - 2);
		waitUntil(() -> list.getLastVisiblePosition() >= list.getCount() - 2);
		View ptr = page.findViewById(R.id.jobsList);
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
		drag(ptr, x, y, x, y - 400);
	}

	@Test
	public void aListAnsweredAfterTheUserLeftIsDropped() {
		synchronized (server) {
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		}
		// The load for the destroyed activity answers only after the block ends, yet the new start
		// must still hold one page of five rows, not ten.
		assertEquals(5, rowCount(list(openPage(R.id.btn_jobs, 1))));
	}

	@Test
	public void searchReloadsWithTheKeywords() {
		View page = openPage(R.id.btn_jobs, 1);
		ListView list = list(page);
		((EditText) page.findViewById(R.id.search_edit)).setText("电工");
		// the search starts while a pull-up's load is out, and the list is scrolled before both answer
		synchronized (server) {
			pullUp(page, list);
			page.findViewById(R.id.search_btn).performClick();
			drag(list, list.getWidth() / 2f, 10, list.getWidth() / 2f, list.getHeight() - 10);
		}
		// Only two jobs match, so neither the pull-up's page nor the earlier rows may be added to
		// the search result.
		waitUntil(() -> rowCount(list) == 2);
		assertEquals("金鼎电器招电工", text(row(list, 0), R.id.medi_tv));
		assertEquals("恒通建筑招电工", text(row(list, 1), R.id.medi_tv));
	}

	@Test
	public void applyNeedsAResume() {
		ListView list = list(openPage(R.id.btn_jobs, 1));
		// No userId is saved in this test, so the tap must stop at the resume prompt.
		row(list, 0).findViewById(R.id.requset_btn).performClick();
		waitForToast("请先完善简历！");
	}

	@Test
	public void applyMarksTheRowAppliedAndOpensTheStateScreen() throws Exception {
		setUser(newUser("普工"));
		ListView list = list(openPage(R.id.btn_jobs, 1));
		View button = row(list, 1).findViewById(R.id.requset_btn);
		assertEquals(R.drawable.btn_request_bg, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		waitForToast("申请成功");
		assertEquals(R.drawable.btn_has_request_bg, shadowOf(button.getBackground()).getCreatedFromResId());

		row(list, 1).findViewById(R.id.requset_btn).performClick();
		Intent state = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StateActivity.class.getName(), state.getComponent().getClassName());
		// 3 is the applied state, the label at index 3 of StateActivity's table.
		assertEquals(3, state.getIntExtra("state", 0));
		assertEquals("FW", state.getStringExtra("code").substring(0, 2));
		assertEquals("顺达物流招司机", state.getStringExtra("name"));
		assertEquals("港口大道88号", state.getStringExtra("address"));
		assertEquals("2026-12-12 09:00", state.getStringExtra("time"));

		// the server keeps the state: a new start shows the row applied
		ListView again = list(openPage(R.id.btn_jobs, 1));
		assertEquals(R.drawable.btn_has_request_bg, shadowOf(row(again, 1).findViewById(R.id.requset_btn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void applyAnsweredAfterTheUserLeftIsKept() throws Exception {
		setUser(newUser("普工"));
		// The apply reaches the server only after the activity is destroyed, and the server must
		// still record it for the next start.
		tapAndLeave(R.id.btn_jobs, 1, R.id.requset_btn);
		ListView again = list(openPage(R.id.btn_jobs, 1));
		assertEquals(R.drawable.btn_has_request_bg, shadowOf(row(again, 0).findViewById(R.id.requset_btn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void applyRefusedByTheServerShowsItsReason() {
		// An id with no user on the stub server. The server answers with the reason shown in the
		// toast, and the button keeps its unapplied background.
		setUser(404);
		ListView list = list(openPage(R.id.btn_jobs, 1));
		View button = row(list, 0).findViewById(R.id.requset_btn);
		button.performClick();
		waitForToast("用户不存在");
		assertEquals(R.drawable.btn_request_bg, shadowOf(button.getBackground()).getCreatedFromResId());
	}
}
