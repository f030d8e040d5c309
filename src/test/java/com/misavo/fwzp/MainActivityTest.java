package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.beans.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void startShowsThreeTabsThatTapsAndSwipesSwitch() {
		MainActivity activity = launch(new Intent());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width, Constants.ScreenWidth);
		assertEquals(width / 3, activity.findViewById(R.id.tab_bottom).getLayoutParams().width);
		assertTab(activity, R.id.btn_resume, "简历", R.drawable.icon_resume_press, R.color.item_blue_text_color);
		assertTab(activity, R.id.btn_jobs, "申请", R.drawable.icon_jobs, R.color.item_gray_text_color);
		assertTab(activity, R.id.btn_recommend, "推荐", R.drawable.icon_recommend, R.color.item_gray_text_color);

		activity.findViewById(R.id.btn_recommend).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTab(activity, R.id.btn_recommend, "推荐", R.drawable.icon_recommend_press, R.color.item_blue_text_color);
		assertTab(activity, R.id.btn_resume, "简历", R.drawable.icon_resume, R.color.item_gray_text_color);
		assertEquals(width / 3 * 2, indicatorX(activity), 0.5);

		swipe(pager, 0.2f, 0.9f);
		assertEquals(1, pager.getCurrentItem());
		assertTab(activity, R.id.btn_jobs, "申请", R.drawable.icon_jobs_press, R.color.item_blue_text_color);
		assertTab(activity, R.id.btn_recommend, "推荐", R.drawable.icon_recommend, R.color.item_gray_text_color);
		assertEquals(width / 3, indicatorX(activity), 0.5);
	}

	private static void assertTab(MainActivity activity, int id, String word, int icon, int color) {
		View tab = activity.findViewById(id);
		assertEquals(word, text(tab, R.id.text));
		assertEquals(activity.getResources().getColor(color), ((TextView) tab.findViewById(R.id.text)).getCurrentTextColor());
		assertEquals(icon, shadowOf(((ImageView) tab.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
	}

	/** Where the indicator's slide ends. */
	private static float indicatorX(MainActivity activity) {
		Animation anim = activity.findViewById(R.id.tab_bottom).getAnimation();
		anim.initialize(1, 1, 1, 1);
		anim.setStartTime(0);
		Transformation t = new Transformation();
		anim.getTransformation(anim.getDuration() + 1, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	private static void swipe(View view, float fromX, float toX) {
		int w = view.getWidth();
		int y = view.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * fromX, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (fromX + (toX - fromX) * i / 10), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, w * toX, y, 0));
		waitUntil(() -> true);
	}
}
