package com.jalvara.activity.school.classcircle.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvara.utils.photo.BitmapUtils;

/** Shrinks a picture for upload. */
public class ImageCompressUtil {

	private static final int MAX_SIDE = 1280;

	/**
	 * Writes srcPath as a JPEG named newFileName in the image cache, scaled down to at most
	 * MAX_SIDE pixels a side and to at most maxKb KB where the quality allows. Returns its path, or
	 * null when the picture cannot be decoded or written; throws when srcPath or the new file
	 * cannot be opened.
	 */
	public static String compressImage(Context context, String srcPath, String newFileName, int maxKb)
			throws FileNotFoundException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		opts.inJustDecodeBounds = true;
		decode(srcPath, opts);
		opts.inSampleSize = 1;
		// inSampleSize doubles until the longer side fits. For example, 4000x3000 stops at 4 and
		// gives 1000x750. The result may end well below MAX_SIDE.
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bm = decode(srcPath, opts);
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops by 10 down to 10; at 10 the file may still exceed maxKb. Kilobytes are
		// counted by integer division, so 1023 bytes counts as 0.
		while (baos.size() / 1024 > maxKb && quality > 10) {
			baos.reset();
			quality -= 10;
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// The bitmap is released once the JPEG bytes are held in memory.
		bm.recycle();
		File file = new File(BitmapUtils.getImageCachePath(context), newFileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			baos.writeTo(out);
			out.close();
		} catch (IOException e) {
			return null;
		}
		return file.getPath();
	}

	private static Bitmap decode(String path, BitmapFactory.Options opts) throws FileNotFoundException {
		FileInputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
