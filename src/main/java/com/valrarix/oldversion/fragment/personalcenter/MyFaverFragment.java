/*
 * Shows the user's favourite videos as a list, as an activity despite the class name. If the
 * stored login flag is false, rows come from PlayDataBean records in the local database. If it is
 * true, each record's tvId and update time are sent with UpLodeMyFaverData, and the list is filled
 * page by page from GetVideoData events. The nested adapter builds each row and handles the
 * per-row delete icon. That icon deletes either the database record or, through DelectMyFaverData
 * and a later DelectFaverBean event, the server entry. The right title button switches the
 * isDelectViewShow flag that the adapter reads when it redraws.
 */
package com.valrarix.oldversion.fragment.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.TimeUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.finecolumnsfragmentactivity.PlayVideoFragmentActivity;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.DelectFaverBean;
import com.valrarix.oldversion.model.GetVideoData;
import com.valrarix.oldversion.model.PlayBean;
import com.valrarix.oldversion.model.PlayDataBean;
import com.valrarix.oldversion.net.DelectMyFaverData;
import com.valrarix.oldversion.net.UpLodeMyFaverData;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.com.cctest.view.XListView;

/**
 * <p>
 * 类描述：我的收藏
 * </p>
 */
@SuppressLint("ValidFragment")
public class MyFaverFragment extends BaseFragmentActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private View my_faver_view;
    /**
     * getView reassigns all the row view fields below each time it builds a row, so after a redraw
     * they point at the views of the last row built.
     */
    private CheckBox delect_rl;///点击删除按钮
    private ImageView collect_bg;
    private TextView coutent_tv;
    private TextView watch_time_tv;
    //circulator 旋转器
    private ProgressBar pr_bar;
    private ProgressBar prog_bar;
    private RelativeLayout rl;
    /**
     * Read by getView to choose between the delete-mode row layout and the normal one; only the
     * title button and a completed delete change it.
     */
    public boolean isDelectViewShow = false;
    private MyFaverAdputer adapter;
    private XListView mListView;
    ArrayList<PlayBean> mplatList = new ArrayList<PlayBean>();
    private ImageView delect_im;
    private DbUtils dbuties;
    private PlayBean playBean = new PlayBean();
    DelectMyFaverData data = new DelectMyFaverData();
    /**
     * Index of the row whose server delete is pending; a single value, so a second tap before the
     * reply overwrites it.
     */
    int postions = 0;
    /**
     * Offline rows in database order; mplatList is built from it in the same order, so one index
     * addresses both lists.
     */
    private List<PlayDataBean> findAll;
    /**
     * Login flag read from preferences in initLogic; it decides both the data source and which
     * delete path runs.
     */
    private boolean is_longing;
    /**
     * tvidList and timeList are parallel lists (entry i of each comes from the same database
     * record) and are resent with every refresh and load-more request.
     */
    ArrayList<String> tvidList = new ArrayList<String>();
    ArrayList<String> timeList = new ArrayList<String>();
    private UpLodeMyFaverData dataVideo;
    /**
     * Paging cursor from the last successful GetVideoData; an empty string requests the first
     * page.
     */
    public String cursor;

    public MyFaverFragment() {
        super(R.layout.my_faver_fragment);

    }

    @Override
    protected void initHead() {
        prog_bar = findViewByIds(R.id.prog_bar);
        mListView = (XListView) view.findViewById(R.id.favorite_lv);
        // Must be balanced by the unregister in onDestroy so the bus stops delivering events to
        // this activity.
        EventBus.getDefault().register(this);///注册事件
    }

    @Override
    protected void initContent() {
        mTvTitle.setText("我的收藏");
        // The button's text doubles as the delete-mode state: onClick compares it with "删除" to
        // decide which way to switch.
        mBtnRight.setText("删除");
        mBtnLeft.setOnClickListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion,///postion 0和第一项重复，所以postion需要-1
                                    long arg3) {

                try {
                    //把点击的视屏id赋值给全局变量
                    ApplicationData.VideoId = mplatList.get(postion - 1)
                            .getTvId();

                    Intent intent = new Intent(MyFaverFragment.this,PlayVideoFragmentActivity.class);
                    intent.putExtra(
                            "uri",
                            mplatList.get(postion - 1).getUrl()
                                    + ","
                                    + mplatList.get(postion - 1)
                                    .getTitle());
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(MyFaverFragment.this, "跳转失败！");
                }
            }
        });
    }

    @Override
    protected void initLocation() {

        // initLogic reads through this DbUtils, so this must be assigned before initLogic runs.
        dbuties = ApplicationData.getDbUtils();
    }

    @Override
    protected void initLogic() {
        // A fresh adapter is made on every call, including the rebuild after an offline delete.
        adapter = new MyFaverAdputer();
        is_longing = PreferencesUtils.getBoolean(MyFaverFragment.this,
                "is_longing_succes", false);
        //判断是否登陆如果没有登陆则从数据库拉取，如果登陆则上传到服务器
        if (is_longing == false) {
            // Pull actions are turned off offline because dataVideo, which onRefresh and
            // onLoadMore use, is only created in the logged-in branch.
            mListView.setPullLoadEnable(false);//未登陆隐藏加载更多
            mListView.setPullRefreshEnable(false);
            try {
                findAll = dbuties.findAll(Selector.from(PlayDataBean.class));

                if (findAll != null) {
                    for (int i = 0; i < findAll.size(); i++) {
                        String title = findAll.get(i).getTitle();
                        String Url = findAll.get(i).getUrl();
                        String ImageUrl = findAll.get(i).getImageUrl();
                        String tvId = findAll.get(i).getTvId();
                        playBean.setTitle(title);
                        playBean.setUrl(Url);
                        playBean.setImageUrl(ImageUrl);
                        playBean.setTvId(tvId);
                        // playBean is filled as a scratch object and then replaced, so each list
                        // entry is a separate instance.
                        mplatList.add(playBean);
                        playBean = new PlayBean();
                    }
                }
                mListView.setAdapter(adapter);
            } catch (DbException e) {
                LogUtils.i("查询数据库失败！");
                e.printStackTrace();
            }
        } else {
            try {
                //获取数据库里面的id和时间然后上传到服务器
                findAll = dbuties.findAll(Selector
                        .from(PlayDataBean.class));
                playBean = new PlayBean();
                if (findAll != null) {
                    for (int i = 0; i < findAll.size(); i++) {
                        String tvId = findAll.get(i).getTvId();
                        String time = findAll.get(i).getUpdata();
                        tvidList.add(tvId);
                        timeList.add(time);
                    }
                }

            } catch (DbException e) {
                LogUtils.i("查询数据库失败！");
            }
            dataVideo = new UpLodeMyFaverData();
            // Requests the first page; the rows arrive later through the GetVideoData handler,
            // which also attaches the adapter.
            dataVideo.UplodeData(tvidList, timeList, "");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_view_left:///返回
                onBackPressed();
                break;
            case R.id.btn_title_view_right:///删除
                // Entering delete mode replaces the label with an icon by making the text
                // transparent, while keeping "确定" as the text so the next tap takes the else
                // branch.
                if (mBtnRight.getText().toString().equals("删除")) {
                    mBtnRight.setText("确定");
                    mBtnRight.setTextColor(Color.TRANSPARENT);///透明颜色
                    mBtnRight.setBackgroundResource(R.drawable.ic_delete);
                    mLayoutUtil.drawViewlLayout(mBtnRight, 35 / 400f, 0.049f,
                            0, 0.044f, 0);
                    isDelectViewShow = true;///显示删除按钮
                    adapter.notifyDataSetChanged();

                } else {
                    mBtnRight.setText("删除");
                    isDelectViewShow = false;
                    mBtnRight.setTextColor(Color.WHITE);
                    mBtnRight.setBackgroundColor(Color.TRANSPARENT);
                    mLayoutUtil.drawViewlLayout(mBtnRight, 80 / 400f, 0.1f,
                            0, 0.044f, 0);
                    adapter.notifyDataSetChanged();

                }
                break;

        }

    }

    /**
     * <p>
     * 类描述：我的收藏的适配器
     * </p>
     */
    public class MyFaverAdputer extends BaseAdapter implements
            CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private TextView dowlode_tv;

        @Override
        public int getCount() {
            return mplatList.size();
        }

        @Override
        public Object getItem(int postion) {
            return null;
        }

        @Override
        public long getItemId(int postion) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int postion, View view, ViewGroup group) {
            // A new row is inflated on every call and the recycled view is ignored, so no state
            // carries over between rows.
            my_faver_view = View.inflate(MyFaverFragment.this,
                    R.layout.my_faver_listview_item, null);
            rl = (RelativeLayout) my_faver_view.findViewById(R.id.rl);
            collect_bg = (ImageView) my_faver_view.findViewById(R.id.collect_bg);
            delect_rl = (CheckBox) my_faver_view.findViewById(R.id.delect_iv);
            coutent_tv = (TextView) my_faver_view.findViewById(R.id.coutent_tv);
            watch_time_tv = (TextView) my_faver_view
                    .findViewById(R.id.watch_time_tv);
            delect_im = (ImageView) my_faver_view.findViewById(R.id.delect_im);
            pr_bar = (ProgressBar) my_faver_view.findViewById(R.id.pr_bar);
            dowlode_tv = (TextView) my_faver_view.findViewById(R.id.dowlode_tv);
            coutent_tv
                    .setText(mplatList.get(postion).getTitle());
            // Watch progress is stored in preferences under the video's tvId; null means it has
            // never been played.
            String plan = PreferencesUtils.getString(getApplication(), mplatList.get(postion).getTvId());/////获取观看时间
            ImageLoader.getInstance().displayImage(
                    mplatList.get(postion).getImageUrl(), collect_bg,
                    options_base);
            if (null != plan) {
                // A stored value that is not a whole number would make parseLong throw; it is not
                // caught here.
                long parseLong = Long.parseLong(plan);
                // The number is formatted as a time with the pattern mm:ss, so only minutes and
                // seconds appear and any hour part is dropped.
                watch_time_tv.setText("已经观看："
                        + TimeUtils.getTime(parseLong, new SimpleDateFormat(
                        "mm:ss")));
            } else {
                watch_time_tv.setText("未观看");
            }
            // 隐藏
            delect_rl.setVisibility(View.GONE);//选择框隐藏
            pr_bar.setVisibility(View.GONE);
            dowlode_tv.setVisibility(View.GONE);

            // The same views get different fractions from mLayoutUtil in each mode, which is why
            // toggling the mode must call notifyDataSetChanged to rebuild the rows.
            if (isDelectViewShow) {

                delect_im.setVisibility(View.VISIBLE);//删除按钮
                mLayoutUtil.drawViewlLayout(delect_im, 0.062f, 0.0387f,
                        0.068f, 0, 0.061f);
                mLayoutUtil.drawViewlLayout(delect_rl, 0.056f, 0.031f, 0,
                        0.043f, 0.087f);
                mLayoutUtil.drawViewlLayout(pr_bar, 176 / 400f, 0, 0.524f, 0,
                        0.088f);
                mLayoutUtil.drawViewlLayout(dowlode_tv, 0f, 0, 0.524f, 0,
                        0.108f);
                mLayoutUtil.drawViewLayout(collect_bg, 0.312f, 0.13f, 0.167f,
                        0.013f);
                mLayoutUtil.drawViewLayout(watch_time_tv, 176 / 400f, 0f, 0.522f,
                        0.088f);
                mLayoutUtil.drawViewlLayout(coutent_tv, 0.559f, 0.0f, 0.524f,
                        0, 0.013f);

            } else {
                mLayoutUtil.drawViewlLayout(pr_bar, 176 / 400f, 0, 160 / 400f, 0,
                        0.088f);
                mLayoutUtil.drawViewlLayout(dowlode_tv, 0f, 0, 160 / 400f, 0,
                        0.108f);
                mLayoutUtil.drawViewlLayout(coutent_tv, 0.559f, 0.0f, 160 / 400f,
                        0, 0.013f);
                mLayoutUtil.drawViewLayout(collect_bg, 0.312f, 0.13f, 0.043f,
                        0.013f);
                mLayoutUtil.drawViewlLayout(delect_rl, 0.056f, 0.031f, 0,
                        0.043f, 0.087f);
                mLayoutUtil.drawViewLayout(watch_time_tv, 176 / 400f, 0f, 0.398f,
                        0.088f);
                delect_im.setVisibility(View.GONE);//删除按钮

            }

            // The row index is kept in the tag so the shared listeners below can tell which row
            // fired; onClick parses it back with Integer.parseInt.
            delect_rl.setTag(postion);
            delect_im.setTag(postion);
            delect_rl.setOnCheckedChangeListener(this);
            delect_im.setOnClickListener(this);
            // Must follow the findViewById calls above, since it lays out the rl field that was
            // just assigned.
            initListviewItemLocation(postion);
            return my_faver_view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                ToastUtils.show(MyFaverFragment.this, "暂停下载"
                        + buttonView.getTag().toString());
            } else {
                ToastUtils.show(MyFaverFragment.this, "开始下载"
                        + buttonView.getTag().toString());
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delect_im:
                    // Logged in, the row is removed only when the server confirms; offline, the
                    // database record is deleted at once.
                    if (is_longing == true) {

                        // The deletion is confirmed later by a DelectFaverBean event; the index is kept
                        // in a single field so that handler can remove the row on success.
                        data.UplodeData(mplatList.get(Integer.parseInt(v.getTag().toString())).getId1());
                        postions = Integer.parseInt(v.getTag().toString());
                    } else {
                        try {
                            // findAll and mplatList share indexes, so the tag selects the matching
                            // database record.
                            dbuties.delete(findAll.get(Integer.parseInt(v.getTag()
                                    .toString())));
                            mplatList
                                    .remove(Integer.parseInt(v.getTag().toString()));
                            // The list is emptied and rebuilt from the database by initLogic,
                            // which also sets a new adapter, so the single remove above has no
                            // lasting effect.
                            mplatList.clear();
                            initLogic();
                            LogUtils.i("删除成功！");
                        } catch (DbException e) {
                            LogUtils.i("收藏删除失败！");
                            e.printStackTrace();
                        }

                    }
                    // Both delete paths then leave delete mode, with the same reset the title
                    // button performs in onClick.
                    mBtnRight.setText("删除");
                    adapter.notifyDataSetChanged();
                    isDelectViewShow = false;
                    mBtnRight.setTextColor(Color.WHITE);
                    mBtnRight.setBackgroundColor(Color.TRANSPARENT);
                    mLayoutUtil.drawViewlLayout(mBtnRight, 80 / 400f, 0.1f,
                            0, 0.044f, 0);
                    delect_im.setVisibility(View.GONE);//删除按钮
                    break;
            }

        }
    }

    /**
     * <p>
     * 方法描述：</p>下拉刷新的停止方法。
     */
    private void onLoad() {
        prog_bar.setVisibility(View.GONE);
        // Both stop calls are made so that whichever of refresh or load-more is running ends.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * <p>
     * 方法描述：</p>接收删除收藏的结果事件
     */
    private void onEventMainThread(DelectFaverBean delectbean) {

        // The code is compared as a string; "200" removes the row saved in postions, and any other
        // code shows the server's message.
        if (delectbean.code.equals("200")) {
            mplatList.remove(postions);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(MyFaverFragment.this, delectbean.msg);
        }
    }

    /**
     * <p>
     * 方法描述：</p>接收收藏列表数据事件
     */
    private void onEventMainThread(GetVideoData videoData) {
        if (videoData.code.equals("200")) {
            // Kept for onLoadMore, which sends it to fetch the following page.
            cursor = videoData.data.cursor;
            for (int i = 0; i < videoData.data.list.size(); i++) {
                // Each server item is copied into a new PlayBean; id1 is kept because the server
                // delete request uses it.
                playBean.setImageUrl(videoData.data.list.get(i).imageUrl);
                playBean.setUrl(videoData.data.list.get(i).url);
                playBean.setId1(videoData.data.list.get(i).id1);
                playBean.setTitle(videoData.data.list.get(i).title);
                playBean.setTvId(videoData.data.list.get(i).id);
                mplatList.add(playBean);
                playBean = new PlayBean();

            }
            // Every page ends loading; an empty one also switches the footer text.
            onLoad();
            if (videoData.data.list.size() == 0) {
                // An empty page means nothing more to load, and the footer text is changed to
                // reflect that.
                mListView.setLoadMoreText(3);
            }
            // The adapter is reattached after every page, which redraws the whole list.
            mListView.setAdapter(adapter);
        } else {
            ToastUtils.show(this, "获取数据失败！");
        }

    }

    /**
     * Gives the first row no top offset and every later row 0.01, spacing rows apart without a gap
     * above the first.
     */
    public void initListviewItemLocation(int postion) {

        if (postion == 0) {
            mLayoutUtil.drawViewLayout(rl, 0, 0.158f, 0, 0);
        } else {
            mLayoutUtil.drawViewLayout(rl, 0, 0.158f, 0, 0.01f);
        }
    }

    @Override
    public void onRefresh() {

        // After a two-second delay the list is cleared and the first page is requested again with
        // an empty cursor.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mplatList.clear();
                adapter.notifyDataSetChanged();
                onLoad();
                dataVideo.UplodeData(tvidList,
                        timeList, "");

            }
        }, 2000);
    }

    /**
     * Used only to post delayed runnables; it handles no messages.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Sends the cursor saved from the last page so the server returns the next one.
                dataVideo.UplodeData(tvidList,
                        timeList, cursor);
            }

        }, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initHead so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
