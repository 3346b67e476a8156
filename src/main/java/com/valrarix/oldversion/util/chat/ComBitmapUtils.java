/*
 * Prepares a picture: it picks a power-of-two decode sample size from bounds-only options, reads a
 * file's EXIF rotation, and rotates a bitmap by that angle.
 */
package com.valrarix.oldversion.util.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 发送图片前的压缩和旋转
 */
public class ComBitmapUtils {

	/**
	 * 计算图片的缩放比例：options 是只读了尺寸（inJustDecodeBounds）的结果，
	 * 返回2的幂，使缩小后的宽高都不小于 reqWidth、reqHeight
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// For a 4000x3000 image and 800x600, the halves are 2000x1500. The size doubles to 2
			// and then 4, and stops once 1500/4=375 is below 600, so 4 decodes at 1000x750.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 读取照片的拍摄方向（EXIF），返回需要旋转的角度：0、90、180、270
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped or transposed orientations, and a file whose EXIF can't be read, all fall
			// back to 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 把图片顺时针旋转 degree 度；不用旋转时返回原图
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The filter flag smooths the rotated pixels. A new bitmap is returned, and the input
		// bitmap is not changed.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
