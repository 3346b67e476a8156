/*
 * ImageView that draws its own content. onDraw turns the drawable into a bitmap and paints it as a
 * centre-cropped circle through a BitmapShader, then strokes up to two rings around it. The
 * picture's radius shrinks by one border thickness for each ring whose colour is non-zero.
 */
package com.valrarix.oldversion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valrarix.oldversion.R;

/**
 * 圆形头像：图片裁成圆形（居中裁剪）显示，外面可以有两道边框。
 * 属性 border_thickness 是每道边框的宽度，border_outside_color 是外圈颜色，
 * border_inside_color 是内圈颜色；没有设置颜色的那道边框不画。
 */
public class RoundImageView extends ImageView {
	/** 每道边框的宽度 */
	private int mBorderThickness = 0;
	/** 外圈边框颜色，0表示没有 */
	private int mBorderOutsideColor = 0;
	/** 内圈边框颜色，0表示没有 */
	private int mBorderInsideColor = 0;
	private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused on every draw to scale the shader and centre it.
	 */
	private Matrix mShaderMatrix = new Matrix();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mBorderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		mBorderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		mBorderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// The stroke width equals one border's thickness, so each ring fills exactly its own band.
		mBorderPaint.setStrokeWidth(mBorderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so scaleType and ImageView's own drawing have no effect.
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap = getBitmap(drawable, width, height);
		if (bitmap == null) {
			return;
		}
		int borders = 0;
		// A colour value of 0 counts as no border, so transparent black can't be used as a ring
		// colour.
		if (mBorderOutsideColor != 0) {
			borders++;
		}
		if (mBorderInsideColor != 0) {
			borders++;
		}
		float cx = width / 2f;
		float cy = height / 2f;
		float outer = Math.min(width, height) / 2f;
		// A 100x100 view with thickness 4 and both colours set gives outer 50 and radius 42.
		float radius = outer - borders * mBorderThickness;
		if (radius > 0) {
			// 图片按短边缩放到圆的直径，居中
			float scale = radius * 2 / Math.min(bitmap.getWidth(), bitmap.getHeight());
			// Scaling the shorter side to the diameter and then centring crops the longer side. A
			// 200x300 bitmap with radius 42 scales by 0.42 to 84x126 and is shifted so that its
			// middle sits at the centre.
			mShaderMatrix.setScale(scale, scale);
			mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(mShaderMatrix);
			mBitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius, mBitmapPaint);
		}
		if (mBorderThickness > 0) {
			// A stroke is centred on its radius, so the outer ring sits half a thickness inside
			// the edge. In the example it is drawn at 48 and covers 46 to 50, and the inner ring
			// at 44 covers 42 to 46, meeting the picture.
			float ring = outer - mBorderThickness / 2f;
			if (mBorderOutsideColor != 0) {
				mBorderPaint.setColor(mBorderOutsideColor);
				canvas.drawCircle(cx, cy, ring, mBorderPaint);
				ring -= mBorderThickness;
			}
			if (mBorderInsideColor != 0) {
				mBorderPaint.setColor(mBorderInsideColor);
				canvas.drawCircle(cx, cy, ring, mBorderPaint);
			}
		}
	}

	/**
	 * 取出要显示的位图；不是位图的Drawable（如加载中的占位图）先画到一张位图上
	 */
	private Bitmap getBitmap(Drawable drawable, int width, int height) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable with no intrinsic size, such as a colour, is drawn at the view's size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect bounds = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		// The earlier bounds are put back, so the drawable's own placement is unchanged.
		drawable.setBounds(bounds);
		return bitmap;
	}
}
