/*
 * Draws a line chart of numeric readings on an Android canvas: horizontal reference lines, one dot
 * per reading joined by dark segments, red dots and rings for readings outside a band, and a
 * translucent gradient fill under the curve. SetInfo stores the labels, reading strings and status
 * strings, and turns screen-size fractions into pixel geometry kept in fields. onDraw then builds
 * its paints and calls drawCoordinateLine, drawScale and drawBrokenLine in that order, and all
 * three read those same fields. YCoord is the one place a reading becomes a pixel row, and
 * onMeasure sizes the view from the same geometry. SetInfo must run before the first draw, because
 * drawBrokenLine asks the reading list for its size.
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
import android.view.View;

import com.valrarix.oldversion.context.ApplicationData;

import java.util.List;

/**
 * 健康记录曲线图
 */
public class Table_HealthChartView extends View {

	/**
	 * Paints are rebuilt on every onDraw pass, and these fields only carry them from onDraw into
	 * the drawing helpers, so setting one anywhere else is overwritten by the next draw.
	 */
	private Paint xPaint,yPaint,framePaint,circlePaint;// 画笔、线、文字		
	/**
	 * dataPaints strokes the segments between readings, dataPaint_rings and dataPaint_ring outline
	 * the rings around out-of-range readings, and dataPaint_warn fills the red dots.
	 */
	private Paint paintLine01,paintLine02,yTxtPaint, dataPaint ,dataPaint2,selectPaint, dataPaint_warn, dushuPaint, dataPaints, dataPaint_ring,dataPaint_rings ;
	public String Datas[];// 数据点
	/**
	 * Set in SetInfo to screenWidth times xlines_dis. It is added to every dot's x position, and
	 * onMeasure also adds it to the view width.
	 */
	public int XPoint = 0;// 原点的X坐标
	/**
	 * Baseline row in pixels, equal to YLength minus difference_valueY. Canvas y grows downward,
	 * so YCoord gives larger readings smaller y values.
	 */
	public int YPoint = 0;// 原点的Y坐标
	/**
	 * screenWidth divided by xNum with integer division, so reading i sits at x = XPoint + i *
	 * XScale + Yline_dis.
	 */
	public int XScale = 0;// X的刻度长度
	/**
	 * YLength divided by the number of Y labels, truncated; YCoord moves up one YScale for each
	 * value band.
	 */
	public int YScale = 0;// Y的刻度长度
	/**
	 * XPoint plus XScale per X label. drawScale stops its index loop once i * XScale reaches it,
	 * and onMeasure widens the view when it exceeds screenWidth.
	 */
	public int XLength = 0;// X轴的长度
	/**
	 * A fraction of screenHeight; drawCoordinateLine draws one reference line per YScale step
	 * below it.
	 */
	public int YLength = 0;// Y轴的长度
	/**
	 * Only its length is read, to size XLength and the measured width.
	 */
	public String[] XLabel;// X的刻度
	/**
	 * Only its length is read: it divides YLength into YScale and sets the row offsets inside
	 * YCoord.
	 */
	public String[] YLabel;// Y的刻度
	/**
	 * Reading strings parsed as numbers, with entry i plotted in column i. An entry that does not
	 * parse gets no dot and no segments, though the fill outline joins straight across it.
	 */
	public List<String> Data;// Y的点
	/**
	 * Parallel to Data. For the current reading, "1" selects the Cq band and any other value the
	 * Ch band. When a reading is the earlier end of a segment, "2" selects the Ch band and
	 * anything else the Cq band.
	 */
	public List<String> Data_status;// Y点状态
	/**
	 * Number of columns that fit across the screen; SetInfo divides screenWidth by it, so zero
	 * throws ArithmeticException there.
	 */
	private int xNum;
	/**
	 * Left inset in pixels. Reference lines start here, and it is added to every plotted x, so
	 * column 0 sits XPoint + Yline_dis from the left edge.
	 */
	private float Yline_dis;
	private int difference_valueY;// Y数值与y刻度实际落点的差
	private float circle_Radius;// 曲线转折处圆点的半径
	private float y;
	private float x;
	/**
	 * Cq_W1 and Cq_W2 bound the in-range band for status "1" readings. A value at or below Cq_W1,
	 * or at or above Cq_W2, is drawn red with a ring, so 6.5 is flagged and 5.0 is not. YCoord
	 * uses the literals 3.9, 4.4, 6.1 and 7.8 for its band edges, so changing these fields changes
	 * the colouring but not the rows.
	 */
	private float Cq_W1 = (float) 3.9;
	private float Cq_W2 = (float) 6.1;
	/**
	 * Ch_W1 and Ch_W2 bound the band for readings whose status is not "1": 9.0 is flagged and 6.0
	 * is not.
	 */
	private float Ch_W1 = (float) 4.4;
	private float Ch_W2 = (float) 7.8;
	/**
	 * Read once when the view is created. Every length in SetInfo, and the measured size, scales
	 * from these screen values rather than from the view's own bounds.
	 */
	private int screenWidth = ApplicationData.screenWidth;
	private int screenHeight = ApplicationData.screenHeight;
	/**
	 * Set to screenWidth times ringRadius; each ring's bounds reach this far above and below its
	 * dot.
	 */
	private float ringRdaius;// 选择圆
	public final int RECT_SIZE = 55;
	private String data = "", dushu = "";

	/**
	 * Only a Context is taken; all chart inputs come later through SetInfo.
	 */
	public Table_HealthChartView(Context context) {
		super(context);
	}

	/**
	 * Stores the inputs by reference and converts the fractions to pixels from the screen size.
	 * Example with a 1080x1920 screen, xNum 6, seven X labels, eight Y labels, Ylength 0.4 and
	 * 0.05 for both inset fractions: Yline_dis 54, difference_valueY 57, XPoint 54, XScale 180,
	 * XLength 1314, YLength 768, YScale 96, YPoint 711. Null label arrays throw
	 * NullPointerException, and an empty YLabel throws ArithmeticException.
	 */
	public void SetInfo(String[]XLabels,String[] YLabels,List<String> AllData,List<String> AllData_Status, int Xnum,float Ylength, float ylines_dis,float xlines_dis,float circleRadius,float ringRadius) {
		XLabel = XLabels;
		YLabel = YLabels;
		Data = AllData;
		Data_status = AllData_Status;
		xNum = Xnum;
		// Y轴距边距
		Yline_dis = screenWidth * ylines_dis;
		// Y数值与y刻度实际落点的差
		difference_valueY = (int) (0.03*screenHeight);
		// 曲线转折处圆点的半径
		circle_Radius = screenWidth * circleRadius;
		// 选择圆的半径
		ringRdaius = screenWidth * ringRadius;
		// X轴起点偏移
		XPoint = (int) (screenWidth * xlines_dis);
		// X每个刻度尺长度
		XScale = screenWidth / xNum;
		// X轴的长度
		XLength = XPoint + XScale * XLabel.length;	
		// Y轴的长度
		YLength = (int) (screenHeight *Ylength);
		// Y每个刻度尺长度
		YScale = YLength / YLabel.length;
		// 原点的Y坐标
		YPoint = YLength-difference_valueY;
		// Logs the derived geometry to standard output. SetInfo neither invalidates the view nor
		// requests layout, so a view already on screen keeps its old picture and size until the
		// caller asks for both.
		System.out.println("YScale:"+YScale+"YLength:"+YLength+"YPoint:"+YPoint+"Data.lenght:"+Data.size()+"YLabel.length:"+YLabel.length);
		System.out.println("XScale:"+XScale+"XLength:"+XLength+"XPoint:"+XPoint);
	}
	
	/**
	 * Layers are painted in call order: reference lines, then segments, dots and rings, then the
	 * gradient fill. The fill lands on top of the dots, and its partial alpha keeps them visible.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画笔
		xPaint = new Paint();
		xPaint.setStyle(Paint.Style.STROKE);
		xPaint.setAntiAlias(true);
		xPaint.setColor(Color.RED);
		xPaint.setTextSize(25);

		yPaint = new Paint();
		yPaint.setStyle(Paint.Style.STROKE);
		yPaint.setAntiAlias(true);
		yPaint.setColor(Color.parseColor("#808b98"));
		//参考线
		paintLine01 = new Paint();
		paintLine01.setStyle(Paint.Style.STROKE);
		paintLine01.setAntiAlias(true);
		paintLine01.setColor(Color.parseColor("#14a0ed"));
		//参考线
		paintLine02 = new Paint();
		paintLine02.setStyle(Paint.Style.STROKE);
		paintLine02.setAntiAlias(true);
		paintLine02.setColor(Color.parseColor("#67af43"));
		//字体
		yTxtPaint = new Paint();
		yTxtPaint.setStyle(Paint.Style.STROKE);
		yTxtPaint.setAntiAlias(true);
		yTxtPaint.setColor(Color.parseColor("#808b98"));
		yTxtPaint.setTextSize(30);
		//画笔2
		dataPaint = new Paint();
		// Green fill for in-range dots checked against the Cq band; drawScale receives it as
		// paint_canqian.
		dataPaint.setStyle(Paint.Style.FILL);
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(Color.parseColor("#67af43"));//空腹rgb
		dataPaint.setTextSize(22);
		dataPaint.setStrokeWidth(4);
		
		dataPaint2 = new Paint();
		// Blue fill for in-range dots checked against the Ch band; drawScale receives it as
		// paint_canhou.
		dataPaint2.setStyle(Paint.Style.FILL);
		dataPaint2.setAntiAlias(true);
		dataPaint2.setColor(Color.parseColor("#14a0ed"));//餐后rgb
		dataPaint2.setTextSize(22);
		dataPaint2.setStrokeWidth(4);
		
		dataPaint_warn = new Paint();
		// Red fill for every out-of-range dot, whatever its status.
		dataPaint_warn.setStyle(Paint.Style.FILL);
		dataPaint_warn.setAntiAlias(true);
		dataPaint_warn.setColor(Color.parseColor("#FF0000"));//警示rgb
		dataPaint_warn.setTextSize(22);
		dataPaint_warn.setStrokeWidth(4);
		//各个圈
		dataPaint_rings = new Paint();
		dataPaint_rings.setStyle(Paint.Style.FILL);
		dataPaint_rings.setAntiAlias(true);
		dataPaint_rings.setColor(Color.parseColor("#67af43"));
		dataPaint_rings.setTextSize(22);
		// This later setStyle replaces the FILL set above, so the ring is drawn as an outline. The
		// stroke is 0.6 percent of screenWidth, 6.48 px on a 1080-wide screen.
		dataPaint_rings.setStyle(Paint.Style.STROKE);
		dataPaint_rings.setStrokeWidth(0.006f * screenWidth);
		
		// Same outline as dataPaint_rings but blue; used for rings around readings whose status is
		// not "1".
		dataPaint_ring = new Paint();
		dataPaint_ring.setStyle(Paint.Style.FILL);
		dataPaint_ring.setAntiAlias(true);
		dataPaint_ring.setColor(Color.parseColor("#14a0ed"));
		dataPaint_ring.setTextSize(22);
		dataPaint_ring.setStyle(Paint.Style.STROKE);
		dataPaint_ring.setStrokeWidth(0.006f * screenWidth);
		//连线
		dataPaints = new Paint();
		// Dark 4 px stroke for the segment joining consecutive readings.
		dataPaints.setStyle(Paint.Style.FILL);
		dataPaints.setAntiAlias(true);
		dataPaints.setColor(Color.parseColor("#082e54"));
		dataPaints.setTextSize(22);
		dataPaints.setStrokeWidth(4);//线粗细
		// 画填充色
		framePaint = new Paint();
		// No style is set, so the default FILL applies. drawBrokenLine attaches the gradient
		// shader to this paint before filling the path.
		framePaint.setAntiAlias(true);
		framePaint.setStrokeWidth(2);

		// Reference lines go first so that segments and dots paint over them.
		drawCoordinateLine(canvas);
		// dataPaint is passed as the status "1" paint and dataPaint2 as the paint for other
		// statuses.
		drawScale(canvas, dataPaint, dataPaint2,dataPaint_warn, Data,Data_status);
		//填充色部分顶到底的cor集合
		int[] cor = { Color.argb(100, 20, 160, 237), Color.argb(50, 20, 160, 237),
				Color.argb(25, 20, 160, 237), Color.argb(0, 20, 160, 237) };
		// The four colours share one blue with alpha 100, 50, 25 and 0. They are spread evenly
		// from the top of the canvas down to YPoint + YScale, so the fill fades toward the
		// baseline.
		drawBrokenLine(canvas, framePaint, Data, cor);
	}

	//坐标点与参考线
	public void drawCoordinateLine(Canvas canvas) {
		Paint Ys;
		// Draws one horizontal line per YScale step, starting at YPoint and moving up while i *
		// YScale stays below YLength. With YScale 96 and YLength 768 that is rows i = 0 to 7, at y
		// 711 up to 39. SetInfo must leave YScale above zero for this loop to end.
		for (int i = 0; i * YScale < YLength; i++) {
			// 画Y轴上的点
			if(i == 1||i == 3) {
				// Rows 1 and 3 use the green line paint, rows 2 and 4 the blue one, and every
				// other row grey.
				Ys = paintLine02;// 颜色修改	
			}else if(i == 2||i == 4) {
				Ys = paintLine01;
			}else {
				Ys = yPaint;// 颜色修改	
			}
			// Each line spans from Yline_dis to XPoint + XLength and sits i * YScale above YPoint.
			// With eight Y labels these are the same rows that YCoord maps band edges to.
			canvas.drawLine(Yline_dis, YPoint - YScale * i, XPoint+XLength, YPoint-YScale * i, Ys);
		}
	}
	//颜色设置及曲线Y坐标点
	public void drawScale(Canvas canvas, Paint paint_canqian, Paint paint_canhou,Paint Paint_warn, List<String> Data,List<String> Data_status) {

		// Walks column indices while i * XScale is below XLength, a count that can exceed the
		// number of readings; with XScale 180 and XLength 1314 it visits i = 0 to 7. Each index i
		// draws the segment from reading i - 1 to reading i, then the dot for i - 1 over the
		// segment's end, then the dot for i. Index 0 draws its dot alone.
		for (int i = 0; i * XScale < XLength; i++) {
		// The catch covers one index at a time. An index past the end of Data or Data_status, or a
		// reading that will not parse, stops that index's drawing but keeps what it already drew,
		// and the loop moves on.
		try {
			if(i>0){
			// Both ends must parse for anything to be drawn at this index. With Data "5", "x",
			// "6", indices 1 and 2 are both skipped, so "6" never gets a dot even though it
			// parses.
			if (i > 0&&YCoord(Data.get(i-1))!=-999&&YCoord(Data.get(i))!=-999
					) {
				
					// 异常值的圆点以红色显示并加圆圈
					if (Data_status.get(i).equals("1")) {
						// Status "1": the current reading is out of range when it is at or below
						// Cq_W1 or at or above Cq_W2.
						if (Double.parseDouble(Data.get(i)) <= Cq_W1
								|| Double.parseDouble(Data.get(i)) >= Cq_W2) {

							// The earlier reading is banded by its own status: "2" means the Ch
							// band, anything else the Cq band. For statuses other than "1" and
							// "2", this differs from how the same reading was banded when it was
							// the current one.
							if (Data_status.get(i - 1).equals("2")) {
								// The i - 1 == 0 and i - 1 != 0 branches in each group below draw
								// the same shapes; each pair differs only in its test.
								if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 != 0) {
									// The segment is drawn first and then the earlier dot, so the
									// dot covers the segment's end. This dot repaints the one
									// drawn for that reading on the previous index.
									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									// Out-of-range earlier reading: a red dot plus a ring whose
									// rect reaches ringRdaius above and below the dot. drawArc
									// over 360 degrees with useCenter false strokes a closed
									// outline.
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									// The ring colour follows the earlier reading's status: green
									// outline for "1", blue for any other.
									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							} else {
								if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							}
							// The current out-of-range reading is drawn last at this index: a red
							// dot, then a ring coloured by its own status. If the next reading
							// also parses, the next index paints this dot again as its earlier
							// reading.
							canvas.drawCircle(XPoint + XScale * i
									+ Yline_dis, YCoord(Data.get(i)),
									circle_Radius, Paint_warn);

							RectF rect = new RectF();
							rect.left = ((i) * XScale + Yline_dis - ringRdaius + circle_Radius);
							rect.top = (YCoord(Data.get(i)) - ringRdaius);
							rect.right = (XPoint + i * XScale + Yline_dis + ringRdaius);
							rect.bottom = (YCoord(Data.get(i)) + ringRdaius);

							if (Data_status.get(i).equals("1")) {
								System.out.println("餐前"+Data_status.get(i));
								canvas.drawArc(rect, 0, 360, false, dataPaint_rings);// 绘制圆圈，不是圆弧
							} else {
								System.out.println("餐后"+Data_status.get(i));
								canvas.drawArc(rect, 0, 360, false, dataPaint_ring);// 绘制圆圈，不是圆弧
							}

						} else {

							// Current reading in range; the earlier reading is handled exactly as
							// in the out-of-range case above.
							if (Data_status.get(i - 1).equals("2")) {
								if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 == 0) {
									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 != 0) {
									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							} else {
								if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							}
							// An in-range status "1" reading gets the dataPaint dot.
							canvas.drawCircle(XPoint + XScale * i
									+ Yline_dis, YCoord(Data.get(i)),
									circle_Radius, paint_canqian);
						}
						// ///////餐后//////////////////////////////////
					} else {
						// Every status other than "1" lands here and is checked against the Ch
						// band. The earlier-reading branches below repeat those of the status "1"
						// case.
						if (Double.parseDouble(Data.get(i)) <= Ch_W1
								|| Double.parseDouble(Data.get(i)) >= Ch_W2) {
							if (Data_status.get(i - 1).equals("2")) {
								if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 != 0) {
									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							} else {
								if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = (YCoord(Data.get(i - 1)) - ringRdaius);
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = (YCoord(Data.get(i - 1)) + ringRdaius);

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							}
							// Out-of-range current reading: a red dot and a ring coloured by its
							// status, as in the status "1" case.
							canvas.drawCircle(XPoint + XScale * i
									+ Yline_dis, YCoord(Data.get(i)),
									circle_Radius, Paint_warn);

							RectF rect = new RectF();
							rect.left = ((i) * XScale + Yline_dis - ringRdaius + circle_Radius);
							rect.top = (YCoord(Data.get(i)) - ringRdaius);
							rect.right = (XPoint + i * XScale + Yline_dis + ringRdaius);
							rect.bottom = (YCoord(Data.get(i)) + ringRdaius);

							if (Data_status.get(i).equals("1")) {
								System.out.println("餐前"+Data_status.get(i));
								canvas.drawArc(rect, 0, 360, false, dataPaint_rings);// 绘制圆圈，不是圆弧
							} else {
								System.out.println("餐后"+Data_status.get(i));
								canvas.drawArc(rect, 0, 360, false, dataPaint_ring);// 绘制圆圈，不是圆弧
							}
						} else {
							if (Data_status.get(i - 1).equals("2")) {
								if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if (Double.parseDouble(Data.get(i - 1)) > Ch_W1
										&& Double.parseDouble(Data.get(i - 1)) < Ch_W2
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canhou);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = YCoord(Data.get(i - 1)) - ringRdaius;
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = YCoord(Data.get(i - 1)) + ringRdaius;

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Ch_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Ch_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = YCoord(Data.get(i - 1)) - ringRdaius;
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = YCoord(Data.get(i - 1)) + ringRdaius;

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							} else {
								if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if (Double.parseDouble(Data.get(i - 1)) > Cq_W1
										&& Double.parseDouble(Data.get(i - 1)) < Cq_W2
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, paint_canqian);
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 == 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = YCoord(Data.get(i - 1)) - ringRdaius;
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = YCoord(Data.get(i - 1)) + ringRdaius;

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								} else if ((Double.parseDouble(Data.get(i - 1)) <= Cq_W1 || Double
										.parseDouble(Data.get(i - 1)) >= Cq_W2)
										&& i - 1 != 0) {

									canvas.drawLine(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											XPoint + XScale * i + Yline_dis,
											YCoord(Data.get(i)), dataPaints);
									canvas.drawCircle(XPoint + (i - 1) * XScale
											+ Yline_dis, YCoord(Data.get(i - 1)),
											circle_Radius, Paint_warn);
									RectF rect = new RectF();
									rect.left = ((i - 1) * XScale + Yline_dis
											- ringRdaius + circle_Radius);
									rect.top = YCoord(Data.get(i - 1)) - ringRdaius;
									rect.right = (ringRdaius + (i - 1) * XScale
											+ Yline_dis + (XPoint));
									rect.bottom = YCoord(Data.get(i - 1)) + ringRdaius;

									if (Data_status.get(i - 1).equals("1")) {
										System.out.println("餐前"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_rings);// 绘制圆圈，不是圆弧
									} else {
										System.out.println("餐后"+Data_status.get(i));
										canvas.drawArc(rect, 0, 360, false,
												dataPaint_ring);// 绘制圆圈，不是圆弧
									}
								}
							}
						
							// An in-range reading with a status other than "1" gets the dataPaint2
							// dot.
							canvas.drawCircle(XPoint + XScale * i
									+ Yline_dis, YCoord(Data.get(i)),
									circle_Radius, paint_canhou);

						}
					}//餐后
			}
			} else if (i==0) {
				//餐前
				if (Data_status.get(i).equals("1")) {
					// Index 0 has no segment, and the first dot is red when the reading is outside
					// its band. A first reading that does not parse throws in parseDouble, and the
					// catch skips it.
					if (Double.parseDouble(Data.get(i)) <= Cq_W1
							|| Double.parseDouble(Data.get(i)) >= Cq_W2)
					{
						canvas.drawCircle(XPoint+XScale*i+Yline_dis, YCoord(Data.get(i)), circle_Radius, Paint_warn);
					}//警示
					else {
						canvas.drawCircle(XPoint+XScale*i+Yline_dis, YCoord(Data.get(i)), circle_Radius, paint_canqian);
					}//空腹
				}
				//餐后
				else {
					if (Double.parseDouble(Data.get(i)) <= Ch_W1
							|| Double.parseDouble(Data.get(i)) >= Ch_W2)
					{
						canvas.drawCircle(XPoint+XScale*i+Yline_dis, YCoord(Data.get(i)), circle_Radius, Paint_warn);
					}//警示
					else {
						// An in-range first reading is drawn with dataPaint whatever its status.
						// If reading 1 also parses, index 1 repaints this dot using the
						// earlier-reading rules.
						canvas.drawCircle(XPoint+XScale*i+Yline_dis, YCoord(Data.get(i)), circle_Radius, paint_canqian);
					}//餐后
				}
			}
			} catch (Exception e) {
  		}
		}//所有
	}

	//曲线加色Path和填充
	public void drawBrokenLine(Canvas c, Paint paint,List<String> Datas, int[] color) {
		// Builds one closed outline and fills it with the gradient paint. The outline runs from
		// the baseline under the first column, through each parsed reading left to right, straight
		// down to the baseline under the last column, and back to the start.
		Path path = new Path();
		// The gradient runs vertically from y 0 to YPoint + YScale and is clamped beyond that.
		// With YPoint 711 and YScale 96 it ends at 807, below the baseline, so at the baseline the
		// fill has not yet faded to alpha 0.
		Shader mShader = new LinearGradient(0, 0, 0, YPoint + YScale, color,
				null, Shader.TileMode.CLAMP);
		// The shader is set on framePaint, the same object onDraw passes in as paint.
		framePaint.setShader(mShader);
		// Starts at the baseline under column 0, even when the first reading does not parse.
		path.moveTo(XPoint + XScale * 0 + Yline_dis, YPoint); // 坐标开始
		// An empty list draws nothing; a null one throws NullPointerException here.
		if(Datas.size()>1)
		{
			// Each pass adds point i, unless it does not parse. The last point and the drop to the
			// baseline are added on the final pass only.
			for (int i = 0; i < Datas.size() - 1; i++) {
				float x1 = XPoint + XScale * i + Yline_dis;
				float y1 = YCoord(Datas.get(i));
				float x2 = XPoint + (1 + i) * XScale + Yline_dis;
				float y2 = YCoord(Datas.get(i + 1));
				float y3 = YPoint;
				// A reading that does not parse is left out, so the outline joins its neighbours
				// directly. With three readings, pass 0 adds point 0, and pass 1 adds points 1 and
				// 2, the drop and the close.
				if (y1 != -999) path.lineTo(x1, y1);
				if(i == Datas.size() - 2)//数据的最后一个
				{
				if (y2 != -999) path.lineTo(x2, y2);
				// Drops to the baseline under the last column so that the area closes along the
				// bottom.
				path.lineTo(x2, y3);// 到底部
				System.out.println("getHeight:"+getHeight());
				// close joins back to the starting baseline point, and drawPath fills with the
				// paint passed in, which is framePaint from onDraw.
				path.close(); // 封闭
				c.drawPath(path, paint);
				}
			}
			System.out.println("if");
		}
		else if(Datas.size() == 1)
		{
			// A single reading gives a path from the baseline straight up to its dot in the same
			// column, which encloses no area.
			System.out.println("!if");
			float x1 = XPoint + XScale * 0 + Yline_dis;
			float y1 = YCoord(Datas.get(0));
			path.lineTo(x1, y1);
			path.close(); // 封闭
			c.drawPath(path, paint);
		}
	}

	// 换算Y的值，无法解析时返回-999
	private float YCoord(String y0) {
		// 曲线圆点落点
		float y = -999;
		// Maps a reading to a pixel row using piecewise-linear bands, each spanning one YScale
		// from a row offset set by YLabel.length. When parsing fails, including on null, the
		// result stays -999, which is the value callers test for.
		try {
			y = Float.parseFloat(y0);
			float y0_tran;
			// Everything below 3 sits on the baseline, negative readings included.
			if (y < 3) {
				y0_tran = YPoint;
			} else if (y >= 3 && y <= 3.9) {
				// 3 to 3.9 rises through the first YScale above the baseline, with no offset from
				// the label count.
				y0_tran = (float) (YPoint - (y - 3.0) / (3.9 - 3) * YScale);
			} else if (y > 3.9 && y <= 4.4) {
				// With eight Y labels the offsets are 1, 2, 3, 4, 5 and 6 rows for the bands
				// starting at 3.9, 4.4, 6.1, 7.8, 8 and 15, so the bands join end to end. Any
				// other label count shifts every band after the first by the difference. Example
				// with eight labels, YScale 96 and YPoint 711: 5.25 is halfway through 4.4 to 6.1,
				// giving 711 - 48 - 192 = 471.
				y0_tran = (float) (YPoint - (y - 3.9) / (4.4 - 3.9) * YScale - (YLabel.length - 7) * YScale);
			} else if (y > 4.4 && y <= 6.1) {
				y0_tran = (float) (YPoint - (y - 4.4) / (6.1 - 4.4) * YScale - (YLabel.length - 6) * YScale);
			} else if (y > 6.1 && y <= 7.8) {
				y0_tran = (float) (YPoint - (y - 6.1) / (7.8 - 6.1) * YScale - (YLabel.length - 5) * YScale);
			} else if (y > 7.8 && y <= 8.0) {
				y0_tran = (float) (YPoint - (y - 7.8) / (8.0 - 7.8) * YScale - (YLabel.length - 4) * YScale);
			} else if (y > 8 && y <= 15) {
				y0_tran = (float) (YPoint - (y - 8.0) / (15.0 - 8.0) * YScale - (YLabel.length - 3) * YScale);
			} else if (y > 15 && y <= 30) {
				y0_tran = YPoint - (y - 15) / (30 - 15) * YScale - (YLabel.length - 2) * YScale;
			} else {
				// Above 30 the row is clamped at YLabel.length - 1 rows up, which is 39 in the
				// example and matches the top reference line. "NaN" parses but fails every
				// comparison, so it lands here too.
				y0_tran = YPoint - (YLabel.length - 1) * YScale;
			}
			y = y0_tran;
		} catch (Exception e) {
		}
		return y;
	}

	//表格长度自适应
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are not consulted, and the height is always screenHeight. The width
		// grows past the screen only when XLength exceeds screenWidth, to XLength + 50, which is
		// 1314 + 50 = 1364 in the SetInfo example. Before SetInfo, XLength is 0 and the screen
		// size is used.
		if (XLength > screenWidth) {
			int with = XScale * XLabel.length + XPoint + 50;
			setMeasuredDimension(with, screenHeight);
		} else {

			setMeasuredDimension(screenWidth, screenHeight);
		}
	}
}
