package com.jalvara.utils.photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;

/** Where the app keeps its image files, and saving a bitmap as JPEG. */
public class BitmapUtils {

	public static File getImageCachePath(Context context) {
		// The external cache dir can be null. The app's internal cache dir is then used.
		File dir = context.getExternalCacheDir();
		dir = new File(dir != null ? dir : context.getCacheDir(), "images");
		// An existing directory is fine. The result of mkdirs is not checked.
		dir.mkdirs();
		return dir;
	}

	/** Returns the path written, or "" when it could not be written. */
	public static String saveBitmap(Bitmap bm, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// JPEG at quality 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return path;
		} catch (IOException e) {
			return "";
		}
	}
}
