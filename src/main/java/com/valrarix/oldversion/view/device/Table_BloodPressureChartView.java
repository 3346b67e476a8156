/*
 * Draws a blood-pressure chart of two series of numeric strings on a horizontal grid that spans
 * the screen width or more. SetInfo must run first: it stores the labels and data and derives
 * every pixel measure the drawing methods share (origin, step sizes, offsets). onDraw then
 * rebuilds the paints and draws the grid. It calls drawScale once per series to plot points,
 * connecting lines and warning rings against that series' limits, then drawBrokenLine per series
 * to fill the area under each curve with a fading gradient. YCoord maps each value to a y pixel,
 * and onMeasure widens the view when the x axis is longer than the screen.
 */
package com.valrarix.oldversion.view.device;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.context.ApplicationData;

import java.util.List;

/**
 * The only constructor takes a Context, so the view is built in code, and SetInfo must be called
 * before it is drawn.
 */
public class Table_BloodPressureChartView extends View {
	/**
	 * Second series, one number per entry as text; onDraw plots it against the 90/120 limits and
	 * fills it green, and entries that do not parse are skipped.
	 */
	public List<String> Datas;
	/**
	 * First series; onDraw plots it against the 60/80 limits and fills it blue.
	 */
	public List<String> Data;
	/**
	 * Only the label counts are used: YLabel.length sets the vertical step and the band offsets in
	 * YCoord, and XLabel.length sets the axis length.
	 */
	public String[] YLabel;
	public String[] XLabel;
	public int XPoint = 0;
	public int YPoint = 0;
	public int XScale = 0;
	public int YScale = 0;
	public int XLength = 0;
	public int YLength = 0;
	private float Yorigin;
	private float x;
	private float y;
	private Paint xPaint;
	private Paint yPaint;
	private Paint yTxtPaint;
	private Paint dataPaint;
	private Paint dataPaint_warn;
	private Paint dataPaint_ring;
	private Paint dataPaints;
	private Paint framePaint;
	private Paint paintLine01;
	private Paint paintLine02;
	private double critical_num;
	private double critical_num2;
	private Paint dataPaint_rings;
	private Paint dataPaint2;
	private Paint circlePaint;
	private Paint selectPaint;
	private int xNum;
	private float difference_value;
	/**
	 * Left edge in pixels where each grid line starts; it is also added to the x of every data
	 * point, so lines and fills stay aligned.
	 */
	private float Yline_dis;
	/**
	 * Bottom margin, 3% of the screen height, that lifts the baseline YPoint above the view's
	 * bottom edge.
	 */
	private int difference_valueY;
	/**
	 * Screen size is read once when the view is built; all geometry scales from it, not from the
	 * view's own size.
	 */
	private int screenWidth = ApplicationData.screenWidth;
	private int screenHeight = ApplicationData.screenHeight;
	/**
	 * Limits for Data: a value counts as normal only when strictly between 60 and 80, so 60 or 80
	 * itself is drawn as out of range.
	 */
	private int SZ_W1=60;
	private int SZ_W2=80;
	/**
	 * Same rule for Datas, with 90 and 120.
	 */
	private int SS_W1=90;
	private int SS_W2=120;
	/**
	 * Marker and ring sizes in pixels, set by SetInfo as fractions of the screen width.
	 */
	private float circle_Radius;
	private float ringRdaius;
	public final int RECT_SIZE=55;
	private String data="";
	private String dushu="";
	private Paint dushuPaint;

	public Table_BloodPressureChartView(Context context) {
		super(context);
	}

	/**
	 * Stores inputs and derives the geometry with integer pixel math. Example: screenWidth 1080,
	 * xNum 6, xlines_dis 0.05 and seven X labels give XScale 180, XPoint 54 and XLength 54 + 1260
	 * = 1314. YLength 900, nine Y labels and screenHeight 1920 give YScale 100, a margin of 57 and
	 * YPoint 843. xNum and YLabel.length must be non-zero, since both divide.
	 */
	public void SetInfo(String[] LabelX, String[] LabelY, List<String> alldata2,List<String> alldata,
			float difference_value, float origin, int xNum, int YLength,
			double critical_num,double critical_num2,float ylines_dis,float xlines_dis,float circleRadius,float ringRadius) {
		this.XLabel = LabelX;
		this.YLabel = LabelY;
		this.Datas=alldata2;
		this.Data=alldata;
		this.difference_value = difference_value;
		this.Yorigin = origin;
		this.xNum = xNum;
		this.critical_num = critical_num;
		this.critical_num2 = critical_num2;
		this.Yline_dis = screenWidth * ylines_dis;
		this.difference_valueY = (int) (0.03 * screenHeight);
		this.circle_Radius=screenWidth * circleRadius;
		this.ringRdaius=screenWidth * ringRadius;
		this.XPoint = (int) (screenWidth * xlines_dis);
		this.XScale = (screenWidth) / xNum;
		this.XLength = XPoint + XScale * XLabel.length;
		this.YLength = YLength;
		this.YScale = this.YLength / (YLabel.length);
		this.YPoint = this.YLength - difference_valueY;
		System.out.println("YScale:" + YScale + "YLength:" + YLength
				+ "YPoint:" + YPoint + "critical_num:" + critical_num);
		System.out.println("XScale:" + XScale + "XLength:" + XLength
				+ "XPoint:" + XPoint);
	}

	// 画坐标系
	public void drawCoordinateLine(Canvas canvas) {
		// Draws one horizontal line per Y step from the baseline upward while the step stays below
		// YLength; with YScale 100 and YLength 900 that is nine lines at y 843, 743 and so on up
		// to 43. YScale must be positive or the loop condition never fails.
		for (int i = 0; i * YScale < YLength; i++) {
			// Levels 1 and 2 are green and levels 3 and 4 blue. With nine Y labels, YCoord places
			// 60 and 80 on levels 1 and 2 and 90 and 120 on levels 3 and 4, so the coloured lines
			// mark the limits onDraw passes to drawScale.
			if(i==1||i==2){
				canvas.drawLine(Yline_dis, YPoint - YScale * i, XPoint
						+ XLength, YPoint - YScale * i, paintLine02);
			}
			else if(i==3||i==4){
				canvas.drawLine(Yline_dis, YPoint - YScale * i, XPoint
						+ XLength, YPoint - YScale * i, paintLine01);
			}
			else{	
				canvas.drawLine(Yline_dis, YPoint - YScale * i, XPoint
						+ XLength, YPoint - YScale * i, yPaint);
			}
		}
	}

	// 画刻度点和连接的线；超出 (critical_um, critical_number2) 区间的点用警告色加圆环标出
	public void drawScale(Canvas canvas, Paint dataPaint_s,Paint dataPaint_ring_war,
			 List<String> Datas,int critical_um,int critical_number2,Paint dataPaint_ring) {

		// The loop runs while i*XScale < XLength, which can go past the list size: 1314 / 180
		// gives i from 0 to 7 for seven values. Datas.get then throws and the empty catch swallows
		// it, so extra indexes, an empty list or an unparsable first value draw nothing.
		for (int i = 0; i * XScale < XLength; i++) {
			try {
				if(i>0){
					// A pair is drawn only if both values parse; YCoord returns -999 only on a
					// parse failure, since values below 40 are clamped to the baseline rather than
					// rejected.
					if (i > 0 && YCoord(Datas.get(i - 1)) != -999
							&& YCoord(Datas.get(i)) != -999) {
						// Current value strictly inside the range. The branches below choose how
						// the previous point is marked. Because && binds tighter than ||, the
						// first two branches together cover every previous value at or beyond a
						// limit, and the last two cover every previous value inside it, so the i -
						// 1 == 0 split draws the same either way.
						if (!(Double.parseDouble(Datas.get(i)) >= critical_number2)
								&& !(Double.parseDouble(Datas.get(i)) <= critical_um)) {
							if ((i - 1) != 0 && Double
									.parseDouble(Datas.get(i - 1)) >= critical_number2
									|| Double.parseDouble(Datas.get(i - 1)) <= critical_um) {
								// The segment is drawn before the markers, so the circles and ring
								// painted next sit on top of its end.
								canvas.drawLine(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint + (i - 1) * XScale + Yline_dis,
										YCoord(Datas.get(i - 1)), circle_Radius,
										dataPaint_ring_war);
								RectF oval3 = new RectF();
								oval3.left = XPoint + (i-1) * XScale + Yline_dis
										- ringRdaius;
								oval3.top = YCoord(Datas.get(i-1)) - ringRdaius;
								oval3.right = XPoint + (i-1) * XScale + Yline_dis
										+ ringRdaius; // 右边
								oval3.bottom = YCoord(Datas.get(i-1)) + ringRdaius;
								canvas.drawArc(oval3, 0, 360, false, dataPaint_ring);
							}
							else if ((i - 1) == 0 && Double
									.parseDouble(Datas.get(i - 1)) >= critical_number2
									|| Double.parseDouble(Datas.get(i - 1)) <= critical_um) {
								canvas.drawLine(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint + (i - 1) * XScale + Yline_dis,
										YCoord(Datas.get(i - 1)), circle_Radius,
										dataPaint_ring_war);
								RectF oval3 = new RectF();
								oval3.left = XPoint + (i-1) * XScale + Yline_dis
										- ringRdaius;
								oval3.top = YCoord(Datas.get(i-1)) - ringRdaius;
								oval3.right = XPoint + (i-1) * XScale + Yline_dis
										+ ringRdaius; // 右边
								oval3.bottom = YCoord(Datas.get(i-1)) + ringRdaius;
								canvas.drawArc(oval3, 0, 360, false, dataPaint_ring);
							}
							else if ((i - 1) == 0 && Double
									.parseDouble(Datas.get(i - 1)) > critical_um
									&& Double.parseDouble(Datas.get(i - 1)) < critical_number2) {
								canvas.drawLine(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint + (i - 1)
										* XScale + Yline_dis,
										YCoord(Datas.get(i - 1)), circle_Radius,
										dataPaint_s);
							} 
							else if ((i - 1) != 0 && Double
									.parseDouble(Datas.get(i - 1)) > critical_um
									&& Double.parseDouble(Datas.get(i - 1)) < critical_number2) {
								canvas.drawLine(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i
												+ Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint + (i - 1)
										* XScale + Yline_dis,
										YCoord(Datas.get(i - 1)), circle_Radius,
										dataPaint_s);
							}
							
							// The in-range current point gets a fixed 8-pixel marker. When the
							// next value also parses, the next pass redraws this point as the
							// previous one at circle_Radius, so only the last plotted point keeps
							// the 8-pixel size.
							canvas.drawCircle(XPoint + XScale * i
									+ Yline_dis, YCoord(Datas.get(i)), 8,
									dataPaint_s);
						} else {

							// Current value at or beyond a limit: the previous point is marked by
							// the same rules as above, then the current point gets the red marker
							// and ring.
							if ((i - 1) != 0 && Double
									.parseDouble(Datas.get(i - 1)) > critical_um
									&& Double.parseDouble(Datas.get(i - 1)) < critical_number2) {
								canvas.drawLine(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										circle_Radius, dataPaint_s);
							}
							else if ((i - 1) == 0 && Double
									.parseDouble(Datas.get(i - 1)) > critical_um
									&& Double.parseDouble(Datas.get(i - 1)) < critical_number2) {
								canvas.drawLine(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint + (i - 1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										circle_Radius, dataPaint_s);
							}
							else if ((i - 1) != 0 && Double
									.parseDouble(Datas.get(i - 1)) >= critical_number2
									|| Double.parseDouble(Datas.get(i - 1)) <= critical_um) {
								canvas.drawLine(XPoint + (i -1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint +(i-1) * XScale + Yline_dis,
										YCoord(Datas.get(i - 1)), circle_Radius,
										dataPaint_ring_war);
								RectF oval3 = new RectF();
								oval3.left = XPoint + (i-1) * XScale + Yline_dis
										- ringRdaius;
								oval3.top = YCoord(Datas.get(i-1)) - ringRdaius;
								oval3.right = XPoint + (i-1) * XScale + Yline_dis
										+ ringRdaius; // 右边
								oval3.bottom = YCoord(Datas.get(i-1)) + ringRdaius;
								canvas.drawArc(oval3, 0, 360, false, dataPaint_ring);
							}
							else if ((i - 1) == 0 && Double
									.parseDouble(Datas.get(i - 1)) >= critical_number2
									|| Double.parseDouble(Datas.get(i - 1)) <= critical_um) {
								canvas.drawLine(XPoint + (i-1) * XScale
										+ Yline_dis, YCoord(Datas.get(i - 1)),
										XPoint + XScale * i + Yline_dis,
										YCoord(Datas.get(i)), dataPaints);
								canvas.drawCircle(XPoint +(i-1) * XScale + Yline_dis,
										YCoord(Datas.get(i - 1)), circle_Radius,
										dataPaint_ring_war);
								RectF oval3 = new RectF();
								oval3.left = XPoint + (i-1) * XScale + Yline_dis
										- ringRdaius;
								oval3.top = YCoord(Datas.get(i-1)) - ringRdaius;
								oval3.right = XPoint + (i-1) * XScale + Yline_dis
										+ ringRdaius; // 右边
								oval3.bottom = YCoord(Datas.get(i-1)) + ringRdaius;
								canvas.drawArc(oval3, 0, 360, false, dataPaint_ring);
							}
							// The out-of-range current point uses circle_Radius directly, so its
							// size does not depend on whether a later point follows.
							canvas.drawCircle(XPoint + XScale * i + Yline_dis,
									YCoord(Datas.get(i)), circle_Radius,
									dataPaint_ring_war);
							RectF oval3 = new RectF();
							oval3.left = XPoint + XScale * i + Yline_dis
									- ringRdaius;
							oval3.top = YCoord(Datas.get(i)) - ringRdaius;
							oval3.right = XPoint + XScale * i + Yline_dis
									+ ringRdaius; // 右边
							oval3.bottom = YCoord(Datas.get(i)) + ringRdaius;
							canvas.drawArc(oval3, 0, 360, false, dataPaint_ring);
					
						}

					}
				}
				else if (i == 0) {
					// The first point has no segment and is marked alone: a normal marker when
					// strictly inside the range, otherwise red with a ring.
					if ((Double
							.parseDouble(Datas.get(i)) > critical_um)&&Double
							.parseDouble(Datas.get(i))< critical_number2) {
						canvas.drawCircle(XPoint + XScale * i + Yline_dis,
								YCoord(Datas.get(i)), circle_Radius,
								dataPaint_s);
					}
					else{
						canvas.drawCircle(XPoint + XScale * i + Yline_dis,
								YCoord(Datas.get(i)),circle_Radius ,
								dataPaint_ring_war);
						RectF oval3 = new RectF();
						oval3.left = XPoint + XScale * i + Yline_dis
								- ringRdaius;
						oval3.top = YCoord(Datas.get(i)) - ringRdaius;
						oval3.right = XPoint + XScale * i + Yline_dis
								+ ringRdaius; // 右边
						oval3.bottom = YCoord(Datas.get(i)) + ringRdaius;
						// 绘制圆圈
						canvas.drawArc(oval3, 0, 360, false, dataPaint_ring);
					}	
				}
			
			} catch (Exception e) {
			}
		}
	
	}


	// 数值换算为纵坐标，无法解析时返回 -999
	private float YCoord(String y0) {

		// -999 is the sentinel left in place when y0 does not parse; drawScale and drawBrokenLine
		// test for it before drawing.
		float y = -999;
		// 按数值所在的分段计算坐标高
		try {
			y = Float.parseFloat(y0);

			if (y <40) { // 低于最小刻度时取原点
				y = YPoint;
			} else if (y >= 40 && y <= 60) {
				y = YPoint - ((y - 40) / 20) * YScale;
			} else if (y > 60 && y <= 80) {
				// Each band above 40 gets one YScale of height whatever its width in value (20,
				// 20, 10, 30, then 20 each). Its lower end sits YLabel.length - 8, -7, and so on
				// to -2 steps above the baseline. With nine labels those are levels 1 to 7, so
				// bands join without gaps. Example: 100 with YScale 100 and YPoint 843 gives 843 -
				// 33.3 - 300 = 509.7.
				y = YPoint - ((y - 60) / 20) * YScale-((YLabel.length-8))*YScale;
			} else if (y > 80 && y <= 90) {
				y = YPoint - ((y - 80) / 10) * YScale-((YLabel.length-7))*YScale;
			} else if (y > 90 && y <= 120) {
				y = YPoint - ((y - 90) / 30) * YScale-((YLabel.length-6))*YScale;
			} else if (y > 120 && y <= 140) {
				y = YPoint - ((y - 120) / 20) * YScale-((YLabel.length-5))*YScale;
			} else if (y > 140 && y <= 160) {
				y = YPoint - ((y - 140) / 20) * YScale-((YLabel.length-4))*YScale;
			} else if (y > 160 && y <= 180) {
				y = YPoint - ((y - 160) / 20) * YScale-((YLabel.length-3))*YScale;
			} else if (y > 180 && y <= 200) {
				y = YPoint - ((y - 180) / 20) * YScale-((YLabel.length-2))*YScale;
			} else {
				// Values above 200 are clamped to the top level, YLabel.length - 1 steps up; with
				// nine labels that is level 8, where a value of exactly 200 also lands.
				y = YPoint - (YLabel.length - 1) * YScale;
			}
		} catch (Exception e) {
		}
	
		return y;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Widens the view to XLength plus 50 pixels (1364 in the SetInfo example) when the axis is
		// longer than the screen, otherwise it takes the full screen size. The parent's measure
		// specs are not consulted. Before SetInfo, XLength is 0, so the screen size is used.
		if (this.XLength > screenWidth) {
			int with = (this.XLabel.length) * XScale + XPoint+50;
			this.setMeasuredDimension(with, screenHeight);
		} else {

			this.setMeasuredDimension(screenWidth, screenHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Every paint is rebuilt on each draw, so colour and width changes belong here; values set
		// on these fields elsewhere are overwritten.
		super.onDraw(canvas);

		// 创建画笔
		xPaint = new Paint();
		xPaint.setStyle(Paint.Style.STROKE);
		xPaint.setAntiAlias(true);
		xPaint.setColor(Color.RED);
		xPaint.setTextSize(25);

		yPaint = new Paint();
		yPaint.setStyle(Paint.Style.STROKE);
		yPaint.setAntiAlias(true);
		yPaint.setColor(Color.parseColor("#808b98"));

		yTxtPaint = new Paint();
		yTxtPaint.setStyle(Paint.Style.STROKE);
		yTxtPaint.setAntiAlias(true);
		yTxtPaint.setColor(Color.parseColor("#808b98"));
		yTxtPaint.setTextSize(30);

		paintLine01 = new Paint();
		paintLine01.setStyle(Paint.Style.STROKE);
		paintLine01.setAntiAlias(true);
		paintLine01.setColor(Color.parseColor("#14a0ed"));

		paintLine02 = new Paint();
		paintLine02.setStyle(Paint.Style.STROKE);
		paintLine02.setAntiAlias(true);
		paintLine02.setColor(Color.parseColor("#67af43"));

		dataPaint = new Paint();
		dataPaint.setStyle(Paint.Style.FILL);
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(Color.parseColor("#37b99c"));
		dataPaint.setTextSize(22);
		dataPaint.setStrokeWidth(4);

		dataPaint2 = new Paint();
		dataPaint2.setStyle(Paint.Style.FILL);
		dataPaint2.setAntiAlias(true);
		dataPaint2.setColor(Color.parseColor("#14a0ed"));
		dataPaint2.setTextSize(22);
		dataPaint2.setStrokeWidth(4);
	
		dataPaint_warn = new Paint();
		dataPaint_warn.setStyle(Paint.Style.FILL);
		dataPaint_warn.setAntiAlias(true);
		dataPaint_warn.setColor(Color.parseColor("#FF0000"));
		dataPaint_warn.setTextSize(22);
		dataPaint_warn.setStrokeWidth(4);
		
		// FILL is replaced by STROKE and width 4 by 5 a few lines down, so the ring paints draw
		// 5-pixel outlines.
		dataPaint_ring = new Paint();
		dataPaint_ring.setStyle(Paint.Style.FILL);
		dataPaint_ring.setAntiAlias(true);
		dataPaint_ring.setColor(Color.parseColor("#67af43"));
		dataPaint_ring.setTextSize(22);
		dataPaint_ring.setStrokeWidth(4);
		dataPaint_ring.setStyle(Paint.Style.STROKE);
		dataPaint_ring.setStrokeWidth(5);
	
		dataPaint_rings = new Paint();
		dataPaint_rings.setStyle(Paint.Style.FILL);
		dataPaint_rings.setAntiAlias(true);
		dataPaint_rings.setColor(Color.parseColor("#14a0ed"));
		dataPaint_rings.setTextSize(22);
		dataPaint_rings.setStrokeWidth(4);
		dataPaint_rings.setStyle(Paint.Style.STROKE);
		dataPaint_rings.setStrokeWidth(5);

		dataPaints = new Paint();
		dataPaints.setStyle(Paint.Style.FILL);
		dataPaints.setAntiAlias(true);
		dataPaints.setColor(Color.parseColor("#082e54"));
		dataPaints.setTextSize(22);
		dataPaints.setStrokeWidth(4);

		// No style is set, so this paint fills; drawBrokenLine gives it a gradient shader and
		// fills the area under each curve with it.
		framePaint = new Paint();
		framePaint.setAntiAlias(true);
		framePaint.setStrokeWidth(2);

		// 画坐标系
		drawCoordinateLine(canvas);

		// 画点点和线
		drawScale(canvas, dataPaint,dataPaint_warn, Data,
				SZ_W1,SZ_W2,dataPaint_ring);
		// Each series is plotted with its own limits, marker paint and ring paint, but both share
		// the red warning paint.
		drawScale(canvas, dataPaint2,dataPaint_warn, Datas,
				SS_W1,SS_W2,dataPaint_rings);

		// The fills are drawn after both series' lines and markers, so the translucent gradients
		// lie over them; alpha falls from 100 through 75 and 50 to 0.
		drawBrokenLine(canvas, framePaint, Data,
				new int[] { Color.argb(100, 20, 160, 237),
						Color.argb(75, 20, 160, 237),
						Color.argb(50, 20, 160, 237),
						Color.argb(0, 20, 160, 237) });
		drawBrokenLine(canvas, framePaint, Datas,
				new int[] { Color.argb(100, 71, 185, 48),
						Color.argb(75, 71, 185, 48),
						Color.argb(50, 71, 185, 48),
						Color.argb(0, 71, 185, 48) });
	
	}

	public void drawBrokenLine(Canvas c, Paint mPaint, List<String> alldata,
			int[] color) {
		Path path = new Path();
		// Vertical gradient from y 0 to one step below the baseline. With null positions the four
		// colours are spread evenly at 0, 1/3, 2/3 and 1 of that span, and CLAMP keeps the end
		// colours beyond it.
		Shader mShader = new LinearGradient(0, 0, 0,
		 (YPoint + YScale),
		 color,null,Shader.TileMode.CLAMP);
		// The shader is set on framePaint, not on mPaint. The fill shows the gradient only because
		// onDraw passes framePaint as mPaint.
		framePaint.setShader(mShader);

		// The path starts on the baseline under the first point and runs through every point that
		// parses. It then drops to the baseline under the last point and closes, giving the area
		// under the curve.
		path.moveTo(XPoint + XScale *0 + Yline_dis,YPoint);
		// An empty list matches neither branch and draws nothing.
		if (alldata.size() > 1) {

			for (int i = 0; i < alldata.size() - 1; i++) {
				Log.i("spoort_list", "Datas.size() > 1" + alldata.size()
						+ "YCoord(Datas.get(i))" + YCoord(alldata.get(i))
						+ "YCoord(Datas.get(i+1))"
						+ YCoord(alldata.get(i + 1)));
				float x1 = XPoint + XScale * i + Yline_dis;
				float y1 = YCoord(alldata.get(i));
				float x2 = XPoint + XScale * (i + 1) + Yline_dis;
				float y2 = YCoord(alldata.get(i + 1));
				float b = YPoint;
				// Unparsable points are left out, so the outline runs straight from the last good
				// point to the next one.
				if (y1 != -999) path.lineTo(x1, y1);
				// On the last pair the final point and the drop to the baseline are added and the
				// path is drawn once; x positions use the same formula as drawScale, so the fill
				// meets the plotted line.
				if(i == alldata.size() - 2){
					if (y2 != -999) path.lineTo(x2, y2);
					path.lineTo(x2, b);
					System.out.println("getHeight:" + getHeight() );
					path.close();
		
					c.drawPath(path, mPaint); 
				}
			}
			System.out.println("if");
		} else if (alldata.size() == 1) {
			System.out.println("!if");
			Log.i("spoort_list", "Datas.size() == 1");
			float x1 = XPoint + XScale *0 + Yline_dis;
			float y1 = YCoord(alldata.get(0));
			float b = YPoint;
			path.lineTo(x1, y1);
			path.lineTo(x1, b);
			path.close();
			
			c.drawPath(path, mPaint); 
		}
	}

}
