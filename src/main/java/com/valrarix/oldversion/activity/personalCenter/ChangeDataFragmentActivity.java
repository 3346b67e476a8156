/*
 * Shows a profile-editing screen with rows for avatar, nickname, sex, birthday, height and weight,
 * and keeps them in step with the server. On setup it fetches the current profile, stores the
 * values in fields and posts handler message 2 to fill every row. Each row opens a picker for a
 * result under its own request code. onActivityResult reads the returned value into a field and
 * posts it with UplodePersion, and a "200" reply posts message 1 so the handler copies those
 * fields into the labels. An avatar path is read from preferences, turned into a file path and
 * uploaded as a file by UplodePhotos. Every request carries the same five login headers taken from
 * PreferenceEntity.getLoginData().
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PreferencesUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.context.UrlConstant;
import com.valrarix.oldversion.fragment.SetHeightFragment;
import com.valrarix.oldversion.model.ChangeImageBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.UserInfo;
import com.valrarix.oldversion.util.TakeChatPhone;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于个人资料修改的界面，包括修改头像，修改昵称，修改性别，修改出生日期，修改身高，修改体重
 */
public class ChangeDataFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button btn_title_view_left;
	private TextView tv_title_view_title;
	private ImageView person_message_iv;
	private TextView person_message_tv;
	private RelativeLayout personal_data_rt;
	private ImageView person_message_iv2;
	private RelativeLayout my_favorite_rl;
	private TextView my_favorite_tv;
	private ImageView my_favorite_iv2;
	private RelativeLayout my_counselor_rl;
	private TextView my_counselor_tv;
	private ImageView my_counselore_iv2;
	private RelativeLayout my_message_rl;
	private TextView my_message_tv;
	private ImageView my_message_iv2;
	private LinearLayout lin_more_bottom;
	private RelativeLayout change_password_rl;
	private TextView change_password_tv;
	private ImageView change_password_iv2;
	private RelativeLayout my_setting_rl;
	private TextView my_setting_tv;
	private ImageView my_setting_iv2;
	private Intent intent;
	/**
	 * Holds one path at upload time: case 5 clears it and adds a single entry before each
	 * uplodephotos call, which reads only element 0.
	 */
	public List<String> chat_phone_path = new ArrayList<String>();
	private ProgressBar prog_bar;
	/**
	 * Created in initContent together with gson; every request and parse below uses them, so no
	 * request may run before initContent.
	 */
	private HttpUtils httpUtils;
	private Gson gson;
	private TextView set_nick;
	private TextView set_sex;
	private TextView set_age;
	private TextView set_weight;
	private TextView set_height;
	private View set_weight_view;
	/**
	 * Values from the pickers (user_nick through split3), written in onActivityResult and shown by
	 * handler case 1 after a successful upload; split1 to split3 are the trimmed year, month and
	 * day parts.
	 */
	private String user_nick;
	private String sex;
	private String heightsize;
	private String year;
	private String mouth;
	private String day;
	private String split1;
	private String split2;
	private String split3;
	/**
	 * Profile values from the server (height through weight2), written in GetUserInfo's success
	 * callback and shown by handler case 2; weight2 is kept apart from weight, which holds the
	 * weight picker's result.
	 */
	private String height;
	private String headurl;
	private String nick;
	private String birthday;
	private String gender;
	private String weight;
	private ImageView iv_shade_bg;
	private String weight2;

	/**
	 * Message 1 is posted after a single field was accepted by the server and refreshes labels
	 * from the picker fields; message 2 is posted after the profile fetch and fills every row, the
	 * avatar included, from the server fields.
	 */
	public Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				/* 修改个人资料 */
				if (user_nick != null) {
					set_nick.setText(user_nick);
				}
				// The birthday label uses the trimmed parts but is shown only when all three raw
				// values are non-null; split1 "1990", split2 "5" and split3 "12" give "1990-5-12".
				if (year != null && mouth != null && day != null) {
					set_age.setText(split1 + "-" + split2 + "-" + split3);
				}
				if (weight != null) {
					set_weight.setText(weight + "kg");
				}
				if (sex != null) {
					set_sex.setText(sex);
				}
				if (heightsize != null) {
					set_height.setText(heightsize + "cm");
				}
				break;
			case 2:
				// A server value equal to "" leaves the label as it was; a null value passes this
				// check and is passed to setText.
				if(!"".equals(nick)){
					set_nick.setText(nick);
				}
				if(!"".equals(birthday)){
					set_age.setText(birthday);
				}
				if(!"".equals(weight2)){
					set_weight.setText(weight2+"kg");
				}
				// Gender code "1" shows 男 and "2" shows 女, the reverse of the mapping used when
				// uploading sex; any other code leaves the sex label unchanged.
				if("1".equals(gender)){
					set_sex.setText("男");
				}
				if("2".equals(gender)){
					set_sex.setText("女");
				}
				if(!"".equals(height)){
					set_height.setText(height+"cm");
				}
				if(!"".equals(headurl)){
					// Draws the avatar with the round display options and first-display listener
					// that come with the base class's image loader.
					imageLoader_base.displayImage(headurl, person_message_iv,
							options_roundness, animateFirstListener_base);
				}
				break;
			}
		}

	};

	public ChangeDataFragmentActivity() {
		// The layout id goes to BaseFragmentActivity; view, mLayoutUtil, findViewByIds and
		// imageLoader_base are not declared in this class and are inherited from that base.
		super(R.layout.change_data_fragmentactivity);
	}

	protected void initHead() {
		// Binds every row's container, label, arrow icon and value text. The row fields carry
		// other screens' names, but onClick shows what each one opens: my_favorite_rl is nickname,
		// my_counselor_rl sex, my_message_rl birthday, change_password_rl height, my_setting_rl
		// weight.
		btn_title_view_left = (Button) view
				.findViewById(R.id.btn_title_view_left);
		tv_title_view_title = (TextView) view
				.findViewById(R.id.tv_title_view_title);
		person_message_iv = (ImageView) view
				.findViewById(R.id.person_message_iv);
		person_message_tv = (TextView) view
				.findViewById(R.id.person_message_tv);
		personal_data_rt = (RelativeLayout) view
				.findViewById(R.id.personal_data_rt);
		person_message_iv2 = (ImageView) view
				.findViewById(R.id.person_message_iv2);
		my_favorite_rl = (RelativeLayout) view.findViewById(R.id.my_favorite_rl);
		my_favorite_tv = (TextView) view.findViewById(R.id.my_favorite_tv);
		set_nick = (TextView) view.findViewById(R.id.set_nick);
		my_favorite_iv2 = (ImageView) view.findViewById(R.id.my_favorite_iv2);
		my_counselor_rl = (RelativeLayout) view.findViewById(R.id.my_counselor_rl);
		my_counselor_tv = (TextView) view.findViewById(R.id.my_counselor_tv);
		my_counselore_iv2 = (ImageView) view.findViewById(R.id.my_counselore_iv2);
		set_sex = (TextView) view.findViewById(R.id.set_sex);
		my_message_rl = (RelativeLayout) view.findViewById(R.id.my_message_rl);
		my_message_tv = (TextView) view.findViewById(R.id.my_message_tv);
		my_message_iv2 = (ImageView) view.findViewById(R.id.my_message_iv2);
		set_age = (TextView) view.findViewById(R.id.set_age);
		lin_more_bottom = (LinearLayout) view.findViewById(R.id.lin_more_bottom);
		change_password_rl = (RelativeLayout) view
				.findViewById(R.id.change_password_rl);
		change_password_tv = (TextView) view
				.findViewById(R.id.change_password_tv);
		change_password_iv2 = (ImageView) view
				.findViewById(R.id.change_password_iv2);
		set_height = (TextView) view.findViewById(R.id.set_height);
		my_setting_rl = (RelativeLayout) view.findViewById(R.id.my_setting_rl);
		my_setting_tv = (TextView) view.findViewById(R.id.my_setting_tv);
		my_setting_iv2 = (ImageView) view.findViewById(R.id.my_setting_iv2);
		set_weight = (TextView) view.findViewById(R.id.set_weight);
		iv_shade_bg = (ImageView)view.findViewById(R.id.iv_shade_bg);
		mLayoutUtil.drawViewLayout(btn_title_view_left, 0, 0,0.044f,0);
		// The progress bar is shown by each request's onStart and hidden again in its result
		// callbacks.
		prog_bar = findViewByIds(R.id.prog_bar);
	}

	protected void initContent() {
		httpUtils = new HttpUtils();
		gson = new Gson();
		// Starts the profile fetch, which needs the httpUtils and gson created just above;
		// swapping these lines would call send on null.
		GetUserInfo();
	}

	protected void initLocation() {
		// Every value row gets the same proportions for container, icon, label and value text, so
		// the rows match; the avatar row gets 0.156f where the other rows get 0.096f in the same
		// argument position.
		mLayoutUtil.drawViewLinearLayout(personal_data_rt, 0, 0.156f, 0, 0);// 头像修改
		mLayoutUtil.drawViewlLayout(person_message_iv, 0.215f, 0.121f, 0.656f,
				0, 0.017f);
		mLayoutUtil.drawViewlLayout(person_message_iv2, 0.04f, 0.04f, 0, 0.043f,
				0);
		mLayoutUtil.drawViewLayout(person_message_tv, 0, 0.045f, 0.03125f, 0);
		mLayoutUtil.drawViewLinearLayout(my_favorite_rl, 0, 0.096f, 0, 0.026f);// 设置昵称
		mLayoutUtil.drawViewlLayout(my_favorite_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_favorite_tv, 0, 0, 0.03125f, 0);
		mLayoutUtil.drawViewlLayout(set_nick, 0, 0, 0, 0.116f, 0);
		mLayoutUtil.drawViewLinearLayout(my_counselor_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewlLayout(my_counselore_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_counselor_tv, 0, 0, 0.03125f, 0);
		mLayoutUtil.drawViewlLayout(set_sex, 0, 0, 0, 0.116f, 0);
		mLayoutUtil.drawViewLinearLayout(my_message_rl, 0, 0.096f, 0, 0);
		mLayoutUtil.drawViewlLayout(my_message_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_message_tv, 0, 0, 0.03125f, 0);
		mLayoutUtil.drawViewlLayout(set_age, 0, 0, 0, 0.116f, 0);
		mLayoutUtil.drawViewLinearLayout(change_password_rl, 0, 0.096f, 0, 0);// 设置身高
		mLayoutUtil.drawViewlLayout(change_password_iv2, 0.04f, 0.04f, 0, 0.043f,
				0);
		mLayoutUtil.drawViewLayout(change_password_tv, 0, 0, 0.03125f, 0);
		mLayoutUtil.drawViewLayout(lin_more_bottom, 0, 0, 0, 0.026f);
		mLayoutUtil.drawViewlLayout(set_height, 0, 0, 0, 0.116f, 0);
		mLayoutUtil.drawViewLinearLayout(my_setting_rl, 0, 0.096f, 0, 0);// 设置体重
		mLayoutUtil.drawViewlLayout(my_setting_iv2, 0.04f, 0.04f, 0, 0.043f, 0);
		mLayoutUtil.drawViewLayout(my_setting_tv, 0, 0, 0.03125f, 0);
		mLayoutUtil.drawViewlLayout(set_weight, 0, 0, 0, 0.116f, 0);
	}

	protected void initLogic() {
		tv_title_view_title.setText("修改资料");
		// Only the avatar image gets a listener, not its row container personal_data_rt, so a tap
		// elsewhere on the avatar row does nothing.
		btn_title_view_left.setOnClickListener(this);
		my_favorite_rl.setOnClickListener(this);
		my_counselor_rl.setOnClickListener(this);
		my_message_rl.setOnClickListener(this);
		change_password_rl.setOnClickListener(this);
		my_setting_rl.setOnClickListener(this);
		person_message_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Request codes: 5 avatar, 6 nickname, 2 sex, 4 birthday, 1 height, 3 weight.
		// onActivityResult switches on the same numbers, so a code changed here must also change
		// there.
		switch (v.getId()) {
		case R.id.person_message_iv:
			intent = new Intent(ChangeDataFragmentActivity.this,
					TakeChatPhone.class);
			startActivityForResult(intent, 5);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.my_favorite_rl:
			intent = new Intent(ChangeDataFragmentActivity.this,
					SetNickFragmentActivity.class);
			startActivityForResult(intent, 6);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.my_counselor_rl:
			intent = new Intent(ChangeDataFragmentActivity.this,
					SetSexFragmentActivity.class);
			startActivityForResult(intent, 2);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.my_message_rl:
			intent = new Intent(ChangeDataFragmentActivity.this,
					SelectBirthdayActivity.class);
			startActivityForResult(intent, 4);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.change_password_rl:
			intent = new Intent(ChangeDataFragmentActivity.this,
					SetHeightFragment.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.my_setting_rl:
			intent = new Intent(ChangeDataFragmentActivity.this,
					SetWeightFragmentActivity.class);
			startActivityForResult(intent, 3);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		case R.id.btn_title_view_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * The branch depends only on requestCode and on whether data is non-null; resultCode is never
	 * read. With no data, height, sex and weight set a default label at once and upload 170, "1"
	 * and 80, while nickname does nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (data != null) {
				heightsize = data.getStringExtra("height");
				// heightsize reaches the label only through handler case 1, after the server
				// answers "200".
				UplodePersion("height", heightsize, UrlConstant.CHANGE_Height);
			} else {
				set_height.setText("170cm");
				UplodePersion("height", "170", UrlConstant.CHANGE_Height);
			}
			break;
		case 2:
			if (data != null) {
				sex = data.getStringExtra("sex");
				// 男 is sent as "1" and 女 as "2"; for any other value the sex field is still set
				// but nothing is uploaded, so the label is not refreshed.
				if (sex.equals("男")) {
					UplodePersion("sex", "1", UrlConstant.CHANGE_GENDER);
				}
				if (sex.equals("女")) {
					UplodePersion("sex", "2", UrlConstant.CHANGE_GENDER);
				}
			} else {
				set_sex.setText("男");
				UplodePersion("sex", "1", UrlConstant.CHANGE_GENDER);
			}
			break;

		case 3:
			if (data != null) {
				weight = data.getStringExtra("weight");
				UplodePersion("weight", weight, UrlConstant.CHANGE_Weight);
			} else {
				set_weight.setText("80kg");
				UplodePersion("weight", "80", UrlConstant.CHANGE_Weight);
			}
			break;

		case 4:
			if (data != null) {
				year = data.getStringExtra("year");
				mouth = data.getStringExtra("mouth");
				day = data.getStringExtra("day");
				// Year keeps its first four characters. A month or day longer than two characters
				// keeps its first two, and one of two characters or fewer keeps only its first. So
				// a three-character month keeps two digits and a two-character month keeps one.
				if (year != "") {
					split1 = year.substring(0, 4);
				}
				if (mouth != "") {
					if (mouth.length() > 2) {
						split2 = mouth.substring(0, 2);
					} else {
						split2 = mouth.substring(0, 1);
					}
				}
				if (day != "") {
					if (day.length() > 2) {
						split3 = day.substring(0, 2);
					} else {
						split3 = day.substring(0, 1);
					}
				}
				// The parts are joined with hyphens and sent as one field, e.g. "1990-5-12".
				UplodePersion("birthday", split1 + "-" + split2 + "-" + split3,
						UrlConstant.CHANGE_Birthday);
			}
		// Looks for an avatar path stored under either of two preference keys. Each path found
		// becomes the list's only entry and is uploaded, so if both keys are set, two uploads
		// start.
		case 5:
			if (PreferencesUtils.getString(ChangeDataFragmentActivity.this,
					"chat_phone_path") != null) {
				chat_phone_path.clear();
				chat_phone_path.add(PreferencesUtils.getString(
						ChangeDataFragmentActivity.this, "chat_phone_path"));
				uplodephotos();
				// Clearing the key after the upload starts keeps a later return to this screen
				// from sending the same picture again.
				PreferencesUtils.putString(ChangeDataFragmentActivity.this,
						"chat_phone_path", null);
			}
			if (PreferencesUtils.getString(ChangeDataFragmentActivity.this,
					"chat_photos_path") != null) {
				chat_phone_path.clear();
				chat_phone_path.add(PreferencesUtils.getString(
						ChangeDataFragmentActivity.this, "chat_photos_path"));
				uplodephotos();
				PreferencesUtils.putString(ChangeDataFragmentActivity.this,
						"chat_photos_path", null);
			}
			break;
		case 6:
			if (data != null) {
				user_nick = data.getStringExtra("user_nick");
				// With no data nothing is sent, and the nickname label keeps its value.
				UplodePersion("nick", user_nick, UrlConstant.CHANGE_NICK);
			}
		}
	}

	/**
	 * 上传图片到服务器
	 */
	private void uplodephotos() {
		Uri uri = Uri.parse(chat_phone_path.get(0));
		if (uri.toString().startsWith("content://")) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor
					.getString(actual_image_column_index);
			UplodePhotos(img_path);
			LogUtils.i(img_path);
		} else {
			UplodePhotos(uri.toString());
			LogUtils.i(uri.toString());
		}
	}

	/**
	 * 上传头像图片
	 * 
	 * @param img_path
	 *            图片文件路径
	 */
	public void UplodePhotos(String img_path) {
		// Sends nothing, and shows nothing, unless the file exists and has a non-zero length.
		RequestParams params = new RequestParams();
		File file = new File(img_path);
		if (file.exists() && file.length() > 0) {
			// The image goes as a file body part named "header".
			params.addBodyParameter("header", file);// 上传的头像文件
			HashMap map = PreferenceEntity.getLoginData();
			// The same five login headers go on every request in this class; the "" +
			// concatenation turns a missing map entry into the text "null".
			params.addHeader("id", "" + map.get("id"));
			params.addHeader("user", "" + map.get("user"));
			params.addHeader("psw", "" + map.get("psw"));
			params.addHeader("type", "" + map.get("type"));
			params.addHeader("imei", "" + map.get("imei"));

			// The thread only starts the library's send call; the result arrives through the
			// callbacks below.
			new Thread() {
				public void run() {
					uploadMethod(params, UrlConstant.UPLOD_HEARD);
				};

				// 上传图片
				private void uploadMethod(final RequestParams params, String url) {
					httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {
								@Override
								public void onStart() {
									prog_bar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onLoading(long total, long current,
										boolean isUploading) {

								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {// 上传成功
									try {
										// The toast text and the new image URL are read from the
										// reply's nested data object, unlike UplodePersion, which
										// reads code and msg at the top level.
										ChangeImageBean json = gson.fromJson(
												responseInfo.result,
												ChangeImageBean.class);// 拿到服务器返回数据，将服务器返回的字符串解析出来
										if (null != json) {
											prog_bar.setVisibility(View.GONE);
											Toast.makeText(
													ChangeDataFragmentActivity.this,
													json.data.msg,
													Toast.LENGTH_SHORT).show();
											String heardUri = json.data.header;
											imageLoader_base.displayImage(
													heardUri,
													person_message_iv,
													options_roundness,
													animateFirstListener_base);
											// The new URL is saved under user_header, the same key
											// GetUserInfo writes, so the most recent source wins.
											PreferencesUtils
													.putString(
															ChangeDataFragmentActivity.this,
															"user_header",
															heardUri);
										}

									} catch (Exception e) {
										// A reply that cannot be parsed, or that has no data
										// object, ends here and is only logged.
										LogUtils.i("服务器返回数据格式错误！");
									}

								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// A network failure hides the progress bar and shows a generic
									// toast; no field or label changes.
									prog_bar.setVisibility(View.GONE);
									Toast.makeText(
											ChangeDataFragmentActivity.this,
											"网络不给力！", Toast.LENGTH_SHORT)
											.show();
								}

							});
				}
			}.start();
		}
	}

	/**
	 * 上传个人资料
	 * 
	 * @param name
	 *            参数名
	 * @param data
	 *            参数值
	 * @param uri
	 *            接口地址
	 */
	public void UplodePersion(String name, String data, String uri) {
		// Sends exactly one form field per call; callers pass the server's field name, its value
		// and the endpoint for that field.
		RequestParams params = new RequestParams();
		params.addBodyParameter(name, data);
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));

		new Thread() {
			public void run() {
				uploadMethod(params, uri);
			};

			// 上传个人资料
			private void uploadMethod(final RequestParams params, String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								prog_bar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {// 上传成功
								prog_bar.setVisibility(View.GONE);
								ChangeImageBean json = gson.fromJson(
										responseInfo.result,
										ChangeImageBean.class);// 拿到服务器返回数据，将服务器返回的字符串解析出来
								if (null != json) {
									// The code is compared as text, so "200" posts message 1 to
									// refresh labels from the picker fields; any other code shows
									// the server's msg instead.
									if (json.code.toString().equals("200")) {
										Message message = Message.obtain();
										message.what = 1;
										mhandler.sendMessage(message);
									} else {
										Toast.makeText(
												ChangeDataFragmentActivity.this,
												json.msg, Toast.LENGTH_SHORT)
												.show();
									}

								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								prog_bar.setVisibility(View.GONE);
								Toast.makeText(ChangeDataFragmentActivity.this,
										"网络不给力！", Toast.LENGTH_SHORT).show();
							}

						});
			}
		}.start();
	}

	/**
	 * 获取用户个人信息
	 */
	private void GetUserInfo() {
		// Sets the library's cache expiry for this request to 1000 milliseconds, so a cached
		// profile is reused for at most a second.
		httpUtils.configCurrentHttpCacheExpiry(1000);
		RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));
		new Thread() {
			public void run() {
				uploadMethod(params, "http://203.0.113.10:9995/user/personset.do");// 获取个人资料
			};

			// 请求个人资料
			private void uploadMethod(final RequestParams params, String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								prog_bar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {

							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {// 请求成功
								prog_bar.setVisibility(View.GONE);
								try {
									// The trimmed reply is parsed first only to check the code; on
									// "200" the untrimmed reply is parsed again for the data
									// fields.
									UserInfo json = gson.fromJson(
											responseInfo.result.trim(),
											UserInfo.class);// 拿到服务器返回数据，将服务器返回的字符串解析出来
									if (null != json) {
										if (json.code.equals("200")) {
											UserInfo gs = gson.fromJson(
													responseInfo.result,
													UserInfo.class);
											birthday = gs.data.birthday;
											gender = gs.data.sex;
											headurl = gs.data.headurl;
											// Height and weight are turned into strings by
											// concatenation, so they are never "" and handler case
											// 2 always writes them.
											height = gs.data.height + "";
											nick = gs.data.nick;
											weight2 = gs.data.weight + "";
											// The nickname is stored under two keys, USER_NAME and
											// user_nick, and gender is stored as its raw code.
											PreferencesUtils.putString(
													ChangeDataFragmentActivity.this,
													"USER_NAME", nick);
											PreferencesUtils.putString(
													ChangeDataFragmentActivity.this,
													"user_nick", nick);
											PreferencesUtils
													.putString(
															ChangeDataFragmentActivity.this,
															"KEY_USER_GENDER",
															gender);
											PreferencesUtils.putString(
													ChangeDataFragmentActivity.this,
													"user_header", headurl);
											Message message = Message.obtain();
											message.what = 2;
											mhandler.sendMessage(message);
										} else if (json.code.equals("300")) {
											Toast.makeText(
													ChangeDataFragmentActivity.this,
													"个人信息获取失败!",
													Toast.LENGTH_SHORT).show();
										}
									}
								} catch (Exception e) {
									LogUtils.i("服务器返回数据格式错误！");
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								prog_bar.setVisibility(View.GONE);
								// This toast uses the application context, where the other failure
								// toasts use the activity.
								Toast.makeText(ApplicationData.context,
										"请检查您的网络！", Toast.LENGTH_SHORT).show();
							}

						});
			}
		}.start();
	}

}
