/*
 * Shows one doctor's details and a paged list of patient evaluations, and routes the consult
 * button to one of two chat screens. A request goes from connectMsgData or isAskMsgData to
 * getMsgListData, which POSTs with login headers, parses the JSON reply into msglistEntity and
 * hands it to msgHandler in a Message. That Message's what is the reply code and its arg1 is the
 * request type: 1 for the first page or a refresh, 2 for load more, and 3 for the first-consult
 * check. findView must run before initLocation or any request, because the handler, the callbacks
 * and the adapter all write to the views it looks up.
 */
package com.valrarix.oldversion.activity.doctor.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.TimeUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.chat.ChatActivity;
import com.valrarix.oldversion.activity.chat.first.FirstChatFragmentActivity;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.data.doctor.DoctorDetailEntity;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.util.TransitionTime;
import com.valrarix.oldversion.view.MTextView;
import com.valrarix.oldversion.view.RoundImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.com.cctest.view.XListView;

/**
 * 医生详情
 *
 */
@SuppressLint("HandlerLeak")
public class DetailsBaseFragmentActivity extends  BaseFragmentActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    public RoundImageView heard_im; // 头像
    public TextView doctor_name_tv, // 医生姓名
            depattments_name_tv, // 科室
            feack_back_tv, // 满意度
            feack_back_tv2,
            anserw_tv, // 回答数量
            anserw_tv2,
            lines_tv;

    public Context mContext;
    public XListView mListView;
    public DetailsAdputer detailsAdputer;

    /**
     * Page number sent to the server. It starts at 1, is reset to 1 on refresh and is raised
     * before each load-more request. It is lowered again when that request fails or returns code
     * 300.
     */
    public int pageindex = 1;
    /**
     * Number of evaluations asked for per page, sent as the pagecount query value.
     */
    public int pagecount = 4;
    public String cursor = "";
    public boolean isFirst = true;
    /**
     * Overwritten by every reply that parses; the worker thread in getMsgListData reads it when it
     * builds the Message.
     */
    public DoctorDetailEntity msglistEntity = new DoctorDetailEntity();

    public Button on_line_bt, btn_title_view_left;
    public RelativeLayout online_rl_bt;
    public RelativeLayout top_rl;
    public ProgressBar prog_bar;

    public String doctor_id = "";
    public String doctor_header = "";
    public String doctor_name = "";
    /**
     * -1 means unknown, 0 means first consult and 1 means an earlier consult exists. The isask
     * reply sets it, and code 300 resets it to -1.
     */
    public int isFirstConsult = -1; // 判断是否首次咨询
    public String Consult_id = "";

    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {

        };
    };

    /**
     * Handler() with no argument binds to the Looper of the thread that creates the activity, so
     * the view updates below run on that thread and not on the network threads.
     */
    public Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.arg1;
            // This local shadows the field and is taken from msg.obj, so each message carries its
            // own parsed reply.
            DoctorDetailEntity msglistEntity = (DoctorDetailEntity) msg.obj;
            switch (msg.what) {
                // Every branch reads only list.get(0), so a 200 reply is expected to carry at
                // least one element.
                case 200:
                    if (type == 1) { // 请求首页数据
                        // Writes the doctor's header, name and id into the ApplicationData
                        // statics, replacing earlier values.
                        ApplicationData.myChatFriend_headerAddress = msglistEntity.data.list
                                .get(0).header;
                        ApplicationData.myChatFriend_name = msglistEntity.data.list
                                .get(0).name;
                        ApplicationData.myChatFriend_id = msglistEntity.data.list
                                .get(0).id;

                        // good is shown as a percentage, for example 98 becomes "98%"; category is
                        // wrapped in brackets.
                        feack_back_tv.setText(msglistEntity.data.list.get(0).good
                                + "%");
                        depattments_name_tv.setText("["
                                + msglistEntity.data.list.get(0).category + "]");
                        anserw_tv.setText(msglistEntity.data.list.get(0).qaNum
                                + "");

                        // addItemTop replaces the whole adapter contents, so a refresh never
                        // duplicates rows.
                        detailsAdputer.addItemTop(msglistEntity.data.list.get(0));
                        detailsAdputer.notifyDataSetChanged();
                        onLoad();
                    } else if (type == 2) { // 加载更多
                        // An empty evaluate list means no more pages: the indicators stop, the
                        // footer text changes through setLoadMoreText(1) and nothing is added.
                        if (msglistEntity.data.list.get(0).evaluate.size() == 0){
                            onLoad();
                            mListView.setLoadMoreText(1);
                        }else {
                            onLoad();
                            detailsAdputer.addItemLast(msglistEntity.data.list
                                    .get(0));
                            detailsAdputer.notifyDataSetChanged();
                        }

                    } else if (type == 3) { // 判断是否首次咨询
                        ApplicationData.myChat_id = "";
                        // The consult id is kept both in the ApplicationData static and in
                        // Consult_id. isask must be numeric, because parseInt throws on anything
                        // else.
                        ApplicationData.myChat_id = msglistEntity.data.list
                                .get(0).qaId;
                        Consult_id = msglistEntity.data.list.get(0).qaId;
                        isFirstConsult = Integer
                                .parseInt(msglistEntity.data.list.get(0).isask);
                        if (isFirstConsult == 0) {
                            // 首次咨询
                            Intent intent = new Intent(mContext,
                                    FirstChatFragmentActivity.class);
                            startActivity(intent);
                        } else if (isFirstConsult == 1) {
                            // 非首次咨询
                            Intent intent = new Intent(mContext,
                                    ChatActivity.class);
                            startActivity(intent);
                        } else {
                            // Any isask value other than 0 or 1 only produces a log line, and no
                            // screen opens.
                            Log.i("spoort_list",
                                    "DetailsFragmentActivity 是否首次咨询没拿到 isFirstConsult"
                                            + isFirstConsult);
                        }

                    }

                    break;
                // Code 300 carries no request type because arg1 is not set for it. The handler
                // stops the indicators, clears the consult state and shows the server's msg.
                case 300:
                    onLoad();
                    Consult_id = "";
                    isFirstConsult = -1;
                    showToast(msglistEntity.msg);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Created in findView with the time of that call, then used by the adapter to format each
     * evaluation's time.
     */
    TransitionTime tranTimes;

    /**
     * The layout id is passed to BaseFragmentActivity, so each subclass picks its own layout.
     */
    public DetailsBaseFragmentActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void initHead() {

    }

    /**
     * Must run before initLocation and any request, since both dereference these fields.
     */
    public void findView() {
        tranTimes = new TransitionTime(System.currentTimeMillis());

        top_rl = findViewByIds(R.id.top_rl);
        btn_title_view_left = findViewByIds(R.id.mbtn_title_view_left);
        heard_im = findViewByIds(R.id.heard_im);

        doctor_name_tv = findViewByIds(R.id.doctor_name_tv);
        depattments_name_tv = findViewByIds(R.id.depattments_name_tv);
        feack_back_tv = findViewByIds(R.id.feack_back_tv);
        feack_back_tv2 = findViewByIds(R.id.feack_back_tv2);
        anserw_tv = findViewByIds(R.id.anserw_tv);
        anserw_tv2 = findViewByIds(R.id.anserw_tv2);
        lines_tv = findViewByIds(R.id.lines_tv);
        mListView = findViewByIds(R.id.details_lv);
        prog_bar = findViewByIds(R.id.prog_bar);

        on_line_bt = findViewByIds(R.id.on_line_bt);
        online_rl_bt = findViewByIds(R.id.online_rl_bt);

    }

    @Override
    protected void initLocation() {
        // Lays out each view through mLayoutUtil using fractional values. The list's last value,
        // 0.12, matches the 0.12 height given to online_rl_bt, so the list ends where the button
        // bar begins.
        mLayoutUtil.drawViewLayout(top_rl, 0.0f, 0.421f, 0.0f, 0.0f);
        mLayoutUtil.drawViewLayout(heard_im, 0.234f, 0.132f, 0.0f, 0.052f);
        mLayoutUtil.drawViewLayout(btn_title_view_left, 0.0f, 0.0f, 0.044f,
                0.f);
        mLayoutUtil.drawViewLayout(doctor_name_tv, 0, 0, 0, 0.203f);
        mLayoutUtil.drawViewLayout(depattments_name_tv, 0, 0, 0, 0.249f);
        mLayoutUtil.drawViewLayout(feack_back_tv, 0.495f, 0.044f, 0, 0.310f);
        mLayoutUtil.drawViewLayout(feack_back_tv2, 0.495f, 0.036f, 0, 0.358f);
        mLayoutUtil.drawViewLayout(anserw_tv, 0.495f, 0.044f, 0.496f, 0.310f);
        mLayoutUtil.drawViewLayout(anserw_tv2, 0.495f, 0.036f, 0.496f, 0.358f);

        mLayoutUtil.drawViewLayout(lines_tv, 0.0015f, 0.08f, 0.5f, 0.316f);
        mLayoutUtil.drawViewLayout(on_line_bt, 0.625f, 0.068f, 0.0f, 0.0f);
        mLayoutUtil.drawViewLayout(online_rl_bt, 0.0f, 0.12f, 0.0f, 0.0f);

        mLayoutUtil.drawViewRBLayout(mListView, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.12f);

    }

    /**
     * Called on every outcome so that neither the progress bar nor the pull indicators stay
     * visible; it also stamps the current time as the refresh time.
     */
    public void onLoad() {
        prog_bar.setVisibility(View.GONE);
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
    }

    @Override
    public void onRefresh() {
        // Without a network this only stops the indicators. With one, it goes back to page 1 as
        // type 1, which rebuilds the list.
        boolean net_bol = checkNetState();
        if (net_bol) {
            pageindex = 1;
            connectMsgData(1, pageindex);
        } else {
            onLoad();
        }
    }

    @Override
    public void onLoadMore() {

        Log.i("spoort_list", "医生详情加载更多 pageindex" + cursor);
        boolean net_bol = checkNetState();
        if (net_bol) {
            // The page is raised before the request. For example, page 2 becomes 3, and it falls
            // back to 2 if the request fails or returns code 300, so the next attempt asks for
            // page 3 again.
            pageindex += 1;
            connectMsgData(2, pageindex);
        } else {
            onLoad();
        }
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {

    }

    // 判断是否是第一次进行咨询
    public void isAskMsgData(int connecttype) {
        // Types 1 and 3 show the central spinner; type 2 relies on the list footer instead.
        if (connecttype == 1 || connecttype == 3) {
            prog_bar.setVisibility(View.VISIBLE);
        }
        StringBuilder url = new StringBuilder();
        // Only the doctor id is sent here, and the reply is routed as type 3 to the first-consult
        // branch of msgHandler.
        url.append("http://203.0.113.10:9995/doctor/isask.do");
        url.append("?id=" + doctor_id);
        Log.i("spoort_list", "DetailsFragmentActivity 是否首次咨询数据请求url："
                + url.toString());
        getMsgListData(url.toString(), connecttype);
    }

    public void connectMsgData(int connecttype, int pageindex2) {

        if (connecttype == 1) {
            prog_bar.setVisibility(View.VISIBLE);
        }

        StringBuilder url = new StringBuilder();
        url.append("http://203.0.113.10:9995/doctor/detail.do");
        // For example, doctor_id "7" with pageindex2 2 gives the query
        // "?id=7&pageindex=2&pagecount=4". pageindex2 is used rather than the field, so the caller
        // decides the page.
        url.append("?id=" + doctor_id + "&pageindex=" + pageindex2 + "&pagecount="
                + pagecount);
        Log.i("spoort_list", "DetailsFragmentActivity 医生详情数据请求url："
                + url.toString());
        getMsgListData(url.toString(), connecttype);

    }

    /**
     * Builds the request, sends it from a new thread, parses the reply and passes it to msgHandler
     * from a second thread. connecttype travels unchanged through to the Message's arg1.
     */
    public void getMsgListData(String url, int connecttype) {

        final RequestParams params = new RequestParams();
        HashMap map = PreferenceEntity.getLoginData();

        // String concatenation turns a missing login value into the text "null" instead of
        // omitting the header.
        params.addHeader("id",""+map.get("id"));
        params.addHeader("user",""+map.get("user"));
        params.addHeader("psw",""+map.get("psw"));
        params.addHeader("type",""+map.get("type"));
        params.addHeader("imei", ""+map.get("imei"));


        // The client is created once and reused: a 5000 ms timeout and a cache expiry of 1 ms, so
        // replies are effectively not served from cache.
        if(httpUtils == null ) {
            httpUtils = new HttpUtils(5000);
            httpUtils.configCurrentHttpCacheExpiry(1);
        }
        new Thread(){
            @Override
            public void run() {
                // The anonymous thread's uploadMethod takes url as its second argument.
                uploadMethod(params,url);
                super.run();
            }

            public void uploadMethod(RequestParams params,String param) {

                httpUtils.send(HttpRequest.HttpMethod.POST,param, params, new RequestCallBack<String>(){
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("spoort_list",
                                "DetailsFragmentActivity 医生详情数据请求结果："+responseInfo.result.toString());

                        // The spinner is hidden as soon as any reply arrives, before it is parsed.
                        prog_bar.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        // The parseInt here only checks that code is a number. Malformed JSON, a
                        // null entity and a missing or non-numeric code all end here without any
                        // Message being sent.
                        try {
                            msglistEntity = gson.fromJson(responseInfo.result,
                                    DoctorDetailEntity.class);
                            // An empty reply or one without a numeric code fails here too.
                            Integer.parseInt(msglistEntity.code);
                        } catch (Exception e) {
                            return;
                        }
                        new Thread(){
                            public void run() {
                                // Message.obtain reuses a pooled Message; it is filled and sent
                                // from this extra thread, and msgHandler delivers it on its own
                                // thread.
                                Message message = Message.obtain();
                                String code = msglistEntity.code;
                                // Only codes 200 and 300 produce a Message; any other code is
                                // dropped without effect.
                                switch (Integer.parseInt(code)) {
                                    case 200:
                                        message.what = 200;
                                        message.arg1 = connecttype;
                                        message.obj = msglistEntity;
                                        msgHandler.sendMessage(message);
                                        break;
                                    case 300:
                                        // Only load-more requests move the page back; types 1 and
                                        // 3 do not change pageindex.
                                        if (connecttype == 2) {
                                            pageindex -= 1;
                                        }
                                        message.what = 300;
                                        message.obj = msglistEntity;
                                        msgHandler.sendMessage(message);

                                        break;

                                    default:

                                        break;
                                }
                            };
                        }.start();

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("spoort_list",
                                "DetailsFragmentActivity 医生详情数据请求失败"+msg+"error:  "+error);
                        // A transport failure stops the indicators and, for load more, moves the
                        // page back as on code 300; the handler is not involved.
                        onLoad();

                        if (connecttype == 2) {
                            pageindex -= 1;
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Row 0 shows the doctor's description from doctorInfo and every later row shows one
     * evaluation from mInfos. getView inflates a new view on every call and keeps only the last
     * one's children in the fields below.
     */
    public class DetailsAdputer extends BaseAdapter {

        public Context mContext;
        public LinkedList<DoctorDetailEntity.Data.ListKS.ListDc> mInfos;
        public DoctorDetailEntity.Data.ListKS doctorInfo;
        public View details_view;

        public RelativeLayout rel_dv_db_his_main; // 底部边框

        public ImageView hor_line;
        public TextView doctor_introduce_tv, // 医生介绍
                nick_tv, // 昵称
                evaluate_tv, // 评论
                time_tv, // 时间
                coument_tv; // 评论的内容

        public MTextView describe_tv;
        public ImageView short_line_bg;
        public View rl_de;

        public RelativeLayout rel_dv_db_his_main2; // 底部边框
        public ImageView iv_dv_db_his_line3, hor_line2; // 底部边框,最后个
        public TextView doctor_introduce_tv2;
        public List<DoctorDetailEntity.Data.ListKS.ListDc> datass;

        public DetailsAdputer(Context context) {
            mContext = context;
            mInfos = new LinkedList<DoctorDetailEntity.Data.ListKS.ListDc>();
            datass = new ArrayList<DoctorDetailEntity.Data.ListKS.ListDc>();
        }

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void addItemLast(DoctorDetailEntity.Data.ListKS datas) {
            // The page's evaluations are appended after the existing rows, and datass then points
            // to that page's list.
            datass = datas.evaluate;
            mInfos.addAll(datass);
        }

        public void addItemTop(DoctorDetailEntity.Data.ListKS datas) {
            // Clears all rows, keeps datas for row 0, then fills slot 0 with either the first
            // evaluation or an empty ListDc. Slot 0 is a placeholder only, since getView draws
            // doctorInfo there. For example, 3 evaluations give 4 rows: the placeholder plus all
            // 3, with the first evaluation also occupying slot 0.
            mInfos.clear();
            doctorInfo = datas;
            DoctorDetailEntity.Data.ListKS.ListDc ds = new DoctorDetailEntity.Data.ListKS.ListDc();
            datass = datas.evaluate;
            if (datass.size()>0){
                ds = datass.get(0);
                mInfos.addFirst(ds);
            }else {
                mInfos.addFirst(ds);
            }

            for (DoctorDetailEntity.Data.ListKS.ListDc info : datass) {
                mInfos.addLast(info);
            }

        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Position 0 reads doctorInfo, so addItemTop must have run before the list draws.
            if (position == 0) {
                details_view = View.inflate(DetailsBaseFragmentActivity.this,
                        R.layout.details_item_list, null);

                rel_dv_db_his_main = (RelativeLayout) details_view
                        .findViewById(R.id.rel_dv_db_his_main);
                hor_line = (ImageView) details_view.findViewById(R.id.hor_line);

                doctor_introduce_tv = (TextView) details_view
                        .findViewById(R.id.doctor_introduce_tv);

                describe_tv = (MTextView) details_view
                        .findViewById(R.id.describe_tv);

                // 最后的底部
                rel_dv_db_his_main2 = (RelativeLayout) details_view
                        .findViewById(R.id.rel_dv_db_his_main2);
                // 图片
                iv_dv_db_his_line3 = (ImageView) details_view
                        .findViewById(R.id.iv_dv_db_his_line3);
                doctor_introduce_tv2 = (TextView) details_view
                        .findViewById(R.id.doctor_introduce_tv2);
                hor_line2 = (ImageView) details_view.findViewById(R.id.hor_line2);

                // Layout is applied first, then the text, on the freshly inflated header view.
                initDetailsLocation();
                initDcHeadData(doctorInfo);
                return details_view;
            } else {

                details_view = View.inflate(DetailsBaseFragmentActivity.this,
                        R.layout.details_item_list2, null);
                nick_tv = (TextView) details_view.findViewById(R.id.nick_tv);
                evaluate_tv = (TextView) details_view
                        .findViewById(R.id.evaluate_tv);
                time_tv = (TextView) details_view.findViewById(R.id.time_tv);
                coument_tv = (TextView) details_view
                        .findViewById(R.id.coument_tv);
                short_line_bg = (ImageView) details_view
                        .findViewById(R.id.short_line_bg);

                rl_de = details_view.findViewById(R.id.rl_de);

                // The total row count decides whether this row is the last one, which changes how
                // its divider line is drawn.
                initDetailsLocationMessage(position,mInfos.size());

                initDcEvaluateData(mInfos.get(position));
                return details_view;
            }

        }

        public void initDetailsLocationMessage(int position ,int length) {

            mLayoutUtil.drawViewLayout(rl_de, 0.0f, 0.0f, 0.0f, 0.021f);
            mLayoutUtil.drawViewLayout(nick_tv, 0.100f, 0.0f, 0.053f, 0.0f);
            mLayoutUtil.drawViewLayout(evaluate_tv, 0.0f, 0.0f, 0.053f, 0f);
            mLayoutUtil.drawViewlLayout(time_tv, 0.0f, 0.0f, 0.0f, 0.043f, 0f);
            mLayoutUtil.drawViewLayout(coument_tv, 0.894f, 0.0f, 0.053f, 0.050f);
            //适配具体那一条横线
            if (position == length-1) {

                mLayoutUtil.drawViewLayout(short_line_bg, 1f, 0.00088f, 0f, 0.021f);
            }else
            {
                mLayoutUtil.drawViewLayout(short_line_bg, 0.894f, 0.0f, 0.053f, 0.021f);
            }

        }

        public void initDetailsLocation() {
            mLayoutUtil.drawViewLayout(rel_dv_db_his_main, 0.0f, 0.096f, 0.0f,
                    0.0f);
            mLayoutUtil.drawViewLayout(hor_line, 0f, 0.0f, 0.053f, 0.0f);
            mLayoutUtil.drawViewLayout(doctor_introduce_tv, 0.0f, 0.0f, 0.106f,
                    0f);
            mLayoutUtil.drawViewRBLayout(describe_tv, 0.914f, 0.0f, 0.043f,
                    0.043f, 0.021f, 0.021f);
            // 最后底部
            mLayoutUtil.drawViewLayout(rel_dv_db_his_main2, 0.0f, 0.096f, 0.0f,
                    0.0f);
            mLayoutUtil.drawViewLayout(iv_dv_db_his_line3, 0f, 0.0f, 0.0f,
                    0.095f);
            mLayoutUtil.drawViewLayout(doctor_introduce_tv2, 0.0f, 0.0f, 0.106f,
                    0f);
            mLayoutUtil.drawViewLayout(hor_line2, 0f, 0.0f, 0.053f, 0.0f);

        }

        public void initDcHeadData(DoctorDetailEntity.Data.ListKS doctorInfo) {
            // Concatenating with "" makes a null content display as "null".
            describe_tv.setMText(doctorInfo.content + "");
        }

        public void initDcEvaluateData(DoctorDetailEntity.Data.ListKS.ListDc doctorEvaluate) {
            nick_tv.setText(doctorEvaluate.name + "");
            String evaluate = "";
            // Level "1" shows 非常满意, "2" shows 满意 and any other value shows 有待提高. A null level
            // throws NullPointerException at equals.
            if (doctorEvaluate.level.equals("1")) {
                evaluate = "非常满意";

            } else if (doctorEvaluate.level.equals("2")) {
                evaluate = "满意";
            } else {
                evaluate = "有待提高";
            }
            evaluate_tv.setText("评价：" + evaluate);
            // The evaluation time is formatted by tranTimes, whose reference time was set in
            // findView.
            time_tv.setText(tranTimes.twoDateDistance(doctorEvaluate.time) + "");
            coument_tv.setText(doctorEvaluate.content + "");
        }

    }

}
