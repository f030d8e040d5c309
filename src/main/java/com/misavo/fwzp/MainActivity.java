/*
 * Hosts a three-page ViewPager of fragments under a tab bar whose buttons and sliding underline
 * follow the selected page, plus a share button. Tab clicks only move the pager, and the
 * page-change listener restyles the buttons and animates the underline, so clicks and swipes take
 * one path. On create it also registers a broadcast receiver for push messages, which can refresh
 * the second page, and starts a version check. A positive check shows a dialog whose views are
 * kept in fields, so the download task can report progress into them and then open the fetched
 * package only if its signatures match the installed app.
 */
package com.misavo.fwzp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.misavo.beans.Constants;
import com.misavo.utils.FileUtils;
import com.misavo.utils.HttpUtils;
import com.misavo.utils.StringUtil;
import com.misavo.widgets.FixedSpeedScroller;
import com.misavo.widgets.MyImgBtn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements OnClickListener{

	private ViewPager mPager;
	/**
	 * Custom scroller put into the pager by reflection, holding the 300 ms page-change duration.
	 */
	private FixedSpeedScroller mScroller = null;
	
	private MyImgBtn mResumeBtn;
	private MyImgBtn mJobsBtn;
	private MyImgBtn mRecommendBtn;
	
	private Button shareBtn;
	
	/**
	 * Page index chosen by the last tab click; an unknown view id leaves the previous value.
	 */
	private int curIndex;
	private int screenWidth;
	/**
	 * Left offset in pixels the underline was last animated to, so each new animation starts from
	 * the old tab instead of jumping; with a 1080-pixel screen it is 0, 360 or 720.
	 */
	private int preX;

	/**
	 * Underline bar, one third of the screen wide and 5 pixels high, moved by translate animations
	 * rather than by relayout.
	 */
	private View tabBottom;
	
	/**
	 * Pages in tab order; index 1 must stay the JobsFragment because the push receiver casts it.
	 */
	private ArrayList<Fragment> fragmentsList;
	
	/**
	 * Views of the update dialog, set by CheckVersionTask and read by DownloadTask and the
	 * dialog's buttons; they stay null until an update dialog has been built.
	 */
	private LinearLayout checkBtns;
	private ProgressBar progressBar;
	private TextView totalTv;
	private TextView progressTv;
	private AlertDialog dialog;
	
	/**
	 * True when the starting intent carries "isFromPush", which opens the pager on the third page.
	 */
	private boolean isFromPush;
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static flag set true in onResume, readable from other classes without an activity reference.
	 */
	public static boolean isForeground = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// Read before InitViewPager, which chooses the starting page from it.
		isFromPush = getIntent().getBooleanExtra("isFromPush", false);
		
		initViews();
		InitViewPager();
		
		registerMessageReceiver();
		
		checkVersion();
	}
	
	private void initViews() {
		// Every tab and underline size divides this shared width by three, so it must be filled
		// before this activity starts; if it is zero the underline has no width.
		screenWidth = Constants.ScreenWidth;
		
		mResumeBtn = (MyImgBtn) findViewById(R.id.btn_resume);
		mJobsBtn = (MyImgBtn) findViewById(R.id.btn_jobs);
		mRecommendBtn = (MyImgBtn) findViewById(R.id.btn_recommend);
		tabBottom = findViewById(R.id.tab_bottom);
		
		// One third of the width per tab: for 1080 pixels the bar is 360 by 5.
		LayoutParams params = new LayoutParams(screenWidth / 3, 5);
		tabBottom.setLayoutParams(params);
		
		// Starting styles mark the first tab pressed, matching page 0, which InitViewPager selects
		// unless the activity was opened from a push.
		mResumeBtn.setImageResource(R.drawable.icon_resume_press);
		mResumeBtn.setText("简历");
		mResumeBtn.setTextColor(getResources().getColor(R.color.item_blue_text_color));
		mResumeBtn.setOnClickListener(this);
		
		mJobsBtn.setImageResource(R.drawable.icon_jobs);
		mJobsBtn.setText("申请");
		mJobsBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
		mJobsBtn.setOnClickListener(this);
		
		mRecommendBtn.setImageResource(R.drawable.icon_recommend);
		mRecommendBtn.setText("推荐");
		mRecommendBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
		mRecommendBtn.setOnClickListener(this);
		
		shareBtn = (Button) findViewById(R.id.share_btn);
		shareBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("image/*");
				// A missing or empty link is replaced in the shared Constants, so later shares
				// reuse the same fallback.
				if(null == Constants.downloadUrl || Constants.downloadUrl.equals("")) {
					Constants.downloadUrl = "http://t.cn/RPS8eam";
				}
				i.putExtra("Kdescription", getResources().getString(R.string.share_content) + Constants.downloadUrl);
				
				// Only logs the asset names; a listing failure is printed and the share still goes
				// on.
				try {
					String res [] = getResources().getAssets().list("");
					for (String string : res) {
						Log.i("TAG", string);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// The splash image is written to a file because EXTRA_STREAM takes a URI, not a
				// bitmap.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
				String filename = "splash.jpg";
				Uri uri = Uri.fromFile(FileUtils.saveBitmap(filename, bmp));
				i.putExtra(Intent.EXTRA_STREAM, uri);
				
				startActivity(i);
			}
		});
	}

	/**
	 * Only moves the pager; MyOnPageChangeListener updates button styles and the underline when
	 * the page changes.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_resume:
			curIndex = 0;
			break;
		case R.id.btn_jobs:
			curIndex = 1;
			break;
		case R.id.btn_recommend:
			curIndex = 2;
			break;
		default:
			break;
		}

		mPager.setCurrentItem(curIndex);
	}
	
	/**
	 * Given a tab button id, marks that button pressed, greys the other two, slides the underline
	 * from preX to the tab's left edge and stores that edge in preX.
	 */
	private void changePressedBtn(int id) {
		Animation anim = null;
		
		switch (id) {
		case R.id.btn_resume:
			mResumeBtn.setImageResource(R.drawable.icon_resume_press);
			mResumeBtn.setTextColor(getResources().getColor(R.color.item_blue_text_color));
			mJobsBtn.setImageResource(R.drawable.icon_jobs);
			mJobsBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
			mRecommendBtn.setImageResource(R.drawable.icon_recommend);
			mRecommendBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
			anim = new TranslateAnimation(preX, 0, 0, 0);
			preX = 0;
			break;

		case R.id.btn_jobs:
			mResumeBtn.setImageResource(R.drawable.icon_resume);
			mResumeBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
			mJobsBtn.setImageResource(R.drawable.icon_jobs_press);
			mJobsBtn.setTextColor(getResources().getColor(R.color.item_blue_text_color));
			mRecommendBtn.setImageResource(R.drawable.icon_recommend);
			mRecommendBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
			
			// Worked example: with a 1080-pixel screen and the first tab selected, the bar moves
			// from 0 to 360.
			anim = new TranslateAnimation(preX, screenWidth / 3, 0, 0);
			preX = screenWidth / 3;
			break;

		case R.id.btn_recommend:
			mResumeBtn.setImageResource(R.drawable.icon_resume);
			mResumeBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
			mJobsBtn.setImageResource(R.drawable.icon_jobs);
			mJobsBtn.setTextColor(getResources().getColor(R.color.item_gray_text_color));
			mRecommendBtn.setImageResource(R.drawable.icon_recommend_press);
			mRecommendBtn.setTextColor(getResources().getColor(R.color.item_blue_text_color));
			
			// Division runs before multiplication, so a 1081-pixel screen gives 360 * 2 = 720, the
			// same as 1080.
			anim = new TranslateAnimation(preX, screenWidth / 3 * 2, 0, 0);
			preX = screenWidth / 3 * 2;
			break;
		default:
			break;
		}
		
		anim.setDuration(300);
		// Fill-after keeps the bar at its end position, since the animation does not move the
		// view's real layout.
		anim.setFillAfter(true);
		tabBottom.startAnimation(anim);
	}
	
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.container);
		fragmentsList = new ArrayList<Fragment>();
		Fragment resumeFragment = new ResumeFragment();
		Fragment jobsFragment = new JobsFragment();
		Fragment recommendsFragment = new RecommendsFragment();
		
		fragmentsList.add(resumeFragment);
		fragmentsList.add(jobsFragment);
		fragmentsList.add(recommendsFragment);
		
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// Set before the starting page is chosen, so later page changes use the 300 ms scroller.
		controlViewPagerSpeed();
		
		if(isFromPush) {
			mPager.setCurrentItem(2);
		}else {
			mPager.setCurrentItem(0);
		}
	}
	
	private void controlViewPagerSpeed() {
		try {
			// Swaps ViewPager's private mScroller field for a FixedSpeedScroller of 300 ms, the
			// same length as the underline animation; if the field cannot be found or set, the
			// error is printed and the pager keeps its own scroller.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(mPager.getContext(), new AccelerateInterpolator());
			mScroller.setmDuration(300);
			mField.set(mPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Serves fragments by position from the list it is given; that list is the activity's own, so
	 * entries replaced in instantiateItem are also what the receiver reads.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		
		private ArrayList<Fragment> fragmentsList;
		
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		// A screen made again gets back its fragments from the fragment manager: the list then
		// holds those, which are the ones shown.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragmentsList.set(position, fragment);
			return fragment;
		}
		
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
			
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		/**
		 * Maps a page index to its tab id; indices outside 0 to 2 change nothing.
		 */
		public void onPageSelected(int index) {
			
			switch (index) {
			case 0:
				changePressedBtn(R.id.btn_resume);
				break;
			case 1:
				changePressedBtn(R.id.btn_jobs);
				break;
			case 2:
				changePressedBtn(R.id.btn_recommend);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause and resume is passed on to the push library.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
		JPushInterface.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, pairing with the registration made in onCreate.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
	    // Highest priority a filter may set, so this receiver comes first for ordered broadcasts
	    // of this action.
	    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	/**
	 * 极光推送消息广播接收器
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras are parsed as JSON. A missing or non-numeric "type" throws JSONException,
			// which is logged and the message is ignored, as is a message without extras.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction()) && intent.getStringExtra(KEY_EXTRAS) != null) {
				String extras = intent.getStringExtra(KEY_EXTRAS);
				try {
					JSONObject obj = new JSONObject(extras);
					int type = obj.getInt("type");
					switch (type) {
					case 1:
						break;
					case 2:
						break;
					case 3: // refresh the applications page
						// Relies on fragmentsList index 1 being the jobs page; instantiateItem
						// keeps this entry the fragment actually shown.
						JobsFragment fragment = (JobsFragment) fragmentsList.get(1);
						fragment.refresh();
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Accepts the file only if it parses as a package with this app's package name and its
	 * signature array equals the installed app's, element by element in order; a null archive,
	 * missing signatures or any exception gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 检查版本更新
	 */
	private void checkVersion() {
		// Runs the HTTP check off the main thread; its result is handled on the main thread in
		// onPostExecute.
		CheckVersionTask task = new CheckVersionTask();
		task.execute();
	}
	
	public class CheckVersionTask extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... params) {
			JSONObject obj = new JSONObject();
			// Stays empty if building the JSON fails, so onPostExecute then throws JSONException
			// while parsing and shows no dialog.
			String res = "";
			try {
				obj.put("type", 1);
				obj.put("version", StringUtil.GetVersion(MainActivity.this));

				String param = obj.toString();
				Log.i("TAG", param);
				res = HttpUtils.getHttpString(Constants.CHECK_VERSION_URL, param);
				Log.i("TAG", res);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return res;
		}
	
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject resObj = new JSONObject(result);
				// Only "success" equal to 1 shows the dialog; any other value or unparsable text
				// ends with at most a logged error.
				if(resObj.getInt("success") == 1) {
					final String url = resObj.getString("url");
					String mark = resObj.getString("mark");
					
					View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_download, null);
					// Stored in activity fields so DownloadTask's progress updates can reach them.
					progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
					totalTv = (TextView) view.findViewById(R.id.total_tv);
					progressTv = (TextView) view.findViewById(R.id.progress_tv);
					
					TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
					contentTv.setText(mark);
					
					Button okBtn = (Button) view.findViewById(R.id.accept_btn);
					okBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DownloadTask task = new DownloadTask();
							task.execute(url);
							// Hiding the button row leaves only the progress views, so the
							// download cannot be started again from this dialog.
							checkBtns.setVisibility(View.GONE);
						}
					});
					
					Button noBtn = (Button) view.findViewById(R.id.refuse_btn);
					noBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					checkBtns = (LinearLayout) view.findViewById(R.id.check_btns);
					
					// Kept in a field so the refuse button and DownloadTask can dismiss it.
					dialog = new AlertDialog.Builder(MainActivity.this).setView(view).create();
					dialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			super.onPostExecute(result);
		}
	}
	
	public class DownloadTask extends AsyncTask<String, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(String... params) {
			// Only the first URL is used.
			String urlStr = params[0];
			
			try {
				File root = new File(Constants.DOWNLOAD_PATH);
				if(!root.exists()) {
					root.mkdirs();
				}
				// Any earlier download is removed first and an empty file made in its place.
				File f = new File(Constants.DOWNLOAD_PATH + "fwzp.apk");
				if(f.exists()) {
					f.delete();
				}
				f.createNewFile();
				
				FileOutputStream out = new FileOutputStream(f);
				
				URL url = new URL(urlStr);
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setDoInput(true);
				urlConn.setRequestMethod("GET");
				urlConn.setUseCaches(false);
				urlConn.setConnectTimeout(5000);
				urlConn.setReadTimeout(50000);
				urlConn.connect();
				
				// Length reported by the server, published with each chunk as the progress
				// maximum.
				int fileLength = urlConn.getContentLength();
				
				InputStream is = urlConn.getInputStream();
				
				int progress = 0;
				int length = -1;
				byte [] buffer = new byte [1024];
				
				// Reads up to 1024 bytes at a time and publishes the running total before writing
				// the chunk: after chunks of 1024 and 500 bytes it publishes 1524.
				while((length = is.read(buffer)) != -1) {
					progress += length;
					publishProgress(progress, fileLength);
					out.write(buffer, 0, length);
				}
				
				out.flush();
				out.close();
				is.close();
				urlConn.disconnect();
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns null on success and failure alike; the signature check in onPostExecute
			// decides what happens to the file.
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			int progress = values[0];
			int total = values[1];
			
			progressBar.setMax(total);
			progressBar.setProgress(progress);
			
			// Integer division shows whole kilobytes: 1536 bytes shows as 1k.
			progressTv.setText("已下载 : " + progress / 1024 + "k");
			totalTv.setText("共: " + total / 1024 + "k");
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// Closing the dialog before the check means it goes away whether or not the file is
			// installed.
			if(dialog != null) {
				dialog.dismiss();
			}
			dialog = null;
			
			File apk = new File(Constants.DOWNLOAD_PATH + "fwzp.apk");
			// A partial, empty or differently signed file fails this check and is deleted, so only
			// a package matching the installed app reaches the installer.
			if (!isSignedLikeThisApp(apk)) {
				apk.delete();
				super.onPostExecute(result);
				return;
			}
			
			// Opens the system installer for the saved file by its file URI and package-archive
			// MIME type.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive");
			startActivity(intent);
			
			super.onPostExecute(result);
		}
	}
}
