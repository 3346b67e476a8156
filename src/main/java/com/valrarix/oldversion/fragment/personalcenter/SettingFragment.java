/*
 * Shows the personal-center settings screen: it binds four clickable rows and the title bar's left
 * button, sizes them through the inherited layout helper, and sends each click to another activity
 * or to a version check. initLocation and initLogic use the widget fields that initHead fills, so
 * initHead has to run first. The version check posts the stored login data to a server from a
 * worker thread. When the reply names a version that differs from the installed one, the download
 * address kept in url2 is opened in a browser through handler.
 */
package com.valrarix.oldversion.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.personalCenter.AboutActivity;
import com.valrarix.oldversion.activity.personalCenter.PersonalCenter;
import com.valrarix.oldversion.activity.personalCenter.StatementFragmentActivity;
import com.valrarix.oldversion.activity.personalCenter.SuggestFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.BaseFragment;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.UserInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

/**
 * The class has one public no-argument constructor, which is the form the system uses when it
 * re-creates a fragment.
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Widget references filled by initHead. Each row has a container, a leading icon, a label and
     * a trailing icon (the *_iv2 fields).
     */
    private LinearLayout lin_more_bottom;
    private ImageView my_exit;
    private RelativeLayout change_password_rl;
    private ImageView change_password_iv;
    private TextView change_password_tv;
    private RelativeLayout my_setting_rl;
    private ImageView my_setting_iv;
    private ImageView change_password_iv2;
    private TextView my_setting_tv;
    private RelativeLayout my_about_rl;
    private ImageView my_about_iv;
    private TextView my_about_tv;
    private ImageView my_setting_iv2;
    private View title;
    private ImageView my_about_iv2;
    private RelativeLayout my_statement_rl;
    private ImageView my_statement_iv;
    private TextView my_statement_tv;
    private ImageView my_statement_iv2;
    private String url2;

    /**
     * Passes the layout resource to BaseFragment. The inherited view, mTvTitle, mBtnLeft and
     * mLayoutUtil used below are not declared in this class.
     */
    public SettingFragment() {
        super(R.layout.setting_fragment);
    }

    /**
     * findViewById returns null for an id that is missing from the layout. initLocation or
     * initLogic would then fail with a NullPointerException when they use that field.
     */
    @Override
    protected void initHead() {
        lin_more_bottom = (LinearLayout) view.findViewById(R.id.lin_more_bottom);
        change_password_rl = (RelativeLayout) view.findViewById(R.id.change_password_rl);
        change_password_iv = (ImageView) view.findViewById(R.id.change_password_iv);
        change_password_tv = (TextView) view.findViewById(R.id.change_password_tv);
        change_password_iv2 = (ImageView) view.findViewById(R.id.change_password_iv2);
        my_setting_rl = (RelativeLayout) view.findViewById(R.id.my_setting_rl);
        my_setting_iv = (ImageView) view.findViewById(R.id.my_setting_iv);
        my_setting_tv = (TextView) view.findViewById(R.id.my_setting_tv);
        my_setting_iv2 = (ImageView) view.findViewById(R.id.my_setting_iv2);
        my_about_rl = (RelativeLayout) view.findViewById(R.id.my_about_rl);
        my_about_iv = (ImageView) view.findViewById(R.id.my_about_iv);
        my_about_tv = (TextView) view.findViewById(R.id.my_about_tv);
        my_about_iv2 = (ImageView) view.findViewById(R.id.my_about_iv2);
        my_statement_rl = (RelativeLayout) view.findViewById(R.id.my_statement_rl);
        my_statement_iv = (ImageView) view.findViewById(R.id.my_statement_iv);
        my_statement_tv = (TextView) view.findViewById(R.id.my_statement_tv);
        my_statement_iv2 = (ImageView) view.findViewById(R.id.my_statement_iv2);
        title = findViewByIds(R.id.title);
    }

    @Override
    protected void initContent() {
        // The title text is the Chinese word for settings.
        mTvTitle.setText("设置");
    }

    /**
     * All four rows get the same argument sets: the container takes 0.096F in its second argument,
     * the leading icon 0.087F and 0.049F, the label 0.171F, and the trailing icon two 0.04F
     * values. A row added to the layout needs the same four calls.
     */
    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLinearLayout(change_password_rl, 0, 0.096F, 0, 0);
        mLayoutUtil.drawViewLayout(change_password_iv, 0.087F, 0.049F, 0.043F, 0);
        mLayoutUtil.drawViewlLayout(change_password_iv2, 0.04F, 0.04F, 0, 0.043F, 0);
        mLayoutUtil.drawViewLayout(change_password_tv, 0, 0, 0.171F, 0);
        mLayoutUtil.drawViewLayout(lin_more_bottom, 0, 0, 0, 0.026F);
        mLayoutUtil.drawViewLinearLayout(my_setting_rl, 0, 0.096F, 0, 0);
        mLayoutUtil.drawViewLayout(my_setting_iv, 0.087F, 0.049F, 0.043F, 0);
        mLayoutUtil.drawViewlLayout(my_setting_iv2, 0.04F, 0.04F, 0, 0.043F, 0);
        mLayoutUtil.drawViewLayout(my_setting_tv, 0, 0, 0.171F, 0);
        mLayoutUtil.drawViewLinearLayout(my_about_rl, 0, 0.096F, 0, 0);
        mLayoutUtil.drawViewLayout(my_about_iv, 0.087F, 0.049F, 0.043F, 0);
        mLayoutUtil.drawViewlLayout(my_about_iv2, 0.04F, 0.04F, 0, 0.043F, 0);
        mLayoutUtil.drawViewLayout(my_about_tv, 0, 0, 0.171F, 0);
        mLayoutUtil.drawViewLinearLayout(my_statement_rl, 0, 0.096F, 0, 0);
        mLayoutUtil.drawViewLayout(my_statement_iv, 0.087F, 0.049F, 0.043F, 0);
        mLayoutUtil.drawViewlLayout(my_statement_iv2, 0.04F, 0.04F, 0, 0.043F, 0);
        mLayoutUtil.drawViewLayout(my_statement_tv, 0, 0, 0.171F, 0);
    }

    /**
     * One listener serves the back button and all four rows, and onClick tells them apart by view
     * id. A new row needs both a registration here and a case in onClick.
     */
    @Override
    protected void initLogic() {
        mBtnLeft.setOnClickListener(this);
        my_about_rl.setOnClickListener(this);
        my_statement_rl.setOnClickListener(this);
        change_password_rl.setOnClickListener(this);
        my_setting_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back starts PersonalCenter and finishes the host activity, so the settings screen
            // does not stay on the task stack.
            case R.id.btn_title_view_left: // 返回
                Intent intent2 = new Intent(getActivity(), PersonalCenter.class);
                getActivity().startActivity(intent2);
                getActivity().finish();
                break;
            // The password row starts SuggestFragmentActivity. overridePendingTransition has to
            // follow startActivity directly to replace the default transition with fades.
            case R.id.change_password_rl: // 修改密码
                Intent intent = new Intent(getActivity(), SuggestFragmentActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            // Sends "0" as the body parameter type. The reply arrives later in the callback, so
            // nothing visible happens at this point.
            case R.id.my_setting_rl: // 检查更新
                GetVersion("0");
                break;
            case R.id.my_about_rl: // 关于我们
                Intent i = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
            case R.id.my_statement_rl: // 免责声明
                Intent j = new Intent(getActivity(), StatementFragmentActivity.class);
                getActivity().startActivity(j);
                getActivity().overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
        }
    }

    // 检查版本
    private void GetVersion(String type) {
        // Builds a new client and parameter set for each check. A value missing from the login map
        // is sent as the text "null" because of the + "" concatenation. For example, when no login
        // type is set, the user, psw and type headers all read "null".
        final HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        HashMap hashMap = PreferenceEntity.getLoginData();
        // The body field type carries the caller's argument, while the header type below carries
        // the login type from the map. They share a name but hold different values.
        params.addBodyParameter("type", type);
        params.addHeader("id", hashMap.get("id") + "");
        params.addHeader("user", hashMap.get("user") + "");
        params.addHeader("psw", hashMap.get("psw") + "");
        params.addHeader("type", hashMap.get("type") + "");
        params.addHeader("imei", hashMap.get("imei") + "");
        // run fixes the endpoint and passes the prepared params to uploadMethod, which issues the
        // POST with a callback.
        Thread thread = new Thread() {
            public void run() {
                String uploadUrl = "http://203.0.113.10:9995/sys/version.do?";
                uploadMethod(params, uploadUrl);
            }

            private void uploadMethod(RequestParams params, String uploadUrl) {
                HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
                httpUtils.send(httpMethod, uploadUrl, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Gson returns null for an empty body, and the check below skips that
                        // case. A body that is not valid JSON makes fromJson throw instead.
                        Gson gson = new Gson();
                        UserInfo json = gson.fromJson(responseInfo.result, UserInfo.class);
                        if (json != null) {
                            if (json.code.equals("200")) {
                                String version = json.data.version;
                                String desc = json.data.desc;
                                // url2 is stored before the comparison, so it holds the latest
                                // address even when no update is offered.
                                url2 = json.data.url;
                                try {
                                    // 只有与已安装版本不同才去下载
                                    if (!ApplicationData.context.getPackageManager().getPackageInfo(
                                            ApplicationData.context.getPackageName(), 0).versionName.equals(version)) {
                                        // handleMessage ignores the message's what, so any message
                                        // opens url2. The comparison is an exact string match:
                                        // installed "1.0" against reply "1.1" opens the browser,
                                        // "1.0" against "1.0" sends nothing, and "1.0" against
                                        // "1.0.0" still counts as different.
                                        handler.sendEmptyMessage(0);
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    // 本应用总是已安装
                                }
                            } else if (json.code.equals("300")) {
                                // Code "300" shows the server's msg, and a missing msg shows as
                                // "null". Replies with any other code are dropped without notice.
                                Toast.makeText(ApplicationData.context, json.msg + "",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Every transport failure shows the same fixed network toast. Neither
                        // error nor msg is shown to the user.
                        Toast.makeText(ApplicationData.context, "请检查您的网络！",
                                Toast.LENGTH_SHORT).show();
                    }

                    // RequestCallBack requires these progress and start hooks, and they are left
                    // empty here.
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
        };
        thread.start();

    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null check covers a message that arrives before any reply has set url2.
            // startActivity goes through the host activity, so the fragment must still be
            // attached.
            if (url2 != null) {
                String url = "http://" + url2;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    };
}
