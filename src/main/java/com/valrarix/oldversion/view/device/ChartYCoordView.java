/*
 * Draws the labels of a chart's Y axis as text stacked upward from a baseline. SetInfo must run
 * before the view draws: it scales the given height and x-offset fractions by the screen size,
 * divides the height into one step per label and places the baseline a little above the bottom.
 * onDraw rebuilds the paints on each pass and hands the canvas to drawCoordinateLine, which picks
 * each label's colour from its index and ApplicationData.DeviceType.
 */
package com.valrarix.oldversion.view.device;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.view.View;

import com.valrarix.oldversion.context.ApplicationData;

public class ChartYCoordView extends View
{

	/** Y轴坐标文字 */
	public String[] YLabel;
	/** X轴坐标文字 */
	public String[] XLabel;
	/** 原点在Y轴的坐标点 */
	public int YPoint = 0;
	/** Y轴坐标值的分刻度 */
	public float YScale = 0;
	/** Y At pixel value */
	public float YLength = 0;
	private Paint yPaint;
	/** 数值 */
	private Paint yTxtPaint;
	private Paint TxtLine01;
	private Paint TxtLine02;

	private int screenWidth = ApplicationData.screenWidth;
	private int screenHeight = ApplicationData.screenHeight;

	private int difference_valueY = (int) (0.005 * screenHeight);
	
	public final int RECT_SIZE=55;
	
	private float Ytxt_dis=0f;

	public ChartYCoordView(Context context)
	{
		super(context);
	
	}

	public void SetInfo(String[] XLabels, String[] YLabels, float Ylength,float ytxt_dis)
	{
		XLabel = XLabels;
		YLabel = YLabels;
		// Ylength is a fraction of screen height, so 0.5 on a 1920-pixel screen gives 960 pixels.
		YLength = screenHeight * Ylength;
		Ytxt_dis=screenWidth*ytxt_dis;

		// One step per label: 960 pixels with 6 labels gives a step of 160.
		YScale = YLength / YLabel.length;
		if (ApplicationData.DeviceType == 0)
		{
			// For type 0 the baseline sits 3% of screen height above the axis bottom, otherwise
			// 2%: 960 - 57 = 903 on a 1920-pixel screen.
			YPoint = (int) (YLength - (int) (0.03 * screenHeight));
		} else
		{
			YPoint = (int) (YLength - (int) (0.02 * screenHeight));
		}

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// 初始化画笔
		yPaint = new Paint();
		// 生成虚线对象 第一个参数为实线长度 第二个参数为空白长度 第三个参数为偏移量0是从实线开始 参数二次是从空白开始
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		yPaint.setPathEffect(effects);
		// 设置画笔样式
		yPaint.setStyle(Style.STROKE);
		yPaint.setAntiAlias(true);
		yPaint.setColor(Color.parseColor("#808b98"));

		yTxtPaint = new Paint();
		yTxtPaint.setStyle(Style.FILL);
		yTxtPaint.setAntiAlias(true);
		yTxtPaint.setColor(Color.parseColor("#808b98"));
		yTxtPaint.setTextSize(0.03f * screenWidth);
		
		
		
		TxtLine01 = new Paint();
		TxtLine01.setStyle(Style.FILL);
		TxtLine01.setAntiAlias(true);
		TxtLine01.setColor(Color.parseColor("#14a0ed"));
		TxtLine01.setTextSize(0.03f * screenWidth);
		
		TxtLine02 = new Paint();
		TxtLine02.setStyle(Style.FILL);
		TxtLine02.setAntiAlias(true);
		TxtLine02.setColor(Color.parseColor("#67af43"));
		TxtLine02.setTextSize(0.03f * screenWidth);
		
		drawCoordinateLine(canvas);
	}

	public void drawCoordinateLine(Canvas canvas)
	{
		// The loop runs while i steps stay below the axis height, so i normally covers each label
		// index once; any exception while drawing, such as an index past the array, is caught and
		// that label skipped.
		for (int i = 0; (i * YScale) < YLength; i++)
		{
			try
			{
				if (ApplicationData.DeviceType == 0)
				{
					if (i == 1 || i == 3)
					{
						// Label i is drawn i steps above the baseline, so with step 160 and
						// baseline 903 label 2 lands at y 583; indexes 1 and 3 use the green
						// paint, 2 and 4 the blue one.
						canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), TxtLine02);
					}else if(i == 2 || i == 4){
						canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), TxtLine01);
					}
					else
					{
						canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), yTxtPaint);
					}
					
				} else if (ApplicationData.DeviceType == 1)
				{

					// For type 1 indexes 1 and 2 are green and 3 and 4 blue; type 2 draws all
					// labels grey, and any other type draws nothing.
					if (i == 1 || i == 2)
					{
						canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), TxtLine02);
					} else if (i == 3 || i == 4)
					{

						canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), TxtLine01);
					} else
					{
						canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), yTxtPaint);
					}
				} else if (ApplicationData.DeviceType == 2)
				{
					canvas.drawText(YLabel[i], Ytxt_dis, YPoint - (i * YScale), yTxtPaint);
				}

			} catch (Exception e)
			{

			}

		}
	}

}
