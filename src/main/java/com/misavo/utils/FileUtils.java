package com.misavo.utils;

import android.graphics.Bitmap;

import com.misavo.beans.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/** Writes bmp as a JPEG file named filename under Constants.DOWNLOAD_PATH and returns it. */
	public static File saveBitmap(String filename, Bitmap bmp) {
		File dir = new File(Constants.DOWNLOAD_PATH);
		dir.mkdirs();
		File file = new File(dir, filename);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
