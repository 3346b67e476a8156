package com.valrarix.oldversion.view.device;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

import com.valrarix.oldversion.context.ApplicationData;

import java.util.List;

/**
 * Line chart drawn straight onto the canvas in pixel units derived from the screen size; SetInfo
 * must run before the view is measured or drawn, because onMeasure and onDraw read XLabel, XScale,
 * YScale and the other layout fields it fills.
 */
public class Table_SportChartView extends View {
	public String[] XLabel; // X说明
	public String[] YLabel; // Y说明
	public List<String> Data; // 可变数组
	public int XPoint = 0; // 原点的X坐标
	public int YPoint = 0; // 原点的Y坐标
	public int XScale = 0; // X的刻度长度
	public int YScale = 0; // Y的刻度长度
	public int XLength = 0; // X轴的长度
	public int YLength = 0; // Y轴的长度

	private float Yorigin; // Y坐标的起点
	private int xNum;
	private float Yline_dis; // Y坐标轴的X距离
	private float Ytxt_dis; // Y坐标轴文字的X距离
	
	private Paint xPaint, yPaint,yTxtPaint,dataPaint,dataPaint2,dataPaints,framePaint;
	public final int RECT_SIZE = 55;// 圆矩形的边长
	private float difference_value;
	private float circle_Radius;
	private int difference_valueY;
	/**
	 * Screen size is read once, when the field is initialised; every layout value in SetInfo is a
	 * fraction of these two numbers.
	 */
	private int screenHeight =ApplicationData.screenHeight;// y
	private int screenWidth = ApplicationData.screenWidth;// x
	private String dushu="";
	private Paint circlePaint;
	private String data = "";
	private Paint dushuPaint;
	private Paint selectPaint;
	private float x;// x坐标
	private float y;// y坐标 
	
	public Table_SportChartView(Context context) {
		super(context);
	}
	
	/**
	 * Turns fractions and counts into pixel layout, e.g. screenWidth 1080, xlines_dis 0.05 and
	 * Xnum 7 give XPoint 54 and XScale 154, so seven labels give XLength 54 + 154*7 = 1132.
	 */
	public void SetInfo(String[] XLabels, String[] YLabels, List<String> AllData,
			float difference_value, float Yorigin,int Xnum,int Ylength,
			float ylines_dis,float xlines_dis, float circleRadius) 
	{
		XLabel = XLabels;
		YLabel = YLabels;
		Data = AllData;
		this.difference_value = difference_value;
		this.Yorigin = Yorigin;
		xNum=Xnum;
	    Yline_dis=screenWidth*ylines_dis;

	    circle_Radius=screenWidth*circleRadius;
		// The baseline YPoint is lifted 2% of the screen height above the bottom of YLength, so a
		// value at the origin is not drawn on the edge.
		difference_valueY=(int) (0.02*screenHeight);
		
		XPoint = (int) (screenWidth*xlines_dis);
		
		// Integer division drops the remainder, and a zero Xnum throws ArithmeticException.
		XScale =(screenWidth) /xNum;
		XLength=XPoint+XScale*XLabel.length;
		
		YLength = Ylength;
		// Also integer division; an empty YLabels array throws here.
		YScale = YLength / YLabel.length;
		YPoint = YLength-difference_valueY;

	}
	// 制定刻度
	public void drawScale(Canvas canvas,Paint spaint,Paint lpaint , List<String> Data) {
		// Each point's x is XPoint + i*XScale + Yline_dis and its y comes from YCoord; a segment
		// and its two end dots are drawn only when both neighbours parse.
		for (int i = 0; i < Data.size(); i++) {
			Log.i("spoort_list", "Table_SportChartView YCoord(Data.get(i))"+ YCoord(Data.get(i)));
			if (i > 0) {// 有上一个点
				// -999 is the sentinel YCoord returns for text that is not a number.
				if (YCoord(Data.get(i - 1)) != -999f && YCoord(Data.get(i)) != -999f) {// Y对应有值
					canvas.drawLine(XPoint + (i - 1) * XScale+Yline_dis,
							YCoord(Data.get(i - 1)),
							XPoint + XScale * i+Yline_dis, 
							YCoord(Data.get(i)), lpaint);
                       //画点
					canvas.drawCircle(XPoint + (i - 1) * XScale+Yline_dis, YCoord(Data.get(i - 1)), circle_Radius, lpaint);
					canvas.drawCircle(XPoint + XScale * i+Yline_dis,
														YCoord(Data.get(i)),  circle_Radius, lpaint);
				}
			} else if (i == 0) {// 第一个点直接画，左边无点
				canvas.drawCircle(XPoint + XScale * i+Yline_dis,
						YCoord(Data.get(i)), circle_Radius, lpaint);
			}
		}

	}

	// 预先需要画线的集合
	public void drawBrokenLine(Canvas c, Paint paint, List<String> Datas,int[] color) {
		// Builds a closed area: start on the baseline under the first point, run through each
		// parsable value, drop to the baseline under the last point, then close back to the start.
		Path path = new Path();
		 // Vertical gradient from the top of the canvas down to one Y step below the baseline.
		 Shader mShader = new LinearGradient(0, 0, 0,  YPoint+YScale,  
                 color,  
                 null, Shader.TileMode.CLAMP);
		paint.setShader(mShader);
		// 画数据
		path.moveTo(XPoint +XScale * 0+Yline_dis, YPoint);
		if(Datas.size()>1){
			for (int i = 0; i < Datas.size()-1; i++) {
				float X1=XPoint + XScale * i + Yline_dis;
				float Y1=YCoord(Datas.get(i));
				float X2 =XPoint + XScale * (i + 1) + Yline_dis;
				float Y2=YCoord(Datas.get(i + 1));
				float Y3 =YPoint;
					// An unparsable value is simply skipped, so the path joins its neighbours
					// directly.
					if (Y1 != -999f) path.lineTo(X1,Y1);
				// Only on the last pair (i = size-2, e.g. i = 1 for three values) is the final
				// point added and the area closed and drawn.
				if(i==Datas.size()-2){
					// 闭合到底边并填充区域
					if (Y2 != -999f) path.lineTo(X2,Y2);
					path.lineTo(X2, Y3);
					System.out.println("getHeight:"+getHeight());
					path.close();
					c.drawPath(path, paint);
				}
			}
			System.out.println("if");
		}
		else if(Datas.size()==1)
		{
			System.out.println("!if");
			// With one value the path is just baseline to point and back, so it encloses no area.
			float X1=XPoint + XScale * 0 + Yline_dis;
			float Y1=YCoord(Datas.get(0));
			path.lineTo(X1,Y1);
			path.close();
			c.drawPath(path, paint);
		}
	}

	// 提供X轴、Y轴绘制方法
	protected void onDraw(Canvas canvas) {
		// All paints are rebuilt on every draw pass; the grid goes first so the data line sits on
		// top of it.
		super.onDraw(canvas);
		// 初始化画笔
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
		yTxtPaint.setTextSize(22);
		
		
		dataPaint = new Paint();
		dataPaint.setStyle(Paint.Style.FILL);
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(Color.parseColor("#67af43"));
		dataPaint.setTextSize(22);
		dataPaint.setStrokeWidth(4);
		
		dataPaint2 = new Paint();
		dataPaint2.setStyle(Paint.Style.FILL);
		dataPaint2.setAntiAlias(true);
		dataPaint2.setColor(Color.parseColor("#FF0000"));
		dataPaint2.setTextSize(22);
		dataPaint2.setStrokeWidth(4);
		
		dataPaints = new Paint();
		dataPaints.setStyle(Paint.Style.FILL);
		dataPaints.setAntiAlias(true);
		dataPaints.setColor(Color.parseColor("#082e54"));
		dataPaints.setTextSize(22);
		dataPaints.setStrokeWidth(4);
		
		
		 framePaint = new Paint();
		 framePaint.setAntiAlias(true); 
		 framePaint.setStrokeWidth(2);
		 
		// 画X轴
		drawCoordinateLine(canvas);// 坐标轴
		// 画线
		drawScale(canvas, dataPaint,dataPaint2, Data);
		// The highlight marker appears only when x or y is non-zero; its second circle and its
		// label sit at the height YCoord gives for dushu.
		if(x!=0||y!=0){
			canvas.drawCircle(x + 9, y - 8, 22, circlePaint);// x y是圆心
			canvas.drawCircle(x + 13, YCoord(dushu), 16, dushuPaint);// 圆形
			canvas.drawText(dushu+"°", x + 45, YCoord(dushu) - 10 , dushuPaint);
		    canvas.drawText( data, x -2 , y, selectPaint);
		}
	}

	// 两个刻度线刻画
	public void drawCoordinateLine(Canvas canvas) {
		 // One horizontal grid line per Y step while it stays inside YLength, e.g. YLength 400 and
		 // YScale 100 give lines at YPoint, YPoint-100, YPoint-200 and YPoint-300.
		 for (int i = 0; YScale * i< YLength; i++){
			 	canvas.drawLine(Yline_dis, YPoint - YScale * i, 
			 			XPoint+XLength, YPoint - YScale * i, yPaint);
		 	 }

	}

	// 数值转Y坐标：无法解析返回-999，负值落在原点，大于3.5按3.5计算
	private float YCoord(String d) {
		// Example with Yorigin 0, difference_value 0.5, YScale 50 and YPoint 380: "1.5" maps to
		// 380 - 3*50 = 230, "5" is capped at 3.5 and maps to 30, and "-2" maps to 380.
		float f = -999f;
		float data = 0;
		try {
			data = Float.parseFloat(d);
		} catch (Exception e) {
			return f;
		}
		try {
			if (data < 0)
				f = YPoint;
			else if (data > 3.5) {
				f =  (float) (YPoint - (3.5 - Yorigin)/difference_value  * YScale);
			} else {
				f = YPoint - ((data - Yorigin)/difference_value)  * YScale;
			}
			return f;
		} catch (Exception e) {
			return f;
		}
	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the height is always screenHeight, and the width grows
		// past the screen to span every label plus a 50 px margin.
		if (XLength > screenWidth) {
			int with = XLabel.length * XScale + XPoint + 50;
			setMeasuredDimension(with, screenHeight);
		} else {
			setMeasuredDimension(screenWidth, screenHeight);
		}
	}

}
