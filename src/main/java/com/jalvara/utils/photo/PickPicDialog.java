/*
 * Dialog pinned to the bottom of the screen offering camera, album or cancel; any choice closes
 * it. The camera choice creates a jpg named by the current time in the image cache directory and
 * asks the camera to write there under cameraRequest. The album choice opens
 * MultiImageSelectorActivity for one picture under photoRequest. The caller handles both results,
 * can read the camera file through getTempFile, and passes the picture's uri to startPhotoZoom,
 * whose result arrives under cropRequest.
 */
package com.jalvara.utils.photo;

import java.io.File;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ab.multi_image_selector.MultiImageSelectorActivity;
import com.jalvara.R;

/**
 * Bottom dialog to take a photo or pick one from the album, each started for the caller's request
 * code; startPhotoZoom then crops the picture to <external storage>/jalvara_user_icon.jpg.
 */
public class PickPicDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private int cameraRequest;
	private int photoRequest;
	private int cropRequest;
	private File tempFile;

	public PickPicDialog(Activity activity, int cameraRequest, int photoRequest, int cropRequest) {
		super(activity);
		this.activity = activity;
		this.cameraRequest = cameraRequest;
		this.photoRequest = photoRequest;
		this.cropRequest = cropRequest;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_select_video);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_from_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		// The layout's default-image button is hidden, leaving camera, album and cancel.
		findViewById(R.id.btn_default_image).setVisibility(View.GONE);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The file the camera was asked to write, or null before a photo was taken. */
	public File getTempFile() {
		return tempFile;
	}

	@Override
	public void onClick(View v) {
		// Every button dismisses first, so cancel needs no branch of its own.
		dismiss();
		if (v.getId() == R.id.btn_camera) {
			// Naming the file by the current time gives each shot its own file; getTempFile
			// returns the most recent one.
			tempFile = new File(BitmapUtils.getImageCachePath(activity), System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			activity.startActivityForResult(intent, cameraRequest);
		} else if (v.getId() == R.id.btn_from_photo) {
			Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", false);
			intent.putExtra("max_select_count", 1);
			intent.putExtra("select_count_mode", 0);
			activity.startActivityForResult(intent, photoRequest);
		}
	}

	/** Crops the picture at uri (source "camera" or "photo") to a square head image. */
	public void startPhotoZoom(Uri uri, String source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The crop box is forced square and scaled to 300 by 300 pixels. With return-data false,
		// the result goes to the output file rather than into the intent.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "jalvara_user_icon.jpg")));
		activity.startActivityForResult(intent, cropRequest);
	}
}
