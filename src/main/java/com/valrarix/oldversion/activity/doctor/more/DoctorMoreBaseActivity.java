/*
 * Holds the shared state of the doctor list screen and the network path that fills it.
 * connectRequestData builds a GET URL from id, page and page size, and getDoctorListData sends it
 * from a worker thread with login values as headers. Gson parses the reply, then a second thread
 * turns the status code into a Message for mHandler, which updates the adapter and list views.
 * pageindex, isFirst and mdmListEntity are fields shared by the subclass's paging methods and
 * these callbacks. findView must run before any request, because it binds the list, the progress
 * bar and the doctor id.
 */
package com.valrarix.oldversion.activity.doctor.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.trinea.android.common.util.TimeUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;
import com.valrarix.oldversion.adapter.doctor.more.MyDoctorMoreAdapter;
import com.valrarix.oldversion.data.doctor.DoctorMoreListEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

import org.com.cctest.view.XListView;

/******************************************************************************
 * <p/>
 * 医生列表详情
 ******************************************************************************/
public class DoctorMoreBaseActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    public Intent intent;
    public XListView xlist_doctor_more;
    public ProgressBar pb_doctor_more;
    MyDoctorMoreAdapter mdoctorMoreAdapter;
    /**
     * Page number of the latest request; it starts at 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    public int pageindex = 1;

    public int pagnum = 10;
    public String doctorid = "";
    public String cursor = "";
    /**
     * Stays true until a first reply brings at least one item; while true, an empty reply gets
     * setLoadMoreText(2) instead of the usual empty-page handling.
     */
    public boolean isFirst = true;
    /**
     * Replaced by each successful parse and then read by the thread that dispatches on its code.
     */
    public DoctorMoreListEntity mdmListEntity = new DoctorMoreListEntity();

    public DoctorMoreBaseActivity(int layoutid) {
        super(layoutid);
    }

    public void findView() {
        intent = getIntent();
        // If the extra is missing, doctorid is null, which string concatenation later writes into
        // the URL as the text null.
        doctorid = intent.getStringExtra("key_doctor_ks_id");
        xlist_doctor_more = findViewByIds(R.id.xlist_doctor_more);
        // Hidden until a reply or failure arrives; the 200 first-load path, the 300 path and
        // onFailure make it visible.
        xlist_doctor_more.setVisibility(View.GONE);
        pb_doctor_more = findViewByIds(R.id.pb_doctor_more);

    }

    protected void initHead() {

    }

    protected void initContent() {

    }

    protected void initLogic() {

    }

    protected void initLocation() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public void onLoad() {

        // Stops both the refresh and the load-more indicators, whichever is running, and stamps
        // the header with the current time.
        xlist_doctor_more.stopRefresh();
        xlist_doctor_more.stopLoadMore();

        xlist_doctor_more.setRefreshTime(TimeUtils.getCurrentTimeInString());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keycode = event.getKeyCode();
        return super.onKeyDown(keycode, event);
    }

    /**
     * The pageindex parameter shadows the field here, so the value passed in is used: id 7,
     * pageindex 2 and pagecount 10 give ?id=7&pageindex=2&pagecount=10.
     */
    public void connectRequestData(int connecttype, String id, int pageindex,
                                   int pagecount) {

        // Hidden again at the start of onSuccess and in onFailure.
        pb_doctor_more.setVisibility(View.VISIBLE);

        String s = "?id=" + id + "&pageindex=" + pageindex + "&pagecount="
                + pagecount;

        String mdoctorListloc = "http://203.0.113.10:9995/doctor/listById.do" + s;
        getDoctorListData(mdoctorListloc, connecttype);

    }

    private void getDoctorListData(String mdoctorListloc,
                                   final int connecttype) {
        final String url = mdoctorListloc;

        Log.i("spoort_list", "医生列表请求的url + :" + url);
        final RequestParams params = new RequestParams();

        // Each login value is joined with an empty string, so a missing entry is sent as the text
        // null rather than left out.
        HashMap map_login = PreferenceEntity.getLoginData();

        params.addHeader("id", map_login.get("id") + "");
        params.addHeader("user", map_login.get("user") + "");
        params.addHeader("psw", map_login.get("psw") + "");
        params.addHeader("type", map_login.get("type") + "");
        params.addHeader("imei", map_login.get("imei") + "");
        // The client is built once and reused; the 1 ms cache expiry stops a repeated GET of the
        // same URL from being answered from cache.
        if (httpUtils == null) {
            httpUtils = new HttpUtils(5000);
            httpUtils.configCurrentHttpCacheExpiry(1);
        }
        Thread t = new Thread() {
            @Override
            public void run() {
                uploadMethod(params, url);
                super.run();
            }

            private void uploadMethod(RequestParams params, String url) {

                httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                        new RequestCallBack<String>() {

                            public void onStart() {
                            }

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                pb_doctor_more.setVisibility(View.GONE);
                                Log.i("spoort_list",
                                        "医生列表数据请求结果：" + responseInfo.result.toString());
                                Gson gson = new Gson();
                                // Because the code is parsed inside this try, the later parseInt
                                // in thread_entity cannot throw; a bad or empty reply only closes
                                // the loading indicators and returns.
                                try {
                                    mdmListEntity = gson.fromJson(
                                            responseInfo.result,
                                            DoctorMoreListEntity.class);
                                    // An empty reply or one without a numeric code fails here too.
                                    Integer.parseInt(mdmListEntity.code);
                                } catch (Exception e) {
                                    onLoad();

                                    return;
                                }
                                // This extra thread only switches on the code; all view changes go
                                // to mHandler through the Message.
                                Thread thread_entity = new Thread() {
                                    @Override
                                    public void run() {

                                        Message message = Message.obtain();
                                        String code = mdmListEntity.code;
                                        switch (Integer.parseInt(code)) {
                                            case 200:
                                                message.what = 200;
                                                message.obj = mdmListEntity;
                                                // arg1 carries 1 or 2, so the handler knows whether
                                                // to prepend or append; the 300 and 310 messages
                                                // leave it at 0.
                                                message.arg1 = connecttype;
                                                mHandler.sendMessage(message);
                                                break;
                                            case 300:
                                                // This is the field, since this method has no
                                                // parameter of that name; undoing the load-more
                                                // increment makes the next load-more ask for the
                                                // same page again.
                                                if (connecttype == 2) {
                                                    pageindex--;
                                                }

                                                message.what = 300;
                                                message.obj = mdmListEntity;
                                                mHandler.sendMessage(message);
                                                break;
                                            case 310:
                                                if (connecttype == 2) {
                                                    pageindex--;
                                                }

                                                // A 310 reply is sent with what 300, so the handler
                                                // treats it as 300: it shows the list, closes
                                                // loading and toasts the server msg.
                                                message.what = 300;
                                                message.obj = mdmListEntity;
                                                mHandler.sendMessage(message);
                                                break;

                                            // Any other code sends no message, so onLoad is not
                                            // called for that reply.
                                            default:
                                                break;
                                        }
                                    }
                                };
                                thread_entity.start();

                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                Log.i("spoort_list", "医生列表数据请求失败：" + msg);
                                pb_doctor_more.setVisibility(View.GONE);
                                // The list becomes visible even if no data has arrived; a type-2
                                // request gives back its page number, so 4 returns to 3.
                                xlist_doctor_more.setVisibility(View.VISIBLE);
                                onLoad();
                                if (connecttype == 2) {
                                    pageindex--;
                                }
                            }
                        });
            }

        };
        t.start();

    }

    /**
     * Built as a field with no Looper argument, so it is tied to the thread that constructs the
     * activity and handles messages there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int type = msg.arg1;

            DoctorMoreListEntity dmListEntity =
                    (DoctorMoreListEntity) msg.obj;
            switch (msg.what) {
                case 200:

                    // On an empty first page the list is shown, setLoadMoreText(2) is set and
                    // isFirst stays true, so a later refresh counts as a first load again; the
                    // first non-empty page clears it.
                    if (isFirst) {
                        xlist_doctor_more.setVisibility(View.VISIBLE);
                        if (dmListEntity.data.list.size() == 0) {
                            onLoad();
                            xlist_doctor_more.setLoadMoreText(2);
                            break;
                        } else {
                            isFirst = false;

                        }

                    }
                    // Type 1 (first load or refresh) goes through addItemTop and type 2
                    // (load-more) through addItemLast; an empty page in either case only closes
                    // loading and sets setLoadMoreText(1).
                    if (type == 1) {
                        if (dmListEntity.data.list.size() == 0) {
                            onLoad();
                            xlist_doctor_more.setLoadMoreText(1);
                            break;
                        }

                        mdoctorMoreAdapter.addItemTop(dmListEntity.data);
                        mdoctorMoreAdapter.notifyDataSetChanged();
                        onLoad();
                    } else if (type == 2) {
                        if (dmListEntity.data.list.size() == 0) {
                            onLoad();
                            xlist_doctor_more.setLoadMoreText(1);
                            break;
                        }

                        mdoctorMoreAdapter.addItemLast(dmListEntity.data);
                        mdoctorMoreAdapter.notifyDataSetChanged();
                        onLoad();
                    }

                    break;
                case 300:
                    xlist_doctor_more.setVisibility(View.VISIBLE);
                    onLoad();
                    showToast(dmListEntity.msg);
                    break;
                case 310:
                    showToast(dmListEntity.msg);
                    break;
                default:
                    break;
            }
        }
    };

}
