package com.jalvara.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvara.R;
import com.jalvara.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Dialog that downloads a file in the background as soon as it is first created. It reports
 * progress through a Handler and then starts the package installer on the result. The worker
 * thread writes downFile, fileSize and downloadSize and sends message codes. Code 0 sets the bar's
 * maximum, code 1 updates the progress and percentage, and code 2 closes the dialog and either
 * installs or shows a failure toast. setDownloadUrl must be called before show, because onCreate
 * starts the download at once.
 */
public class DownloadDialog extends Dialog {

	private Context context;
	private File downFile;
	private ProgressBar progressBar;
	private TextView descView;
	private String url;
	private long downloadSize;
	private long fileSize;
	private String path;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the dialog. UI updates from the worker thread go through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			switch (msg.what) {
			case 0:
				// getContentLength is -1 when the server sends no length, so the bar's maximum can
				// be -1.
				progressBar.setMax((int) fileSize);
				break;
			case 1:
				progressBar.setProgress((int) downloadSize);
				// no percentage without a known length (none or 0 sent)
				if (fileSize > 0) {
					// For example, 512000 of 2048000 bytes gives 512000*100/2048000 = 25, shown as
					// "25%".
					int result = (int) (downloadSize * 100 / fileSize);
					descView.setText(result + "%");
				}
				break;
			case 2:
				dismiss();
				if (downFile != null) {
					Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
					installApk(downFile);
				} else {
					Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	};

	public DownloadDialog(Context context) {
		super(context, R.style.confirm_dialog);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}

	public void setDownloadUrl(String url, String path) {
		this.url = url;
		this.path = path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.download_dialog_layout);
		progressBar = (ProgressBar) findViewById(R.id.progess);
		descView = (TextView) findViewById(R.id.progress_desc);
		// The download starts each time onCreate runs, on a new background thread.
		download();
	}

	private void download() {
		new Thread() {
			public void run() {
				downloadFile(url, path);
			}
		}.start();
	}

	private void downloadFile(String url, String path) {
		InputStream inputStream = null;
		FileOutputStream outPut = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			URL myURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myURL
					.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			// A response other than 200 leaves downFile null, so message 2 shows the failure
			// toast.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = conn.getInputStream();
				if (inputStream != null) {
					fileSize = conn.getContentLength();
					handler.sendEmptyMessage(0);
					outPut = new FileOutputStream(file);
					int readLength = -1;
					byte[] buffer = new byte[1024];
					while ((readLength = inputStream.read(buffer)) != -1) {
						outPut.write(buffer, 0, readLength);
						downloadSize += readLength;
						// One progress message is sent per chunk of up to 1024 bytes.
						handler.sendMessage(handler.obtainMessage(1));
					}
					outPut.flush();
					// only a completed download counts as a result file
					downFile = file;
				}
			}
			handler.sendMessage(handler.obtainMessage(2));
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("TAG", "download apk error: " + e.toString());
			// An exception clears any result and still sends message 2, so the dialog always
			// closes.
			downFile = null;
			handler.sendMessage(handler.obtainMessage(2));
		} finally {
			// outPut is only opened after inputStream, so both streams are closed together.
			if (inputStream != null) {
				IOUtils.closeSilently(inputStream);
				IOUtils.closeSilently(outPut);
			}
		}
	}

	// 安装
	private void installApk(File file) {
		// A VIEW intent with the APK MIME type asks the system to open the file with the package
		// installer.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
