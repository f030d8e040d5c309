/*
 * Drives the resume page of a freshly launched app through the shared test base: fill types into
 * fields and picks the sex from its dialog, then the save button is pressed. One test checks that
 * a save stores the server's user id and the answers in preferences, locks the form, and that a
 * later save after edit reuses the same id. Another checks that each empty field blocks the
 * request with its own toast. A third checks that the server's refusal is shown and leaves the
 * form open.
 */
package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResumeFragmentTest extends AppTestBase {

	private static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	private static void chooseSex(View page, int choice) {
		page.findViewById(R.id.sex_tv).performClick();
		// The sex field opens a list dialog, and the click goes to the newest alert dialog. Index
		// 1 gives "女" and index 0 gives "男", as the tests assert.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
	}

	private static void fill(View page) {
		type(page, R.id.name_tv, "张三");
		chooseSex(page, 1);
		type(page, R.id.age_tv, "30");
		type(page, R.id.phone_tv, "13800000000");
		type(page, R.id.job_tv, "电工，焊工");
		type(page, R.id.addr_tv, "人民路1号");
	}

	@Test
	public void saveSendsTheResumeStoresTheIdAndLocksTheForm() {
		View page = page(launch(new Intent()), 0);
		fill(page);
		page.findViewById(R.id.save_btn).performClick();
		waitForToast("提交成功！");
		int userId = prefs().getInt("userId", 0);
		assertTrue(userId > 0);
		assertEquals("女", prefs().getString("sex", ""));
		assertEquals(30, prefs().getInt("age", 0));
		assertEquals("电工，焊工", prefs().getString("job", ""));
		assertFalse(page.findViewById(R.id.name_tv).isEnabled());
		assertEquals(View.GONE, page.findViewById(R.id.save_btn).getVisibility());

		// edited and saved again, the same user is updated
		page.findViewById(R.id.edit).performClick();
		// Edit re-enables the fields and brings back the save button that the first save hid.
		assertTrue(page.findViewById(R.id.name_tv).isEnabled());
		type(page, R.id.name_tv, "李四");
		page.findViewById(R.id.save_btn).performClick();
		// No toast is awaited for this save, so the test polls preferences until the new name is
		// stored.
		waitUntil(() -> "李四".equals(prefs().getString("name", "")));
		// Sending the stored id makes the server update that resume instead of issuing a new id.
		assertEquals(userId, prefs().getInt("userId", 0));

		// a new start shows the saved resume, locked
		View again = page(launch(new Intent()), 0);
		assertEquals("李四", text(again, R.id.name_tv));
		assertEquals("女", text(again, R.id.sex_tv));
		assertEquals(View.VISIBLE, again.findViewById(R.id.edit).getVisibility());
		// A locked form drops the sex field's click listener, so the dialog can't be opened.
		assertFalse(again.findViewById(R.id.sex_tv).hasOnClickListeners());
	}

	@Test
	public void eachMissingFieldShowsItsToastAndNothingIsSent() {
		View page = page(launch(new Intent()), 0);
		String[] toasts = {"请填写姓名。", "请填写性别。", "请填写年龄。", "请填写电话。", "请填写工种，有多个则以逗号分开。"};
		Runnable[] fills = {
				() -> type(page, R.id.name_tv, "张三"),
				() -> chooseSex(page, 0),
				() -> type(page, R.id.age_tv, "28"),
				() -> type(page, R.id.phone_tv, "13800000000"),
				() -> type(page, R.id.job_tv, "普工")};
		// Fields are checked in order: name, sex, age, phone, job. Each pass saves before filling
		// field i, so toast i must name that field. No progress dialog shows that no request went
		// out.
		for (int i = 0; i < toasts.length; i++) {
			page.findViewById(R.id.save_btn).performClick();
			waitForToast(toasts[i]);
			assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			fills[i].run();
		}
		assertEquals("男", text(page, R.id.sex_tv));
		assertEquals(0, prefs().getInt("userId", 0));
	}

	@Test
	public void refusalShowsTheServersReasonAndKeepsTheFormOpen() {
		// The expected toast is the server's reason for a nonzero user id it holds no resume for.
		setUser(404);
		View page = page(launch(new Intent()), 0);
		page.findViewById(R.id.edit).performClick();
		fill(page);
		page.findViewById(R.id.save_btn).performClick();
		waitForToast("用户不存在");
		assertEquals(View.VISIBLE, page.findViewById(R.id.save_btn).getVisibility());
		// A refused save stores nothing, so the name stays empty.
		assertEquals("", prefs().getString("name", ""));
	}
}
