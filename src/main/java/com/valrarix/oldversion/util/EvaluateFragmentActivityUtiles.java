/*
 * Screen for rating a doctor: the doctor id comes from the intent extra "doctor_pj_id", three
 * radio buttons choose a level and a text field holds the comment. initHead binds views,
 * initContent attaches listeners and initLocation sizes the layout. Pressing confirm with
 * non-empty text leads to connectMsgData, which builds the URL. getMsgListData then posts the
 * login headers and the comment from a background thread. The JSON reply is parsed into
 * MsgListEntity, and code 200 or 300 is passed through msgHandler, which shows a toast and closes
 * the screen on 200.
 */
package com.valrarix.oldversion.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.data.chat.MsgListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

/**
 * 医生评价页面
 */
public class EvaluateFragmentActivityUtiles extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView text_tv;
	private EditText explain_tv;
	private Button make_sure_bt;
    private RelativeLayout rl;
    private RadioGroup radio_group;
    private RelativeLayout input_rl;
	private RadioButton improved_iv;
    private RadioButton very_good_iv2;
    private RadioButton good_iv;
	public ProgressBar chat_pingjia_pb;
	public String doctor_id="";
	public Intent intent;
	public String evaluate;
	/**
	 * Defaults to 1, the level that very_good_iv2 maps to, so a submit without any change still
	 * sends "very satisfied"; evaluate is set only in onCheckedChanged.
	 */
	public int level=1;
	public EvaluateFragmentActivityUtiles() {
		super(R.layout.evaluate_activity);
	}

	@Override
	protected void initHead() {
		intent = getIntent();
		// Null if the extra is absent; string concatenation then puts "null" into the request URL.
		doctor_id = intent.getStringExtra("doctor_pj_id");
		Log.i("spoort_list","EvaluateFragmentActivityUtiles 医生id"+doctor_id);
		 rl = findViewByIds(R.id.rl);
		good_iv = findViewByIds(R.id.good_iv);
		improved_iv = findViewByIds(R.id.improved_iv);
		very_good_iv2 = findViewByIds(R.id.very_good_iv2);
		text_tv = findViewByIds(R.id.text_tv);
		input_rl = findViewByIds(R.id.input_rl);
		explain_tv = findViewByIds(R.id.explain_tv);
		make_sure_bt = findViewByIds(R.id.make_sure_bt);
		radio_group = findViewByIds(R.id.radio_group);
		chat_pingjia_pb = findViewByIds(R.id.chat_pingjia_pb);
		
		// Preselects the option whose level matches the default of level.
		very_good_iv2.setChecked(true);
	}

	@Override
	protected void initContent() {
		make_sure_bt.setOnClickListener(this);
		good_iv.setOnCheckedChangeListener(this);
		improved_iv.setOnCheckedChangeListener(this);
		very_good_iv2.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initLocation() {
        mLayoutUtil.drawViewLayout(rl, 0, 0, 0, 0.375f);
        mLayoutUtil.drawViewLayout(text_tv, 0, 0, 0, 0.026f);
        mLayoutUtil.drawRadiogroup(radio_group, 0, 0.08f, 0.04f, 0.087f);
        mLayoutUtil.drawRadiobutton(good_iv, 0.103f, 0.08f, 0.12f, 0);
        mLayoutUtil.drawRadiobutton(very_good_iv2, 0.209f, 0.08f, 0.107f, 0);
        mLayoutUtil.drawRadiobutton(improved_iv, 0.209f, 0.08f, 0.107f, 0);
        mLayoutUtil.drawViewLayout(input_rl, 0.912f, 0.162f, 0.044f, 0.193f);
        mLayoutUtil.drawViewlLayout(explain_tv, 0, 0.162f, 0.015f, 0.015f, 0.015f);
        mLayoutUtil.drawViewLayout(make_sure_bt, 0.625f, 0.068f, 0, 0.026f);
	}

	@Override
	protected void initLogic() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.make_sure_bt:
			String comment=explain_tv.getText().toString().trim();
			// Trimmed first, so a comment of only whitespace is rejected with a toast.
			if(!comment.equals("")){
				connectMsgData(comment);
			}else{
				showToast("请输入您要评价的内容");
			}

			break;

		default:
			break;
		}

	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.good_iv:
			// A radio group also fires for the button being unchecked, with isChecked false; those
			// calls are skipped, so only the newly checked button sets level.
			if(isChecked){
				evaluate="满意";
				level=2;
			}
			break;
		case R.id.improved_iv:
			if(isChecked){
				evaluate="有待提高";
				level=3;
			}
			break;
		case R.id.very_good_iv2:
			if(isChecked){
				evaluate="非常满意";
				level=1;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Created without a Looper, so it binds to the thread that constructs the activity, the main
	 * thread; messages sent from background threads are handled there, where toasts and finish may
	 * run.
	 */
	public Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int arg1 = msg.arg1;
			// Only the 300 case reads the cast object, using its msg text for the toast.
			MsgListEntity msglistEntity = (MsgListEntity) msg.obj;
			switch (msg.what) {

			case 200://评价成功
				showToast("评价成功！");
				finish();
				break;
			case 300:
				showToast(msglistEntity.msg);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * 评价数据请求
	 */
	public void connectMsgData(String content) {
		chat_pingjia_pb.setVisibility(View.VISIBLE);

		StringBuilder url = new StringBuilder();
		url.append("http://203.0.113.10:9995/doctor/postgrade.do");
		// Example: doctor_id "12" with "satisfied" chosen gives "...postgrade.do?id=12&level=2".
		url.append("?id=" + doctor_id+"&level="+level);
		Log.i("spoort_list", "ChatActivity 聊天记录数据请求url：" + url.toString());
		getMsgListData(url.toString(),content);
	
	}

	/**
	 * Static, so all instances share it; each parsed reply overwrites it.
	 */
	public static MsgListEntity msglistEntity = new MsgListEntity();
	/**
	 * 执行评论请求
	 * @param url
	 * @param content 
	 */
	public void getMsgListData(final String url, String content) {
		
		RequestParams params = new RequestParams();
		// A missing key becomes the text "null" in the header, because "" + null concatenates.
		HashMap map = PreferenceEntity.getLoginData();// 保存登陆信息的键值对
		params.addHeader("id", "" + map.get("id"));
		params.addHeader("user", "" + map.get("user"));
		params.addHeader("psw", "" + map.get("psw"));
		params.addHeader("type", "" + map.get("type"));
		params.addHeader("imei", "" + map.get("imei"));
		params.addBodyParameter("content", content);
		// httpUtils is created once, with a 5-second timeout and a 1 ms cache expiry, so repeated
		// posts do not reuse a cached reply.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(5 * 1000);
			httpUtils.configCurrentHttpCacheExpiry(1);
		}
		new Thread() {
			@Override
			public void run() {
				uploadMethod(params, url);
				super.run();
			}

			public void uploadMethod(RequestParams params, String url) {
				final Gson gson = new Gson();
				RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("spoort_list", "评价数据请求结果：" + responseInfo.result.toString());
						chat_pingjia_pb.setVisibility(View.GONE);
								try {
									// If parsing fails or the code is not numeric, the method
									// returns silently; the progress bar is already hidden, and no
									// toast appears.
									msglistEntity = gson.fromJson(
											responseInfo.result,
											MsgListEntity.class);
									// An empty reply or one without a numeric code fails here too.
									Integer.parseInt(msglistEntity.code);
								} catch (Exception e) {
									
									return;
								}

								// Only codes 200 and 300 send a message; any other numeric code
								// ends without a toast, and the screen stays open.
								new Thread() {
									@Override
									public void run() {
										// 发送消息给给界面
										Message message = Message.obtain();
										String code = msglistEntity.code;
										// Parsing succeeded in the check above, which is why the
										// non-numeric case does not reach this switch.
										switch (Integer.parseInt(code)) {

										case 200:// 请求参数成功
											message.what = 200;
											message.obj = msglistEntity;
											msgHandler.sendMessage(message);
											break;

										case 300:
											message.what = 300;
											message.obj = msglistEntity;
											msgHandler.sendMessage(message);
											break;

										}
									}

								}.start();

						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("spoort_list", "消息记录数据请求失败：" + msg);
						// Failure only hides the progress bar and logs; the user gets no toast,
						// and the screen stays open for another try.
						chat_pingjia_pb.setVisibility(View.GONE);
					}

					
				};

				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						requestCallBack);
			}
		}.start();
	}
	
}
