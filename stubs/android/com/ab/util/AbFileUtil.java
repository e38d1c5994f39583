// Stand-in for AndBase's AbFileUtil: decodes a bitmap from a file on storage.
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AbFileUtil {

	public static Bitmap getBitmapFromSD(File file) {
		return file == null || !file.exists() ? null : BitmapFactory.decodeFile(file.getPath());
	}
}
