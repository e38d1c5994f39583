/*
 * Installs itself as the process-wide uncaught exception handler. Each crash's stack trace is
 * written to a crash-<millis>.log file in a cache directory, and then the previously installed
 * handler receives the exception.
 */
package com.jalvara.utils;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to a log file in the given directory, then lets the previous handler run.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private File dir;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, String dirName) {
		dir = StorageUtils.getOwnCacheDirectory(context, dirName);
		// The guard makes a second init update only the directory. Without it, this handler would
		// record itself as the previous handler and call itself endlessly.
		if (defaultHandler == null) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
			ex.printStackTrace(pw);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeSilently(pw);
		}
		// Passing the exception on keeps the earlier handler's normal crash handling.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
