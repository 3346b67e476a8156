/*
 * Lets the user pick a birth year, month and day on three scrolling pickers and hands the choice
 * back to the calling screen. init builds the label lists and findview binds the views; both must
 * run before initcontent, which fills the pickers, preselects the values held in ApplicationData's
 * birth fields and registers the listeners. Each finished scroll writes the picked number straight
 * into those shared ApplicationData fields, so a pick stays stored even if the user backs out. The
 * confirm button reads the same fields into an Intent with result code 4.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.util.LayoutUtil;
import com.valrarix.oldversion.view.ScrollerNumberPicker;

import java.util.ArrayList;

public class SelectBirthdayActivity extends FragmentActivity implements View.OnClickListener{

	private ScrollerNumberPicker yearPicker;
	private ScrollerNumberPicker mouth;
	private ScrollerNumberPicker day;
	private Button mBtnLeft;
	private Button btn_title_right;
	private TextView title_txt;
	/**
	 * Year labels from 1800 upward; a year's index in this list is year minus 1800.
	 */
	private ArrayList<String> li;
	private ArrayList<String> mouth2;
	private ArrayList<String> day2;
	private LinearLayout ll;
	private LayoutUtil mutil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_birthday_activity);
		init();
		findview();
		initcontent();
		initLocation();
		
		
	}

	/**
	 * 初始化控件的位置
	 */
	private void initLocation() {
		mutil= new LayoutUtil();
		mutil.drawViewLayout(ll, 0f, 0f, 0f, 0.5f);
		mutil.drawViewLayout(mBtnLeft, 0f, 0f, 0.044f, 0f);
	}

	/**
	 * 添加集合的数据
	 */
	private void init() {
		li = new ArrayList<String>();
		mouth2 = new ArrayList<String>();
		day2 = new ArrayList<String>();
		// i < 2015 gives 1800 through 2014, 215 entries, so the offset of 1800 used in setDefault
		// lines up with list positions.
		for(int i=1800;i<2015;i++){
			li.add(i+"年");
        }
			
		for(int i=1;i<13;i++){ 
			mouth2.add(i+"月");	
		}
		
		// Always 31 day labels; the day list does not change with the chosen month.
		for(int i=1;i<32;i++){ 
			day2.add(i+"日");	
		}
	}

	private void initcontent() {
		title_txt.setText("生日");
		btn_title_right.setText("确定");
		mBtnLeft.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		
		yearPicker.setData(li);
		mouth.setData(mouth2);
		day.setData(day2);
		
		// The stored year must be a numeric string or parseInt throws; for example "1990" gives
		// index 190, which is the label "1990年".
		yearPicker.setDefault(Integer.parseInt(ApplicationData.dcBirthYear)-1800);
		// Month and day are 1-based, so subtracting 1 gives the list index: stored month "5"
		// selects index 4, "5月".
		mouth.setDefault(Integer.parseInt(ApplicationData.dcBirthMonth)-1);
		day.setDefault(Integer.parseInt(ApplicationData.dcBirthDay)-1);
		
		day.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {
				
			}

			@Override
			public void endSelect(int id, String text) {
				if (text != "") {
					// Labels such as "12日" are three characters long, so the first two are the
					// number; "5日" is two characters long, so only the first is kept.
					if(text.length()>2){
						ApplicationData.dcBirthDay=text.substring(0, 2);
					}else{
						ApplicationData.dcBirthDay=text.substring(0,1);
					}
				}
				
				
				Log.i("spoort_list", "SelectBirthdayActivity 日"+ApplicationData.dcBirthDay);
			}
		});
		mouth.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {
				
			}

			@Override
			public void endSelect(int id, String text) {
				if (text != "") {
					if(text.length()>2){
						ApplicationData.dcBirthMonth=text.substring(0, 2);
					}else{
						ApplicationData.dcBirthMonth=text.substring(0,1);
					}
				}
				
				
				Log.i("spoort_list", "SelectBirthdayActivity 月" +ApplicationData.dcBirthMonth);
			}
		});
		yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()  {

			@Override
			public void selecting(int id, String text) {
				
			}

			@Override
			public void endSelect(int id, String text) {
				if (text != "") {
					// Every year label is four digits plus a suffix, so the first four characters
					// are the year: "1990年" gives "1990".
					ApplicationData.dcBirthYear=text.substring(0, 4);
				}
				Log.i("spoort_list", "SelectBirthdayActivity 年" +ApplicationData.dcBirthYear);
			}
		});
	}

	private void findview() {
		title_txt = (TextView) findViewById(R.id.tv_title_view_title);
		mBtnLeft = (Button) findViewById(R.id.btn_title_view_left);
		btn_title_right = (Button) findViewById(R.id.btn_title_view_right);
		yearPicker = (ScrollerNumberPicker) findViewById(R.id.province);
		mouth = (ScrollerNumberPicker) findViewById(R.id.mouth);
		day = (ScrollerNumberPicker) findViewById(R.id.day);
		ll=(LinearLayout) findViewById(R.id.ll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_left: // 返回键
			this.onBackPressed();
			break;
		case R.id.btn_title_view_right: // 确定键

			// When a field is set, the year goes out as bare digits while month and day get their
			// suffix appended, for example "1990", "5月", "12日".
			Intent data = new Intent();
			if(ApplicationData.dcBirthYear==null){
			data.putExtra("year", ApplicationData.dcBirthYear+"年");}
			else{
				data.putExtra("year", ApplicationData.dcBirthYear);
			}
			if(ApplicationData.dcBirthMonth==null){
			data.putExtra("mouth", ApplicationData.dcBirthMonth+"月");}
			else{
				data.putExtra("mouth", ApplicationData.dcBirthMonth+"月");
			}
			if(ApplicationData.dcBirthDay==null){
			data.putExtra("day", ApplicationData.dcBirthDay+"日");}
			else{
				data.putExtra("day", ApplicationData.dcBirthDay+"日");
			}
			// The caller tells this result apart from other pickers' results by code 4.
			setResult(4, data);
			finish();
			break;
		default:
			break;
		}
	}
}
