/*
 * Starts the state screen with an intent carrying a job's state, code, name, address and interview
 * time. It checks that the title and description are built from these extras and that the back
 * button finishes the activity.
 */
package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateActivityTest {

	@Test
	public void showsWhatItIsStartedWithAndGoesBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StateActivity.class)
				.putExtra("state", 3).putExtra("code", "FW000007").putExtra("name", "金鼎电器招电工")
				.putExtra("address", "工业园区西路5号").putExtra("time", "2026-12-17 09:00");
		Activity activity = Robolectric.buildActivity(StateActivity.class, intent).setup().get();
		// State 3 is shown as "已申请", the state the job server stub sets for an application.
		assertEquals("状态：已申请", AppTestBase.text(activity.getWindow().getDecorView(), R.id.title_tv));
		// The four extras each get their label and are joined by newlines in a fixed order: code,
		// name, address, time.
		assertEquals("编号：FW000007\n名称：金鼎电器招电工\n地址：工业园区西路5号\n面试时间：2026-12-17 09:00",
				AppTestBase.text(activity.getWindow().getDecorView(), R.id.desc));
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
