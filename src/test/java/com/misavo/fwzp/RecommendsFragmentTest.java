/*
 * Drives the recommended tab, page 2, whose list depends on the work in the saved resume: 电工 and
 * 厨师 give three jobs. It checks that accepting and refusing are kept by the server and that a
 * reused row view shows its own job's state. It also checks that loads which overlap, or outlive
 * the screen, add no duplicates and lose no answer.
 */
package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendsFragmentTest extends AppTestBase {

	@Test
	public void noResumeShowsTheNoDataText() {
		View page = openPage(R.id.btn_recommend, 2);
		ListView list = list(page);
		// No userId is saved here, so nothing is recommended and the no-data text shows.
		assertEquals(0, rowCount(list));
		assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_tv).getVisibility());
	}

	@Test
	public void acceptAndRefuseChangeTheRowsAndTheServersState() throws Exception {
		setUser(newUser("电工,厨师"));
		View page = openPage(R.id.btn_recommend, 2);
		ListView list = list(page);
		assertEquals(View.GONE, page.findViewById(R.id.no_data_tv).getVisibility());
		assertEquals(3, rowCount(list));
		assertEquals("金鼎电器招电工", text(row(list, 0), R.id.medi_tv));
		assertEquals("香满楼招厨师", text(row(list, 1), R.id.medi_tv));

		View accepted = row(list, 0);
		accepted.findViewById(R.id.accept_btn).performClick();
		waitForToast("已接受");
		Button state = (Button) accepted.findViewById(R.id.state_btn);
		assertEquals("已接受(点击查看进程)", state.getText().toString());
		// After an answer, the accept and refuse group hides and the state button shows the
		// outcome, state 4 for accepted.
		assertEquals(View.GONE, accepted.findViewById(R.id.check_btns).getVisibility());
		state.performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StateActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("state", 0));
		assertEquals("金鼎电器招电工", started.getStringExtra("name"));
		// the row made again opens the state screen with the accepted state too
		row(list, 0).findViewById(R.id.state_btn).performClick();
		// row() builds a fresh view, so the accepted state must come from the adapter's item, not
		// from the first view.
		assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("state", 0));

		View refused = row(list, 1);
		refused.findViewById(R.id.refuse_btn).performClick();
		waitForToast("已拒绝");
		state = (Button) refused.findViewById(R.id.state_btn);
		assertEquals("已拒绝", state.getText().toString());
		assertEquals(page.getResources().getColor(R.color.red), state.getCurrentTextColor());

		// a new start reads both states back from the server
		ListView again = list(openPage(R.id.btn_recommend, 2));
		assertEquals("已接受(点击查看进程)", text(row(again, 0), R.id.state_btn));
		assertEquals("已拒绝", text(row(again, 1), R.id.state_btn));
		// The third job was never answered, so its accept and refuse group shows again.
		assertEquals(View.VISIBLE, row(again, 2).findViewById(R.id.check_btns).getVisibility());
		// the accepted row's view, used again for the refused job, opens no state screen
		again.getAdapter().getView(again.getHeaderViewsCount() + 1, row(again, 0), again).findViewById(R.id.state_btn).performClick();
		// Null means the refused row did not keep the accepted view's click action.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aPullUpDuringTheFirstLoadAddsNoJobTwice() throws Exception {
		setUser(newUser("电工,厨师"));
		View page;
		synchronized (server) {
			page = openPage(R.id.btn_recommend, 2);
			View ptr = page.findViewById(R.id.jobsList);
			// The drag's coordinates need the list to be laid out first.
			waitUntil(() -> ptr.getHeight() > 0);
			drag(ptr, ptr.getWidth() / 2f, ptr.getHeight() - 10, ptr.getWidth() / 2f, ptr.getHeight() - 410);
		}
		ListView list = list(page);
		waitUntil(() -> !((PullToRefreshListView) page.findViewById(R.id.jobsList)).isRefreshing());
		// The first load and the pull-up's load both answer after the block, yet each of the three
		// jobs must appear only once.
		assertEquals(3, rowCount(list));
	}

	@Test
	public void acceptAnsweredAfterTheUserLeftIsKept() throws Exception {
		setUser(newUser("电工"));
		tapAndLeave(R.id.btn_recommend, 2, R.id.accept_btn);
		// The accept reached the server after the activity was destroyed, yet the next start shows
		// the first row accepted.
		assertEquals("已接受(点击查看进程)", text(row(list(openPage(R.id.btn_recommend, 2)), 0), R.id.state_btn));
	}
}
