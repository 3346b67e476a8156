/*
 * Shows a bottom menu for picking a chat image from the camera or the gallery, and stores where
 * that image lives in shared preferences so other code can read it. onCreate binds the views and
 * click listeners, then sizes them through LayoutUtil. The camera choice saves a timestamped jpg
 * path under "chat_phone_path" and starts the camera app with that path as its output. The gallery
 * choice opens an image picker; onActivityResult stores the picked URI under "chat_photos_path"
 * and then finishes.
 */
package com.valrarix.oldversion.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakeChatPhone extends FragmentActivity implements View.OnClickListener {
	private View item_popupwindows_camera, item_popupwindows_Photo, item_popupwindows_cancel, view;
	private PopupWindow popupWindow;
	private File tempFile;
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on
	 * PHOTO_REQUEST_GALLERY.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	private static final int PHOTO_REQUEST_CUT = 3;
	private RelativeLayout catch_phone_rl;
	public Uri uri;
	public String path;
	private RelativeLayout ll_popup;
	private TextView line;
	private LayoutUtil mLayoutUtils;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takephone_activity);
		// Must run before initLocation, which reads the view fields this call assigns; otherwise
		// they would still be null.
		findViewById();
		initLocation();
	}

	/**
	 * 动态绘制layout设置宽高
	 */
	private void initLocation() {
		mLayoutUtils = new LayoutUtil();
		// All four views get the same first and third fractions; the divider line gets 0 for its
		// second.
		mLayoutUtils.drawViewLayout(item_popupwindows_Photo, 0.9375f, 0.079f,
				0.03125f, 0.614f);
		mLayoutUtils.drawViewLayout(item_popupwindows_camera, 0.9375f, 0.079f,
				0.03125f, 0f);
		mLayoutUtils.drawViewLayout(line, 0.9375f, 0.0f, 0.03125f, 0f);
		mLayoutUtils.drawViewLayout(item_popupwindows_cancel, 0.9375f, 0.079f,
				0.03125f, 0.018f);
	}

	private void findViewById() {
		item_popupwindows_camera = findViewById(R.id.item_popupwindows_camera);
		item_popupwindows_Photo = findViewById(R.id.item_popupwindows_Photo);
		item_popupwindows_cancel = findViewById(R.id.item_popupwindows_cancel);
		ll_popup = (RelativeLayout)findViewById(R.id.ll_popup);
		line = (TextView)findViewById(R.id.line);
		catch_phone_rl = (RelativeLayout)findViewById(R.id.catch_phone_rl);
		item_popupwindows_camera.setOnClickListener(this);
		item_popupwindows_Photo.setOnClickListener(this);
		item_popupwindows_cancel.setOnClickListener(this);
		catch_phone_rl.setOnClickListener(this);
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text, so the name is IMG_ followed by date and time digits to
		// the second, then ".jpg"; two captures within the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case PHOTO_REQUEST_GALLERY:
			// When data is null nothing is stored, but the activity still finishes.
			if (null != data) {
				Uri galleryUri = data.getData();
				// Concatenating with "" turns the URI into its string form; a null URI becomes the
				// text "null".
				PreferencesUtils.putString(
						TakeChatPhone.this, "chat_photos_path", galleryUri + "");
			}
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_popupwindows_camera:// 拍照
			tempFile = new File("mnt/sdcard/valrarix_old/" + getPhotoFileName());
			// Creates the target folder so the camera app has a place to write the file.
			tempFile.getParentFile().mkdirs();
			Intent takePhotoIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			takePhotoIntent.putExtra("camerasensortype", 2); // 调用前置摄像头
			takePhotoIntent.putExtra("autofocus", true); // 自动对焦
			takePhotoIntent.putExtra("fullScreen", false); // 非全屏
			takePhotoIntent.putExtra("showActionIcons", false);
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile)); // 指定调用相机拍照后照片的储存路径
			startActivityForResult(takePhotoIntent, PHOTO_REQUEST_TAKEPHOTO);
			// The path is stored as soon as the camera starts, before any photo exists; finish()
			// then closes this activity, so no camera result comes back here.
			uri = Uri.fromFile(tempFile);
			path = uri.getPath();
			PreferencesUtils.putString(TakeChatPhone.this,
					"chat_phone_path", path);
			finish();
			break;
		case R.id.item_popupwindows_Photo:// 相册

			// Picks from external image content; the result returns to onActivityResult under
			// PHOTO_REQUEST_GALLERY.
			Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
			wrapperIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(wrapperIntent, PHOTO_REQUEST_GALLERY);
			
			break;
		// Tapping the outer layout or cancel closes the menu without storing anything.
		case R.id.catch_phone_rl:// 取消
			finish();
			break;
		case R.id.item_popupwindows_cancel:
			finish();
			break;

		default:
			break;
		}
	}
}
