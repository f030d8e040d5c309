/*
 * Checks MainActivity's start against the stub server: the three tabs and their sliding indicator,
 * the download URL fetched by the application, sharing, and the update offer with its download and
 * signature check. Signatures and archive info are faked through Robolectric's package manager so
 * that both outcomes of the check can run. A test that changes the shared server data restores it
 * in a finally block.
 */
package com.misavo.fwzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misavo.beans.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

	@Test
	public void startShowsThreeTabsThatTapsAndSwipesSwitch() {
		MainActivity activity = launch(new Intent());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The start records the display width in Constants.ScreenWidth, and the indicator is a
		// third of it. A 480 px display gives a 160 px indicator.
		assertEquals(width, Constants.ScreenWidth);
		assertEquals(width / 3, activity.findViewById(R.id.tab_bottom).getLayoutParams().width);
		assertTab(activity, R.id.btn_resume, "简历", R.drawable.icon_resume_press, R.color.item_blue_text_color);
		assertTab(activity, R.id.btn_jobs, "申请", R.drawable.icon_jobs, R.color.item_gray_text_color);
		assertTab(activity, R.id.btn_recommend, "推荐", R.drawable.icon_recommend, R.color.item_gray_text_color);

		activity.findViewById(R.id.btn_recommend).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTab(activity, R.id.btn_recommend, "推荐", R.drawable.icon_recommend_press, R.color.item_blue_text_color);
		assertTab(activity, R.id.btn_resume, "简历", R.drawable.icon_resume, R.color.item_gray_text_color);
		// Tab 2 ends the slide at two thirds of the width, 320 px on that display. The integer
		// division happens before the multiply.
		assertEquals(width / 3 * 2, indicatorX(activity), 0.5);

		// A left-to-right drag across most of the width moves the pager back one page, from 2 to
		// 1.
		drag(pager, pager.getWidth() * 0.2f, pager.getHeight() / 2f, pager.getWidth() * 0.9f, pager.getHeight() / 2f);
		assertEquals(1, pager.getCurrentItem());
		assertTab(activity, R.id.btn_jobs, "申请", R.drawable.icon_jobs_press, R.color.item_blue_text_color);
		assertTab(activity, R.id.btn_recommend, "推荐", R.drawable.icon_recommend, R.color.item_gray_text_color);
		assertEquals(width / 3, indicatorX(activity), 0.5);
	}

	@Test
	public void startFetchesTheDownloadUrlAndARefusalShowsItsReason() throws Exception {
		String url = Constants.URL + "download.html";
		// The application asks for the URL by itself at start, so the test only waits for it to be
		// stored.
		waitUntil(() -> url.equals(prefs().getString("downloadUrl", "")));
		assertEquals(url, Constants.downloadUrl);

		// With this file the server refuses to give a URL, and a fresh task must show the refusal
		// as a toast. The finally block restores the file that the other tests download.
		server.data.put("file", "stubs/none.apk");
		try {
			((BaseApplication) RuntimeEnvironment.getApplication()).new GetDownloadUrlTask().execute();
			waitForToast("暂无下载地址");
		} finally {
			server.data.put("file", "target/fwzp.ap_");
		}
	}

	@Test
	public void shareSendsTheTextTheDownloadUrlAndTheSplashImage() {
		MainActivity activity = launch(new Intent());
		String url = Constants.URL + "download.html";
		// The shared text ends with the download URL, so the URL must be known before the tap.
		waitUntil(() -> url.equals(Constants.downloadUrl));
		activity.findViewById(R.id.share_btn).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(activity.getString(R.string.share_content) + url, sent.getStringExtra("Kdescription"));
		File image = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Constants.DOWNLOAD_PATH, "splash.jpg"), image);
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));
	}

	private static AlertDialog updateDialog() {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1.1版：修复了已知问题。", text(dialog.getWindow().getDecorView(), R.id.content_tv));
		return dialog;
	}

	/** Accepts the update and waits for the download; returns the installer's intent, if any. */
	private static Intent acceptUpdate(MainActivity activity, String signature) {
		PackageManager pm = activity.getPackageManager();
		// The installed app gets signature 0a0b, and the archive's signature decides whether the
		// update matches it.
		shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {new Signature("0a0b")};
		PackageInfo archive = new PackageInfo();
		archive.packageName = activity.getPackageName();
		archive.signatures = new Signature[] {new Signature(signature)};
		// Registered at the path the download is written to, so the app's check reads this fake
		// info.
		shadowOf(pm).setPackageArchiveInfo(Constants.DOWNLOAD_PATH + "fwzp.apk", archive);
		AlertDialog dialog = updateDialog();
		View view = dialog.getWindow().getDecorView();
		view.findViewById(R.id.accept_btn).performClick();
		assertEquals(View.GONE, view.findViewById(R.id.check_btns).getVisibility());
		waitUntil(() -> !dialog.isShowing());
		long size = new File("target/fwzp.ap_").length();
		ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress_bar);
		// Progress counts bytes, so both max and the final value equal the served file's size,
		// while the label shows whole kilobytes: 5000 bytes reads as 4k.
		assertEquals(size, progress.getMax());
		assertEquals(size, progress.getProgress());
		assertEquals("已下载 : " + size / 1024 + "k", text(view, R.id.progress_tv));
		// Returns null when nothing was started, as happens when the signatures differ.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void updateSignedLikeTheAppStartsTheInstaller() {
		MainActivity activity = launch(new Intent());
		// With equal signatures, the installer opens the downloaded file, which is as long as the
		// served one.
		Intent install = acceptUpdate(activity, "0a0b");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File("target/fwzp.ap_").length(), apk.length());
	}

	@Test
	public void updateNotSignedLikeTheAppIsDeletedAndNotInstalled() {
		MainActivity activity = launch(new Intent());
		assertNull(acceptUpdate(activity, "0c0d"));
		assertFalse(new File(Constants.DOWNLOAD_PATH + "fwzp.apk").exists());
	}

	@Test
	public void refusingTheUpdateClosesTheDialog() {
		launch(new Intent());
		AlertDialog dialog = updateDialog();
		dialog.getWindow().getDecorView().findViewById(R.id.refuse_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noNewerVersionShowsNoDialog() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		// list waits for the jobs page to load, so the main looper runs for a while before the
		// test checks that no dialog appeared.
		list(openPage(R.id.btn_jobs, 1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void assertTab(MainActivity activity, int id, String word, int icon, int color) {
		View tab = activity.findViewById(id);
		assertEquals(word, text(tab, R.id.text));
		assertEquals(activity.getResources().getColor(color), ((TextView) tab.findViewById(R.id.text)).getCurrentTextColor());
		// The icon is compared by the resource id its drawable was created from.
		assertEquals(icon, shadowOf(((ImageView) tab.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
	}

	/** Where the indicator's slide ends. */
	private static float indicatorX(MainActivity activity) {
		Animation anim = activity.findViewById(R.id.tab_bottom).getAnimation();
		// The animation must be initialized before getTransformation. A start time of 0 and a time
		// past the duration give the end state, whose X translation is read from the matrix.
		anim.initialize(1, 1, 1, 1);
		anim.setStartTime(0);
		Transformation t = new Transformation();
		anim.getTransformation(anim.getDuration() + 1, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}
}
