/*
 * Robolectric tests of starting the app. They cover reaching the main screen with its tabs and
 * home list, closing on the app's exit broadcast, and the version offer with download and install.
 * They also cover a download that cannot be written. Each test runs against the server that
 * AppTest resets, with the location set to Nanjing.
 */
package com.jalvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.jalvara.activity.MainActivity;
import com.jalvara.base.BaseApplication;
import com.jalvara.utils.update.CheckVersionUtils;
import com.jalvara.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

import java.io.File;

public class StartTest extends AppTest {

	@Test
	public void launcherReachesMainScreenWithItsTabsAndTheHomeListFromTheServer() {
		MainActivity main = launch();
		assertEquals("首页", text(main.getWindow().getDecorView(), R.id.l_tab1));
		assertEquals("学校", text(main.getWindow().getDecorView(), R.id.l_tab2));
		ListView list = (ListView) page(main, 0).findViewById(R.id.listview);
		waitForRows(list, 2);
		// The row text must carry the city set through Host.setLocation in AppTest.
		assertTrue(text(list.getChildAt(1), R.id.content).contains("南京"));
	}

	/** BaseActivity.onCreate — on the app's target (34) the platform refuses a receiver that does not say who may reach it. */
	@Test
	public void screensListenForTheAppsOwnExitBroadcastAloneAndCloseOnIt() {
		// Set only for this test and cleared in finally, so other tests in the same JVM run
		// without this check.
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
		try {
			MainActivity main = launch();
			main.sendBroadcast(new Intent(BaseApplication.ACTION_EXIT_APP));
			// Lets the broadcast be delivered before the finishing state is checked.
			Host.idle();
			assertTrue(main.isFinishing());
		} finally {
			System.clearProperty("robolectric.validateReceiverExportFlags");
		}
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAndDownloaded() {
		launch();
		// Other dialogs may be shown too, so the wait and the lookup both look only for a
		// ConfirmDialog.
		Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));
		Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).findFirst().get();
		assertEquals("有新版本1.0.1", text(prompt.getWindow().getDecorView(), R.id.title));
		prompt.findViewById(R.id.ok).performClick();
		Host.waitFor(() -> "下载成功".equals(lastToast()));
		// The install request is recognised by the standard APK MIME type.
		Intent install = Host.nextIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// versions compare part by part
		assertTrue(CheckVersionUtils.hasNewVersion("1.9.9", "1.10"));
		assertFalse(CheckVersionUtils.hasNewVersion("1.10", "1.9.9"));
	}

	/** DownloadDialog.downloadFile — a download that cannot be written closes its dialog and says so. */
	@Test
	public void aDownloadThatCannotBeWrittenClosesItsDialogAndSaysSo() {
		// a folder stands where the downloaded file goes
		new File(Environment.getExternalStorageDirectory(), "jalvara/cache/apk/jalvara.apk").mkdirs();
		// The folder created above sits at the download's file path, so writing the APK fails.
		launch();
		Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ConfirmDialog));
		ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).findFirst().get().findViewById(R.id.ok).performClick();
		Host.waitFor(() -> "下载失败".equals(lastToast()));
		// The last dialog shown must have been closed once the failure toast appears.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
