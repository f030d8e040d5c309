/*
 * Holds the server endpoint addresses, each built by appending a handler name to URL, plus
 * app-wide static values that other classes fill in at runtime.
 */
package com.misavo.beans;

import android.os.Environment;

public class Constants {
	// The job server's address; the system property fwzp.url points the app at another one.
	public static final String URL = System.getProperty("fwzp.url", "http://203.0.113.10:8008/");
	public static final String CHECK_VERSION_URL = URL + "checkversion.ashx";
	public static final String RECOMMEND_LIST_URL = URL + "topinfo.ashx";
	public static final String JOB_LIST_URL = URL + "jobinfo.ashx";
	public static final String UPDATE_JOBSTATE_URL = URL + "userjobapupdate.ashx";
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lingxiu/";
	public static final String GET_DOWNLOAD_URL = URL + "download.ashx";
	public static final String SUBMIT_RESUME_URL = URL + "editinfo.ashx";
	
	/**
	 * Starts null; BaseApplication first sets it to the cached value, then to a fresh one from the
	 * server.
	 */
	public static String downloadUrl;
	
	/**
	 * Both stay zero until BaseApplication.onCreate copies in the display metrics.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
}
