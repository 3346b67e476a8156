/*
 * Provides three display option sets built from one shared builder, plus one listener that is
 * shared by every caller passing animateFirstListener to the image loader.
 */
package com.valrarix.oldversion.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 各基类共用的图片显示选项，以及图片第一次显示时淡入的监听
 */
public class ImageOptions {

	public static final DisplayImageOptions base = builder().build();
	public static final DisplayImageOptions roundness = builder()
			.displayer(new RoundedBitmapDisplayer(1000)).build();// 圆形头像
	public static final DisplayImageOptions roundness_30 = builder()
			.displayer(new RoundedBitmapDisplayer(30)).build();// 圆角 30px
	public static final ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private static DisplayImageOptions.Builder builder() {
		// Every option set caches in memory and on disk, follows EXIF orientation, and decodes as
		// RGB_565: two bytes per pixel instead of four, with no alpha channel.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565);
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static and never cleared, so an image fades in only the first time its URI
		 * is shown while the process lives. The list grows by one entry per distinct URI.
		 */
		static final List<String> displayedImages = new ArrayList<String>();

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				if (!displayedImages.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
