/*
 * On app start, records the screen size into Constants, opens the "FWZP" preferences, starts JPush
 * and launches a background fetch of the download URL. The task loads the last saved URL into
 * Constants.downloadUrl on the UI thread and requests a new one off it. On a successful reply it
 * stores the URL both in preferences and in Constants, so later launches start from it.
 */
package com.misavo.fwzp;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.misavo.beans.Constants;
import com.misavo.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {
	private static final String TAG = "JPush";
	private SharedPreferences preferences;
	
	@Override
	public void onCreate() {
		Log.d(TAG, "[BaseApplication] onCreate");
		super.onCreate();
		 DisplayMetrics metrics = getResources().getDisplayMetrics();
		 Constants.ScreenWidth = metrics.widthPixels;
		 Constants.ScreenHeight = metrics.heightPixels;
		 // Must be assigned before the task below runs, because its onPreExecute reads it.
		 preferences = getSharedPreferences("FWZP", MODE_PRIVATE);
		 JPushInterface.setDebugMode(true);
		 JPushInterface.init(this);
		 new GetDownloadUrlTask().execute();
	}
	
	public class GetDownloadUrlTask extends AsyncTask<Object, Object, String>{
		
		@Override
		protected void onPreExecute() {
			// Seeds the shared value from the cache, or with an empty string if none was stored,
			// so something is set even when the request fails.
			Constants.downloadUrl = preferences.getString("downloadUrl", "");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			String res = null;
			try {
				// Sends no parameters; any exception leaves res null, and onPostExecute then does
				// nothing.
				res = HttpUtils.getHttpString(Constants.GET_DOWNLOAD_URL, null);
				Log.i("TAG", "get download url--->" + res);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject resObj = new JSONObject(result);
					// A success value of 0 means the server refused, so its reason is shown and
					// the cached URL is kept.
					if (resObj.getInt("success") == 0) {
						Toast.makeText(getApplicationContext(), resObj.getString("reason"), Toast.LENGTH_SHORT).show();
					} else {
						String url = resObj.getString("url");
						Log.i("TAG", url);
						// An empty url leaves the cached value in place.
						if (url != null && !url.equals("")) {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("downloadUrl", url);
							editor.commit();
							Constants.downloadUrl = url;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
		
	}
}
