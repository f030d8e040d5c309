package com.misavo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class StringUtil {

	/** The app's versionName from its package info, or "" if it can't be read. */
	public static String GetVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
