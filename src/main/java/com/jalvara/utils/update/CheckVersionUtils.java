/*
 * Asks the server for the latest app version through CheckVersionProcessor, compares it with the
 * installed versionName and shows dialogs that depend on the mode. A manual check shows a loading
 * dialog, dismisses it when the result or an error arrives, and reports "no new version" when
 * there is nothing newer. An automatic check shows nothing unless an update exists. Accepting the
 * update opens a DownloadDialog that saves the APK to a fixed path on external storage.
 */
package com.jalvara.utils.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.jalvara.R;
import com.jalvara.base.http.BaseHttpProcessor;
import com.jalvara.processor.CheckVersionProcessor;
import com.jalvara.processor.model.VersionInfo;
import com.jalvara.view.ConfirmDialog;
import com.jalvara.view.DownloadDialog;
import com.jalvara.view.LoadingDialog;

import java.io.File;

public class CheckVersionUtils {

	/**
	 * Replaced on every call to check.
	 */
	private CheckVersionProcessor processor;

	public void check(final Context context, final boolean auto) {
		processor = new CheckVersionProcessor(context);

		final LoadingDialog ld = new LoadingDialog(context, "正在检测版本...");
		// Automatic checks run silently, so only a manual check shows the loading dialog.
		if (!auto) {
			ld.showLoading();
		}
		ld.setCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		processor.setOnResponseListener(new BaseHttpProcessor.ResponseListener<VersionInfo>() {

			@Override
			public void onResponseError(int statusCode, String rawData, Throwable throwable) {
				// An error shows no message in either mode; a manual check only closes its loading
				// dialog.
				if (!auto) {
					ld.dismiss();
				}
			}

			@Override
			public void onResponseSuccess(VersionInfo result) {
				if (auto) {
					doAutoCheck(context, result);
				} else {
					ld.dismiss();
					doUnAutoCheck(context, result);
				}
			}
		});

		processor.execute();
	}

	public void cancelCheck() {

	}

	private static void doUnAutoCheck(final Context context, final VersionInfo ui) {
		// The context must be an Activity or this cast throws. An activity that is finishing gets
		// no dialog.
		if (((Activity) context).isFinishing()) {
			return;
		}
		// A null result in manual mode is reported to the user as "no new version".
		if (ui == null) {
			showNoNewVersionDialog(context);
		} else {
			String currentVersion = getCurrentVersion(context);
			if (hasNewVersion(currentVersion, ui.version)) {
				showUpdateConfirmDialog(context, ui);
			} else {
				showNoNewVersionDialog(context);
			}
		}
	}

	private static void doAutoCheck(final Context context, final VersionInfo ui) {
		// Automatic mode stays silent on a null result.
		if (ui == null || ((Activity) context).isFinishing()) {
			return;
		}
		String currentVersion = getCurrentVersion(context);
		if (hasNewVersion(currentVersion, ui.version)) {
			showUpdateConfirmDialog(context, ui);
		}
	}

	private static void showNoNewVersionDialog(final Context context) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle("提示");
		dialog.setMessage("当前已是最新版本");
		dialog.setOkListener(context.getString(R.string.text_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public static void showUpdateConfirmDialog(final Context context, final VersionInfo info) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle("有新版本" + info.version);
		dialog.setMessage(info.description);
		dialog.setOkListener("更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The update dialog is dismissed before the download dialog is opened with the
				// server's download URL.
				showDownloadDialog(context, info.download);
			}
		});
		dialog.setCancelListener(context.getString(R.string.text_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private static void showDownloadDialog(Context context, String url) {
		Log.d("TAG", "download apk == " + url);
		// Uses one fixed file name, so each download writes over the previous APK.
		String dirStr = Environment.getExternalStorageDirectory() + "/jalvara/cache/apk/";
		File dir = new File(dirStr);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = dirStr + "jalvara.apk";
		DownloadDialog dialog = new DownloadDialog(context);
		dialog.setDownloadUrl(url, path);
		dialog.show();
	}

	public static String getCurrentVersion(Context context) {
		// Stays empty when the package lookup fails.
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static boolean hasNewVersion(String curVersion, String version) {
		// part by part as numbers (1.10 is newer than 1.9.9); a missing part counts as 0
		String[] curParts = curVersion.split("\\.");
		String[] newParts = version.split("\\.");
		// Both strings must be made of dot-separated integers, or Integer.valueOf throws
		// NumberFormatException. For example, current "1.2" against "1.2.1" gives 1=1 and 2=2,
		// then 1>0 at the third part, so the result is true. Equal versions return false.
		for (int i = 0; i < Math.max(curParts.length, newParts.length); i++) {
			int newVersion = i < newParts.length ? Integer.valueOf(newParts[i]) : 0;
			int oldVersion = i < curParts.length ? Integer.valueOf(curParts[i]) : 0;
			if (newVersion != oldVersion) {
				return newVersion > oldVersion;
			}
		}
		return false;
	}

}
