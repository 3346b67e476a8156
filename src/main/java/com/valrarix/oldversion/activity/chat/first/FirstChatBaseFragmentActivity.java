/*
 * Base activity for opening a first consultation with a doctor. It collects a problem description,
 * a sex from a radio group, a birthday from another screen and up to three photos shown in a grid.
 * On submit it posts all of this to the server and reads the reply. Subclasses pass in their
 * layout and fill the shared fields `al`, `als`, `doctor_id` and `birthday`. A reply code of 200
 * opens the chat screen through `mHandler`, while codes 300 and 310 show the server's message.
 */
package com.valrarix.oldversion.activity.chat.first;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.ShowPhone;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.SelectBirthdayActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.doctor.DoctorListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.util.TakeChatPhone;
import com.valrarix.oldversion.util.chat.ComBitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FirstChatBaseFragmentActivity extends BaseFragmentActivity
		implements RadioGroup.OnCheckedChangeListener {

	public Context mContext;
	public ScrollView sc_chat_first;
	public RelativeLayout rel_chat_first, rel_chat_first_head,
			rel_chat_first_describe, rel_chat_first_info, rel_chat_first_pic;
	public RadioGroup rg_chat_first_info;
	public RadioButton rb_chat_first_info_man, rb_device_health_bs_wman;
	public ImageView iv_chat_first_header, iv_chat_first_info_line_top,
			iv_chat_first_info_line_bottom, iv_grid_item;
	public EditText et_chat_first_describe;
	public TextView tv_chat_first_hint, tv_chat_first_describe_num;
	public GridView grid_chat_first_pic;
	public Button iv_chat_first_info_age;
	public MyAdputer gridAdapter;
	public ProgressBar pb_doctor_first;
	/**
	 * Overwritten by each parsed reply and then read again by the worker thread in
	 * `getCreateChat`, so it always holds the latest response.
	 */
	public DoctorListEntity mdcListEntity = new DoctorListEntity();
	// 动态赋值
	public String doctor_id = "", doctor_name = "", doctor_header = "";
	/**
	 * Index of the grid photo last opened for preview. It is taken from the tile's `R.id.pic_tag`
	 * tag.
	 */
	int picture_listId;

	/**
	 * The layout id goes to `BaseFragmentActivity`. `mContext` is simply this activity, used when
	 * building intents.
	 */
	public FirstChatBaseFragmentActivity(int layoutId) {
		super(layoutId);
		mContext = this;
	}

	/**
	 * Must run before `initLocation`, the adapter and the click handler, since they all use the
	 * view fields it fills. It also wires the age button and the sex radio group; the grid tiles
	 * get their listener in `MyAdputer`.
	 */
	public void findView() {
		sc_chat_first = findViewByIds(R.id.sc_chat_first);
		rel_chat_first = findViewByIds(R.id.rel_chat_first);
		rel_chat_first_head = findViewByIds(R.id.rel_chat_first_head);
		iv_chat_first_header = findViewByIds(R.id.iv_chat_first_header);
		tv_chat_first_hint = findViewByIds(R.id.tv_chat_first_hint);
		rel_chat_first_describe = findViewByIds(R.id.rel_chat_first_describe);
		et_chat_first_describe = findViewByIds(R.id.et_chat_first_describe);
		tv_chat_first_describe_num = findViewByIds(R.id.tv_chat_first_describe_num);
		rel_chat_first_info = findViewByIds(R.id.rel_chat_first_info);
		iv_chat_first_info_line_top = findViewByIds(R.id.iv_chat_first_info_line_top);
		rg_chat_first_info = findViewByIds(R.id.rg_chat_first_info);
		// 性别
		rb_chat_first_info_man = findViewByIds(R.id.rb_chat_first_info_man);
		rb_device_health_bs_wman = findViewByIds(R.id.rb_device_health_bs_wman);
		iv_chat_first_info_age = findViewByIds(R.id.iv_chat_first_info_age);
		iv_chat_first_info_line_bottom = findViewByIds(R.id.iv_chat_first_info_line_bottom);
		rel_chat_first_pic = findViewByIds(R.id.rel_chat_first_pic);
		grid_chat_first_pic = findViewByIds(R.id.grid_chat_first_pic);
		// 清除GridView的点击时背景色
		grid_chat_first_pic.setSelector(new ColorDrawable(Color.TRANSPARENT));
		pb_doctor_first = findViewByIds(R.id.pb_doctor_first);
		// Sex starts as "" and only changes through this listener, so the submit check refuses to
		// send until a radio button is chosen.
		rg_chat_first_info.setOnCheckedChangeListener(this);
		iv_chat_first_info_age.setOnClickListener(onclick);
		// 监听文字内容
		et_chat_first_describe.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so `afterTextChanged` can count it.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// 运行在UI线程中，不可执行耗时操作，否则会阻塞输入的正常事件流。
			@Override
			public void afterTextChanged(Editable s) {
				// For example, 45 characters show "45/300". An empty box, or one over 300
				// characters, falls to the else branch and shows "0/300".
				if (temp.length() > 0 && temp.length() <= 300) {
					tv_chat_first_describe_num.setText(temp.length() + "/300");
				} else {
					tv_chat_first_describe_num.setText("0/300");
				}

			}

			public CharSequence temp;
		});
	}

	@Override
	protected void initHead() {
	}

	@Override
	protected void initContent() {
	}

	/**
	 * Every view is laid out through `mLayoutUtil` with fractional arguments. These calls need
	 * `findView` to have run first, or they receive null views.
	 */
	@Override
	protected void initLocation() {
		mLayoutUtil.drawViewLayout(rel_chat_first_head, 0f, 0.149f, 0f, 0f);
		mLayoutUtil.drawViewLayout(iv_chat_first_header, 0.171f, 0.096f,
				0.043f, 0.026f);
		mLayoutUtil.drawViewRBLayout(tv_chat_first_hint, 0f, 0f, 0.043f,
				0.045f, 0.0335f, 0.0335f);
		mLayoutUtil.drawViewlLayout(rel_chat_first_describe, 0f, 0.301f, 0f, 0f,
				0f);
		mLayoutUtil.drawViewlLayout(et_chat_first_describe, 0f, 0.241f, 0.043f,
				0.043f, 0.020f);
		mLayoutUtil.drawViewRBLayout(tv_chat_first_describe_num, 0f, 0f, 0f,
				0.043f, 0f, 0.01f);
		mLayoutUtil.drawViewRBLayout(rel_chat_first_info, 0f, 0.079f, 0f, 0f,
				0f, 0f);
		mLayoutUtil.drawViewlLayout(iv_chat_first_info_line_top, 0.914f, 0f,
				0.043f, 0.043f, 0f);
		mLayoutUtil.drawViewLayout(rg_chat_first_info, 0f, 0.038f, 0.043f,
				0.020f);
		// 单选框
		mLayoutUtil.drawRadiobutton(rb_chat_first_info_man, 0f, 0.038f, 0f, 0f);
		mLayoutUtil.drawRadiobutton(rb_device_health_bs_wman, 0f, 0.038f,
				0.145f, 0f);

		mLayoutUtil.drawViewlLayout(iv_chat_first_info_age, 0.275f, 0.055f, 0f,
				0.043f, 0f);
		mLayoutUtil.drawViewLayout(iv_chat_first_info_line_bottom, 0f, 0f, 0f,
				0f);
		mLayoutUtil.drawViewLayout(rel_chat_first_pic, 0f, 0.08f, 0f, 0.026f);
		mLayoutUtil.drawViewlLayout(grid_chat_first_pic, 0f, 0.178f, 0f, 0f,
				0.024f);
	}

	@Override
	protected void initLogic() {
	}

	/**
	 * Maps the checked radio id to the sex text that `connectRequestData` appends. Any other id
	 * leaves `sex` unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_chat_first_info_man:
			sex = "男";
			Log.i("spoort_list", "FirstChatBaseFragmentActivity 性别：" + sex);
			break;

		case R.id.rb_device_health_bs_wman:
			sex = "女";
			Log.i("spoort_list", "FirstChatBaseFragmentActivity 性别：" + sex);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the progress bar, which the request callbacks hide again. The doctor id goes in the
	 * query string.
	 */
	public void connectRequestData(String id, String data, String sex,
			String birthday) {
		pb_doctor_first.setVisibility(View.VISIBLE);
		String address = "?id=" + id;
		// Sex and birthday are appended to the description in brackets. For example, "头痛" with "男"
		// and "1950-03-02" becomes "头痛【男、1950-03-02】".
		data = data + "【" + sex + "、" + birthday + "】";
		getCreateChat("http://203.0.113.10:9995/doctor/createim.do" + address, data);

	}

	// 上传发起咨询数据的URL
	private void getCreateChat(String uploadUrl, String data) {
		// Builds a multipart POST from the login headers, the content and the files listed in
		// `als`. It sends it from a new thread and hands recognised reply codes to `mHandler`.
		Log.i("spoort_list", "发起咨询请求的url + :" + uploadUrl);
		// 使用xUtils发送请求
		RequestParams params = new RequestParams();// 创建上传参数的实体类
		// Each header is built by string concatenation, so a key missing from the login map is
		// sent as the text "null" rather than being left out.
		HashMap tempMap = PreferenceEntity.getLoginData();
		params.addHeader("id", "" + tempMap.get("id"));
		params.addHeader("user", "" + tempMap.get("user"));
		params.addHeader("psw", "" + tempMap.get("psw"));
		params.addHeader("type", "" + tempMap.get("type"));
		params.addHeader("imei", "" + tempMap.get("imei"));

		params.addBodyParameter("content", data);
		// 要上传的图片文件
		File file;
		// Each path in `als` maps to a field by its position: index 0 to pic1, 1 to pic2, 2 to
		// pic3. A file is attached only if it exists and is non-empty. A list of more than three
		// entries hits the default branch and attaches no pictures at all.
		switch (als.size()) {
		case 0:

			break;
		case 1:
			file = new File(als.get(0));

			if (file.exists()) {
				if (file.length() > 0) {
					params.addBodyParameter("pic1", file);
				}
			}

			break;
		case 2:

			file = new File(als.get(0));

			if (file.exists()) {
				if (file.length() > 0) {

					params.addBodyParameter("pic1", file);
				}
			}

			file = new File(als.get(1));

			if (file.exists()) {
				if (file.length() > 0) {

					params.addBodyParameter("pic2", file);
				}
			}

			break;
		case 3:

			file = new File(als.get(0));

			if (file.exists()) {
				if (file.length() > 0) {

					params.addBodyParameter("pic1", file);
				}
			}

			file = new File(als.get(1));

			if (file.exists()) {
				if (file.length() > 0) {

					params.addBodyParameter("pic2", file);
				}
			}
			file = new File(als.get(2));

			if (file.exists()) {
				if (file.length() > 0) {

					params.addBodyParameter("pic3", file);
				}
			}

			break;

		default:
			break;
		}

		// `httpUtils` is created once and then reused, with a 10-second timeout and a cache expiry
		// of 1.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(10 * 1000);
			httpUtils.configCurrentHttpCacheExpiry(1);
		}

		// The anonymous thread only calls `uploadMethod`; the reply comes back later through the
		// callback.
		new Thread() {
			public void run() {
				uploadMethod(params, uploadUrl);
				super.run();
			};

			private void uploadMethod(RequestParams params, String uploadUrl) {
				httpUtils.send(HttpRequest.HttpMethod.POST, uploadUrl, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// The bar is hidden before parsing, so it also disappears when the
								// reply turns out to be unusable.
								pb_doctor_first.setVisibility(View.GONE);

								Log.i("spoort_list", "发起咨询数据请求结果："
										+ responseInfo.result.toString());
								Gson gson = new Gson();

								try {
									// Parsing and the `parseInt` check share one try block. Any
									// bad reply therefore returns quietly, without a toast or a
									// handler message.
									mdcListEntity = gson.fromJson(
											responseInfo.result,
											DoctorListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(mdcListEntity.code);
								} catch (Exception e) {
									return;
								}

																// `code` was already checked as numeric above, so
																// the second `parseInt` in this thread cannot throw.
																new Thread(){
									public void run() {
										Message msg = Message.obtain();
										
																				String code = mdcListEntity.code;
										// Only 200, 300 and 310 produce a message. Any other
										// numeric code is dropped without feedback.
										switch (Integer.parseInt(code)) {
										case 200:
											msg.what = 200;
											msg.obj = mdcListEntity;
											mHandler.sendMessage(msg);
											break;
										case 300:
											msg.what = 300;
											msg.obj = mdcListEntity;
											mHandler.sendMessage(msg);
											break;
										// A 310 reply is sent with `what` set to 300, so the
										// handler shows it as a plain message.
										case 310:
											msg.what = 300;
											msg.obj = mdcListEntity;
											mHandler.sendMessage(msg);
											break;

										default:
											break;
										}
									};
								}.start();
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// On a transport failure only the bar is hidden; the form stays
								// filled in so the user can submit again.
								Log.i("spoort_list", "发起咨询请求失败：" + msg);
								pb_doctor_first.setVisibility(View.GONE);
							}
						});
			}
		}.start();
	}

	

	/**
	 * One listener serves the photo area, the grid tiles, the title-bar submit button and the age
	 * button, told apart by view id.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent_takechat;
			switch (v.getId()) {
			case R.id.rel_chat_first_pic:
				intent_takechat = new Intent(mContext, TakeChatPhone.class);

				startActivityForResult(intent_takechat, SEND_IMG_ID);
				break;
			case R.id.iv_grid_item:
				intent_takechat = new Intent(mContext, TakeChatPhone.class);
				Log.i("spoort_list", "image click" + v.getTag()
						+ "view.getTag(R.id.pic_tag)"
						+ v.getTag(R.id.pic_tag));
				// With no photos yet, any tile tap opens the photo picker under `SEND_IMG_ID`.
				if (al.size() == 0) {
					startActivityForResult(intent_takechat, SEND_IMG_ID);
				} else {
					// Image tiles are tagged with their path and the add tile with "addData", so
					// the tag tells a preview tap from an add tap.
					if (!v.getTag().equals("addData")) {
						picture_listId = Integer.parseInt(v
								.getTag(R.id.pic_tag) + "");
						String img_uri;
						if (al.get(
								Integer.parseInt(v.getTag(R.id.pic_tag) + ""))
								.startsWith("/storage")) {
							Log.i("spoort_list",
									"FirstChatBaseFragmentActivity 显示图片"
											+ al.get(Integer.parseInt(v
													.getTag(R.id.pic_tag) + "")));
							img_uri = ("file://" + al.get(Integer.parseInt(v
									.getTag(R.id.pic_tag) + "")));
						} else {
							Log.i("spoort_list",
									"FirstChatBaseFragmentActivity 显示图片 如果是相册就不用转码"
											+ al.get(Integer.parseInt(v
													.getTag(R.id.pic_tag) + "")));
							img_uri = al.get(Integer.parseInt(v
									.getTag(R.id.pic_tag) + ""));
						}
						Log.i("spoort_list", "sendSSActivity img_uri" + img_uri);
						// The preview screen receives the image through the "picture_uri"
						// preference rather than the intent. It is opened under `SHOW_IMG_ID`.
						ApplicationData.isShowPhone = 0;
						Intent intentShowphone = new Intent(mContext,
								ShowPhone.class);
						PreferencesUtils.putString(mContext, "picture_uri",
								img_uri);
						startActivityForResult(intentShowphone, SHOW_IMG_ID);
					} else {
						// The adapter hides any tile at position 3 or above. So the add tile can
						// only be tapped while fewer than three photos are listed, and this check
						// passes.
						if (al.size() < 4) {
							startActivityForResult(intent_takechat,
									SEND_IMG_ID);
						} else {
							ToastUtils.show(ApplicationData.context, "最多只能上传3张照片哦！");
						}

					}
				}

				break;
			case R.id.btn_title_view_right:
				// Checks run in a fixed order: description, then sex, then birthday. Only the
				// first missing item is reported before anything is sent.
				if (et_chat_first_describe.getText().length() == 0) {
					showToast("请描述您想咨询的问题");
				} else {
					if (sex.equals("")) {
						showToast("请选择性别");
					} else if (birthday.equals("")) {
						showToast("请选择年龄");
					} else {
						connectRequestData(doctor_id, et_chat_first_describe
								.getText().toString(), sex, birthday);
					}
				}
				break;
			case R.id.iv_chat_first_info_age:
				// The birthday screen is started with request code 4. The button background
				// changes right away, before any result comes back.
				Intent intent = new Intent(mContext, SelectBirthdayActivity.class);
				startActivityForResult(intent, 4);
				iv_chat_first_info_age
						.setBackgroundResource(R.drawable.btn_chat_describe_old_tv);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Request codes for taking a photo (10) and for previewing one (20).
	 */
	public final int SEND_IMG_ID = 10, SHOW_IMG_ID = 20;

	/**
	 * `al` feeds the grid and the preview, and `als` lists the files to upload. Neither is
	 * assigned here, so both must be set before the adapter counts items or a request is built.
	 */
	public ArrayList<String> al, als;
	public String img_url;
	/**
	 * Both start empty. The submit check treats "" as not chosen.
	 */
	public String birthday = "", sex = "";
	public String year;
	public String mouth;
	public String day;
	public String split1, split2, split3;
	public Uri uri;

	// 图片网格的填充
	public class MyAdputer extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra slot holds the add tile. For example, two photos give three slots: images
			// at 0 and 1 and the add tile at 2.
			return al.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh item view and ignores `convertView`. The shared
			// `iv_grid_item` field then points at the most recently built tile.
			View view = View.inflate(FirstChatBaseFragmentActivity.this,
					R.layout.item_grid, null);
			iv_grid_item = (ImageView) view.findViewById(R.id.iv_grid_item);

			mLayoutUtil.drawViewRBLayout(iv_grid_item, 0.275f, 0.155f, 0.043f,
					0f, 0f, 0f);

			iv_grid_item.setOnClickListener(onclick);

			// Image tiles carry two tags: the path as the plain tag and the position under
			// `R.id.pic_tag`. The click handler reads both.
			if (al.size() > 0) {
				if (position < al.size()) {
					imageLoader_base.displayImage(al.get(position),
							iv_grid_item, options_base,
							animateFirstListener_base);
					iv_grid_item.setTag(al.get(position));
					iv_grid_item.setTag(R.id.pic_tag, position);
				}
			}
			// The slot just past the last photo becomes the add tile.
			if (position == al.size()) {
				iv_grid_item.setBackgroundResource(R.drawable.add_photos);
				iv_grid_item.setTag("addData");
			}
			// Positions 3 and above are hidden, so at most three tiles show. With three photos,
			// the add tile at position 3 is hidden too.
			if (position >= 3) {
				iv_grid_item.setVisibility(View.GONE);
			}

			return view;
		}

	}

	/**
	 * Returns the path of a compressed PNG copy of the given image. It returns "" when the file is
	 * missing or empty, or when decoding yields no bitmap.
	 */
	public String showImage(String img_urls) {
		String path = "";
		File file = new File(img_urls);
		if (file.exists() && file.length() > 0) {
			Bitmap bi;
			bi = compressImage(img_urls);
			if (bi != null) {
				path = saveData(System.currentTimeMillis() + "", bi);
				Log.i("spoort_list",
						"FirstChatBaseFragmentActivity 解析返回的图片数据，解析到的图片地址不为空"
								+ path);
			} else {
				path = "";
				Log.i("spoort_list",
						"FirstChatBaseFragmentActivity 解析返回的图片数据，解析到的图片地址为空");
			}
		} else {
			path = "";
			Log.i("spoort_list", "FirstChatBaseFragmentActivity 图片路径为空");
		}

		return path;
	}

	public String saveData(String str, Bitmap bitmap) {
		// 保存到本地
		String path = "mnt/sdcard/valrarix_old/" + str + ".png";
		// The file name comes from the caller; `showImage` passes the current time in
		// milliseconds.
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			// A failure to create the file is ignored here. Opening the stream below is the step
			// that decides whether writing can happen.
			file.createNewFile();
		} catch (IOException e1) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is built before any writing, so it is returned whatever the write outcome was.
		return path;
	}

	public Bitmap compressImage(String pathName) {
		// The first decode reads only the image bounds. `ComBitmapUtils` then picks a sample size
		// for a 480×800 target, and the second decode loads the reduced bitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 不加载到内存
		BitmapFactory.decodeFile(pathName, options);
		int height = 800;
		int width = 480;
		options.inSampleSize = ComBitmapUtils.calculateInSampleSize(options,
				width, height);
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

		if (bitmap == null) {

		} else {
			// 是否有旋转角
			int degree = ComBitmapUtils.readPictureDegree(pathName);
			// The decoded bitmap is rotated by the degree that `ComBitmapUtils` reads for the
			// file. When decoding fails, null is returned instead.
			return ComBitmapUtils.rotateBitmap(bitmap, degree);

		}
		return null;
	}

	/**
	 * The handler is created together with the activity, so starting activities and showing toasts
	 * happen on that thread rather than on the worker.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			DoctorListEntity dcListEntity = (DoctorListEntity) msg.obj;
			switch (msg.what) {
			case 200:
				Intent intent = new Intent(
						FirstChatBaseFragmentActivity.this,
						ChatActivity.class);
				// The chat id from the reply is stored globally before `ChatActivity` starts. This
				// screen then finishes, so Back skips the form.
				ApplicationData.myChat_id = dcListEntity.data.id;
				startActivity(intent);
				finish();
				break;
			case 300:
			case 310:
				showToast(dcListEntity.msg);
				break;
			}

		};
	};
}
