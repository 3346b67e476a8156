/*
 * Runs a drug search screen that switches between three lists in one layout: a hot-search list
 * loaded at start, a suggestion list refreshed on every text change, and a paged result list.
 * Requests go out through the Get* helper objects, and the replies come back as EventBus events
 * handled by the onEventMainThread overloads, picked by event type (HotDrugBean, DrogBean,
 * DrugDetailsBean). Result pages are flattened into two parallel lists: drugList holds the groups
 * and drogComeList2 holds each group's items, and the nested adapters read both by a shared index.
 * The query text, page number and isFirst flag are shared between the search triggers and the
 * result handler. Taps on rows hand their arguments to the next screen through ApplicationData's
 * static fields.
 */
package com.valrarix.oldversion.activity.drogsersh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.TimeUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.android.pc.ioc.event.EventBus;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.adapter.MyBaseAdapter;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.Coment;
import com.valrarix.oldversion.model.DrogBean;
import com.valrarix.oldversion.model.DrogNameEnty;
import com.valrarix.oldversion.model.DrugDetailsBean;
import com.valrarix.oldversion.model.DrupViewDetailsBean;
import com.valrarix.oldversion.model.HoldBean;
import com.valrarix.oldversion.model.HoldEnty;
import com.valrarix.oldversion.model.HotDrugBean;
import com.valrarix.oldversion.net.GetDietaryAftercareDataNet;
import com.valrarix.oldversion.net.GetDrogHot;
import com.valrarix.oldversion.net.GetDrogSearch;
import com.valrarix.oldversion.net.GetDrogSearchDetails;
import com.valrarix.oldversion.net.GetMyDrugNameDataNet;
import com.valrarix.oldversion.net.GetSportDrugNameDataNet;
import com.valrarix.oldversion.net.GetSymptomDrugNameDataNet;
import com.valrarix.oldversion.net.GetTherapyDataNet;
import com.valrarix.oldversion.view.MTextView;
import com.valrarix.oldversion.view.MyListView;
import com.valrarix.oldversion.view.SodukuGridView;
import com.valrarix.oldversion.view.TypesetTextView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.com.cctest.view.XListView;

public class TFSearchActivity extends BaseFragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
	/** 列表Item 类型，详见adapter */
	private final static int TYPE_ONE = 0;
	private final static int TYPE_TWO = 1;
	private final static int TYPE_THRE = 2;
	private final static int TYPE_FORE = 3;
	private final static int ITEM_LAYOUT_TYPE_COUNT = 4;
	/**
	 * 自动完成自定义适配器
	 */
	private SearchAutoAdapter mSearchAutoAdapter;
	/**
	 * Refers to the same view as mAutoEdit, since both are looked up from R.id.auto_edit in
	 * initHead.
	 */
	public EditText auto_edit; // 声明一个键入的控件
	private TextView btn_title_view_right;
	/**
	 * Query of the current result search; onRefresh and onLoadMore resend it, so it must be set
	 * before either runs.
	 */
	public String coument;
	/**
	 * Sends the hot-list request once from initHead; its reply arrives as a HotDrugBean event.
	 */
	private GetDrogHot drogHot;
	/**
	 * Hot-search list shown before any search; its visibility is also used as the "user left the
	 * results" signal in the DrugDetailsBean handler.
	 */
	@ViewInject(R.id.hot_listview)
	public ListView hot_listview;
	/**
	 * Suggestion list, visible while the user is typing; rows map one-to-one onto drogNameList.
	 */
	private ListView mAutoListView; // 词组联想列表
	/**
	 * Paged result list backed by DrogSearchAdputer; pull-down calls onRefresh and pull-up calls
	 * onLoadMore.
	 */
	@ViewInject(R.id.search_lv)
	public XListView mListView; // 详细列表
	/**
	 * Shows the typed text in quotes inside the no-data panel, set on each text change.
	 */
	@ViewInject(R.id.nomar_data2)
	public TextView nomar_data2;
	@ViewInject(R.id.nomar_rl)
	public RelativeLayout nomar_rl;
	/**
	 * Page number sent as a string with each result request; a new search sets it to 1 and each
	 * load-more adds one, so page 3 is sent as "3".
	 */
	public int pageindex = 1;
	/**
	 * Holds the position of the result row most recently built by DrogSearchAdputer.getView.
	 */
	public int postions;
	@ViewInject(R.id.prog_bar)
	public ProgressBar prog_bar;
	@ViewInject(R.id.rl_drug_search)
	public RelativeLayout rl_drug_search;
	private ImageView search_iv;

	public TFSearchActivity() {
		super(R.layout.search_drog_activity_main);
	}

	public static final String SEARCH_HISTORY = "search_history";// 搜索历史的Key
	private InputMethodManager imm; // 输入法管理类
	private DrogSearchAdputer adputer;
	private TextView mAutoEdit;
	/**
	 * Scratch holder filled by the suggestion handler and replaced after each add, so every list
	 * entry is a separate object.
	 */
	DrogNameEnty drogName = new DrogNameEnty();
	/**
	 * Issues the suggestion request for the typed text; the reply is a DrogBean event.
	 */
	public GetDrogSearch getDrogComent = new GetDrogSearch();
	/**
	 * Issues the paged result request (term, page); the reply is a DrugDetailsBean event. The
	 * hot-grid click replaces this object before a new search.
	 */
	GetDrogSearchDetails details = new GetDrogSearchDetails();
	/**
	 * Suggestion names in display order; the suggestion click reads the tapped name from here by
	 * row index before clearing it.
	 */
	public ArrayList<DrogNameEnty> drogNameList = new ArrayList<DrogNameEnty>();
	/**
	 * One entry per result group, appended page after page; entry i belongs with item list i in
	 * drogComeList2, and both lists must be cleared together.
	 */
	public ArrayList<DrupViewDetailsBean> drugList = new ArrayList<DrupViewDetailsBean>();
	/**
	 * Scratch group object filled in the result loop, then added and swapped for a new one so
	 * later groups do not overwrite earlier ones.
	 */
	DrupViewDetailsBean drupViewDetailsBean = new DrupViewDetailsBean();
	Coment coment = new Coment();
	/**
	 * Items of the group being built; after each group it is added to drogComeList2 and replaced
	 * by a fresh list.
	 */
	public ArrayList<Coment> drogComeList = new ArrayList<Coment>();
	/**
	 * Item lists per result group, index-aligned with drugList; DrupMyadputer reads
	 * drogComeList2.get(group) for its rows.
	 */
	public ArrayList<List<Coment>> drogComeList2 = new ArrayList<List<Coment>>();
	GetMyDrugNameDataNet getDrugName = new GetMyDrugNameDataNet();
	/**
	 * Used by nested adapters' clicks to send a request before opening the dietary screen.
	 */
	GetDietaryAftercareDataNet getDietary = new GetDietaryAftercareDataNet();
	GetSportDrugNameDataNet getSportsary = new GetSportDrugNameDataNet();
	GetSymptomDrugNameDataNet getSymptom = new GetSymptomDrugNameDataNet();
	GetTherapyDataNet getTherapy = new GetTherapyDataNet();

	/**
	 * Finds the header views and registers with EventBus before starting the hot-list request, so
	 * the HotDrugBean reply has a receiver.
	 */
	@Override
	protected void initHead() {
		// The same edit field is also read through auto_edit below; this reference is the one
		// given the TextWatcher and used as the query source.
		mAutoEdit = (TextView) findViewById(R.id.auto_edit);
		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		auto_edit = findViewByIds(R.id.auto_edit);
		btn_title_view_right = findViewByIds(R.id.btn_title_view_right1);
		search_iv = findViewByIds(R.id.search_iv);
		// Registration must precede every request sent by this screen, or its reply event would
		// not reach the onEventMainThread handlers; onDestroy removes it.
		EventBus.getDefault().register(this);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		drogHot = new GetDrogHot();
		drogHot.GetHotDrog();
	}

	@Override
	protected void initLocation() {
		// Sizes and places the search field and icon through mLayoutUtil with fractional values
		// instead of fixed pixels.
		mLayoutUtil.drawViewLayout(auto_edit, 0.65f, 0.052f, 0.17f, 0f);
		mLayoutUtil.drawViewLayout(search_iv, 0.65f, 0.052f, 0.154f, 0f);
		mLayoutUtil.drawViewLayout(nomar_rl, 0f, 0f, 0f, 0.0264f);
		mLayoutUtil.drawViewlLayout(btn_title_view_right, 0f, 000f, 0, 0.043f, 0);
	}

	@Override
	protected void initLogic() {

		// Shows the spinner while the hot-list request from initHead is pending; the HotDrugBean
		// handler hides it.
		prog_bar.setVisibility(View.VISIBLE);
		// Hides the keyboard on entry; this needs a focused view, since the window token is taken
		// from getCurrentFocus().
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		btn_title_view_right.setOnClickListener(this);
		// Enables pull-up paging, which calls onLoadMore through the listener set on the next
		// line.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mBtnLeft.setOnClickListener(this);
		// The result adapter reads drugList directly and takes no copy, so a change to the list
		// shows once the list is told (notifyDataSetChanged or setAdapter).
		adputer = new DrogSearchAdputer(getApplicationContext());
		// Choosing a suggestion starts a page-1 result search for that name and swaps the
		// suggestion list for the result list.
		mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// setText fires the TextWatcher, which sends a new suggestion request and shows
				// the suggestion list again; the visibility calls below come after it so the
				// result list wins.
				mAutoEdit.setText(drogNameList.get(arg2).getName());
				mAutoListView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				hot_listview.setVisibility(View.GONE);
				// The name is read into coument before drogNameList is cleared at the end of this
				// method, since clearing first would leave nothing at arg2.
				coument = drogNameList.get(arg2).getName();
				pageindex = 1;
				details.GetDrogDetails(drogNameList.get(arg2).getName(), "1");
				// Clears the old suggestions and every result list so page 1 of the new term
				// starts from empty, then tells the result adapter so it stops reading stale rows.
				drogNameList.clear();
				drugList.clear();
				drogComeList.clear();
				drogComeList2.clear();
				adputer.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 点击监听事件处理
	 */
	public void onClick(View v) {

		// The left button steps back one level, and the right button starts a search for the typed
		// text.
		switch (v.getId()) {
			case R.id.btn_title_view_left:
				// Both visibilities are read once before anything changes; otherwise the first
				// branch, which shows the hot list, would make the second branch leave the screen.
				// Example: results visible, hot gone → only the first branch runs and the hot list
				// returns.
				int resultsVisibility = mListView.getVisibility();
				int hotVisibility = hot_listview.getVisibility();
				if (resultsVisibility == View.VISIBLE) {
					hot_listview.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					rl_drug_search.setBackgroundColor(Color.WHITE);
				}
				// The hot list is the first level, so back from there closes the screen.
				if (hotVisibility == View.VISIBLE) {
					onBackPressed();
				}
				// Neither list showing means the suggestion list or the no-data panel is up; back
				// restores the hot list and hides the suggestions.
				if (resultsVisibility == View.GONE && hotVisibility == View.GONE) {
					hot_listview.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mAutoListView.setVisibility(View.GONE);
					rl_drug_search.setBackgroundColor(Color.WHITE);
				}
				break;
			case R.id.btn_title_view_right1:
				// An empty field only shows a toast and sends no request.
				if (mAutoEdit.getText().toString().equals("")) {
					ToastUtils.show(this, "不能为空！");
				} else {
					rl_drug_search.setBackgroundColor(15724527);
					// The search term is saved so refresh and load-more repeat it with other page
					// numbers.
					coument = mAutoEdit.getText().toString();
					mAutoListView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					hot_listview.setVisibility(View.GONE);
					// Clearing and notifying before the request makes the reply's page 1 replace
					// the old results instead of adding to them.
					drugList.clear();
					drogComeList.clear();
					drogComeList2.clear();
					adputer.notifyDataSetChanged();
					pageindex = 1;
					details.GetDrogDetails(mAutoEdit.getText().toString(), "1");
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					// Hides the no-data panel left from an earlier search; the result handler
					// shows it again if this search is empty too.
					nomar_rl.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Set to true by refresh and false by load-more; the result handler binds the adapter when it
	 * is true and only notifies when it is false.
	 */
	public boolean isFirst = true;

	/**
	 * Pull-down refresh, also called by the hot-grid click after it sets coument. After a 2000 ms
	 * delay it clears every list and requests page 1 of coument.
	 */
	public void onRefresh() {
		isFirst = true;
		// The delay runs on mHandler, so the clearing and the request happen on the thread that
		// created the activity.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageindex = 1;
				drogNameList.clear();
				drugList.clear();
				drogComeList.clear();
				drogComeList2.clear();
				adputer.notifyDataSetChanged();
				details.GetDrogDetails(coument, pageindex + "");
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		isFirst = false;
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				pageindex++;
				details.GetDrogDetails(coument, pageindex + "");
			}
		}, 2000);
	}

	/**
	 * Ends both the refresh and load-more indicators and stamps the current time as the last
	 * refresh; the result handler calls it on each reply while results are showing.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
	}

	/**
	 * Its handleMessage does nothing; onRefresh and onLoadMore use it only to post delayed
	 * Runnables.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * 设置数据传递处理
	 */
	@Override
	protected void initContent() {

		// Every text change shows the spinner and, for non-empty text, sends a suggestion request
		// and shows the suggestion list in place of the other two lists.
		mAutoEdit.addTextChangedListener(new TextWatcher() { // 监听文本改变事件
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						rl_drug_search.setBackgroundColor(15724527);
						prog_bar.setVisibility(View.VISIBLE);
						// Clearing the field only shows a toast, so the old suggestions stay in
						// the list.
						if ((s + "").equals("")) {
							ToastUtils.show(TFSearchActivity.this, "内容不能为空！");
						} else {
							getDrogComent.GetDrog(s + "".trim());
							mAutoListView.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							hot_listview.setVisibility(View.GONE);
							if ((s + "").isEmpty()) {
								drogNameList.clear();
								nomar_rl.setVisibility(View.GONE);
							}
							// Keeps the typed text ready for the no-data panel that the DrogBean
							// handler shows on an empty reply.
							nomar_data2.setText("“" + s + "”");
						}

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				}

		);
	}

	/**
	 * 搜索ListView
	 * 
	 * @param drugBean
	 */
	private void onEventMainThread(DrugDetailsBean drugBean) {
		// Handles a result page. A visible hot list means the user went back before the reply
		// arrived, so the page is dropped and the result list stays hidden.
		prog_bar.setVisibility(View.GONE);
		int hotVisibility = hot_listview.getVisibility();
		if (hotVisibility == View.VISIBLE) {
			mListView.setVisibility(View.GONE);
		} else {
			// On any code other than "200", nothing is added and only the indicators are stopped
			// by onLoad below.
			if (drugBean.code.equals("200")) {

				// An empty page either means no results at all (drugList still empty, so show the
				// no-data panel) or the end of paging (switch the footer through
				// setLoadMoreText(3)).
				if (drugBean.data.list.size() == 0) {
					onLoad();
					if (drugList.size() == 0) {
						nomar_rl.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						hot_listview.setVisibility(View.GONE);
					} else {
						mListView.setLoadMoreText(3);
					}
					return;
				} else {
					nomar_rl.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}

				// Flattens the page: each group becomes one drugList entry, and its list1 becomes
				// one Coment list in drogComeList2 at the same index. Example: groups with 3 and 1
				// items add 2 entries to drugList and lists of sizes 3 and 1 to drogComeList2.
				for (int i = 0; i < drugBean.data.list.size(); i++) {

					drupViewDetailsBean.setType(drugBean.data.list.get(i).type);
					drupViewDetailsBean.setViewTap(drugBean.data.list.get(i).viewTap);
					drupViewDetailsBean.setPoint(drugBean.data.list.get(i).point);
					drupViewDetailsBean.setId(drugBean.data.list.get(i).id);
					for (int j = 0; j < drugBean.data.list.get(i).list1.size(); j++) {
						coment.setId(drugBean.data.list.get(i).list1.get(j).id);
						coment.setActive(drugBean.data.list.get(i).list1.get(j).active);
						coment.setImageUrl(drugBean.data.list.get(i).list1.get(j).imageUrl);
						coment.setIngred(drugBean.data.list.get(i).list1.get(j).ingred);
						coment.setName(drugBean.data.list.get(i).list1.get(j).name);
						coment.setSolution(drugBean.data.list.get(i).list1.get(j).solution);
						coment.setSymptom(drugBean.data.list.get(i).list1.get(j).symptom);
						coment.setViewTap1(drugBean.data.list.get(i).list1.get(j).viewTap1);
						drogComeList.add(coment);
						// A fresh Coment after each add keeps every added item separate; reusing
						// it would make all items in the list the same object.
						coment = new Coment();

					}
					drogComeList2.add(drogComeList);
					drogComeList = new ArrayList<Coment>();
					drugList.add(drupViewDetailsBean);
					drupViewDetailsBean = new DrupViewDetailsBean();

				}
				// The first page binds the adapter to the list; later pages only notify, since the
				// adapter reads the grown lists directly.
				if (isFirst) {
					mListView.setAdapter(adputer);
				} else {
					adputer.notifyDataSetChanged();
				}
			}
			onLoad();
		}

	}

	/**
	 * Scratch objects and lists for the hot data: mArrListBean holds one category per row, and
	 * mArrListEntys holds that row's names at the same index.
	 */
	HoldBean holdbean = new HoldBean();

	HoldEnty holdenty = new HoldEnty();

	ArrayList<HoldBean> mArrListBean = new ArrayList<HoldBean>();
	ArrayList<HoldEnty> mArrListEnty = new ArrayList<HoldEnty>();
	ArrayList<ArrayList<HoldEnty>> mArrListEntys = new ArrayList<ArrayList<HoldEnty>>();

	/**
	 * Created when the activity is built but attached only after the hot data arrives.
	 */
	HotAdputer hotAdputer = new HotAdputer();

	/**
	 * 热门
	 * 
	 * @param hotDrugBean
	 */
	private void onEventMainThread(HotDrugBean hotDrugBean) {
		// Builds the hot categories and their name lists from the reply, appending to what is
		// already there, then attaches the hot adapter. Any code other than "200" only shows a
		// toast.
		prog_bar.setVisibility(View.GONE);
		rl_drug_search.setBackgroundColor(Color.WHITE);
		if (hotDrugBean.code.equals("200")) {

			for (int i = 0; i < hotDrugBean.data.list.size(); i++) {

				holdbean.setCategory(hotDrugBean.data.list.get(i).category);
				for (int j = 0; j < hotDrugBean.data.list.get(i).list1.size(); j++) {

					holdenty.setId(hotDrugBean.data.list.get(i).list1.get(j).id);
					holdenty.setName(hotDrugBean.data.list.get(i).list1.get(j).name);
					mArrListEnty.add(holdenty);
					holdenty = new HoldEnty();
				}
				// The category's finished name list is stored at the same index as its category so
				// GridAdputer can read it by row position.
				mArrListEntys.add(mArrListEnty);
				mArrListEnty = new ArrayList<HoldEnty>();
				mArrListBean.add(holdbean);
				holdbean = new HoldBean();

			}
			hot_listview.setAdapter(hotAdputer);

		} else {

			ToastUtils.show(this, "获取最热失败！");

		}

	}

	/**
	 * 获取提示Item提示信息
	 * 
	 * @param drogBean
	 */
	private void onEventMainThread(DrogBean drogBean) {
		// Handles a suggestion reply. A non-empty list replaces drogNameList and gets a new
		// SearchAutoAdapter; an empty one shows the no-data panel, which already holds the quoted
		// query.
		rl_drug_search.setBackgroundColor(15724527);
		prog_bar.setVisibility(View.GONE);
		if (drogBean.code.equals("200")) {

			if (drogBean.data.list.size() != 0) {
				nomar_rl.setVisibility(View.GONE);
				// Clearing before filling means each reply replaces the suggestions instead of
				// adding to them.
				drogNameList.clear();
				for (int i = 0; i < drogBean.data.list.size(); i++) {

					drogName.setName(drogBean.data.list.get(i).name);
					drogNameList.add(drogName);
					drogName = new DrogNameEnty();

				}

				mSearchAutoAdapter = new SearchAutoAdapter(mLayoutUtil, drogNameList);
				mAutoListView.setAdapter(mSearchAutoAdapter);

			} else {
				nomar_rl.setVisibility(View.VISIBLE);
			}
		} else {
			ToastUtils.show(this, "获取提示信息失败！");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so replies arriving after the screen closes are not delivered to destroyed
		// views.
		EventBus.getDefault().unregister(this);
	}

	/*************************
	 * 与本上类相关的内部类 ****************************
	 */
	public class DrogSearchAdputer extends MyBaseAdapter implements View.OnClickListener {
		/**
		 * The last inflated row view; the header fields below are also reassigned on every getView
		 * call, since no convertView is reused.
		 */
		private View drog_view;

		public DrogSearchAdputer(Context mContext) {
			super(mContext);

		}

		@Override
		public int getCount() {

			// One row per result group, so the row count grows as pages are appended to drugList.
			return drugList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private DrupMyadputer drupMyadputer;
		private RelativeLayout drop_rl;
		private MyListView drop_mylistview;
		private TextView drug_introduce_tv;
		private RelativeLayout rel_dv_db_his_main;

		/**
		 * Builds a fresh row for each group with a nested list of that group's items. viewTap
		 * "nomore" gives a plain header, "more" gives a header with a background that opens a
		 * detail screen on tap, and any other value returns null.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (drugList.get(position).getViewTap().equals("nomore")) {
				drog_view = View.inflate(TFSearchActivity.this, R.layout.drog_details_item_list, null);
				rel_dv_db_his_main = (RelativeLayout) drog_view.findViewById(R.id.rel_dv_db_his_main_drop);
				drug_introduce_tv = (TextView) drog_view.findViewById(R.id.drug_introduce_tv);
				drop_rl = (RelativeLayout) drog_view.findViewById(R.id.drop_rl5);
				drop_mylistview = (MyListView) drog_view.findViewById(R.id.drop_mylistview);
				postions = position;
				// The nested adapter gets this row's position as its group index, so it shows
				// drogComeList2.get(position).
				drupMyadputer = new DrupMyadputer(getApplicationContext(), position, drugList);
				drop_mylistview.setAdapter(drupMyadputer);
				// Rows after the first get extra spacing from mLayoutUtil; the first row is laid
				// out without it.
				if (position > 0) {
					mLayoutUtil.drawViewlLayout(drop_rl, 0f, 000f, 0, 0, 0.024f);
				}
				drug_introduce_tv.setText(drugList.get(position).getType());
				mLayoutUtil.drawViewLayout(drug_introduce_tv, 0, 0, 0.08125f, 0);
				mLayoutUtil.drawViewlLayout(rel_dv_db_his_main, 0f, 00.088f, 0f, 00f, 0f);

				return drog_view;

			} else if (drugList.get(position).getViewTap().equals("more")) {
				drog_view = View.inflate(TFSearchActivity.this, R.layout.drog_details_item_list, null);
				rel_dv_db_his_main = (RelativeLayout) drog_view.findViewById(R.id.rel_dv_db_his_main_drop);
				drug_introduce_tv = (TextView) drog_view.findViewById(R.id.drug_introduce_tv);
				drop_rl = (RelativeLayout) drog_view.findViewById(R.id.drop_rl5);
				drop_mylistview = (MyListView) drog_view.findViewById(R.id.drop_mylistview);
				rel_dv_db_his_main.setBackgroundResource(R.drawable.more_drug_im);

				postions = position;
				drupMyadputer = new DrupMyadputer(getApplicationContext(), position, drugList);
				// The tag carries "point,id,type" for onClick to split. Example: point 3, id 17,
				// type "A" gives "3,17,A".
				drop_rl.setTag(drugList.get(position).getPoint() + "," + drugList.get(position).getId() + "," + drugList.get(position).getType());
				drop_rl.setOnClickListener(this);
				drop_mylistview.setAdapter(drupMyadputer);

				drug_introduce_tv.setText(drugList.get(position).getType());
				if (position > 0) {
					mLayoutUtil.drawViewlLayout(drop_rl, 0f, 000f, 0, 0, 0.024f);
				}
				mLayoutUtil.drawViewLayout(drug_introduce_tv, .653f, 0, 0.08125f, 0);
				mLayoutUtil.drawViewLayout(rel_dv_db_his_main, 0f, 00.088f, 0f, 00f);
				return drog_view;

			} else {
				return null;
			}

		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.drop_rl5:
					String postionId3 = arg0.getTag().toString();
					if (postionId3 == null) {
						ToastUtils.show(TFSearchActivity.this, "获取数据失败!");
					} else {
						String[] split3 = postionId3.split(",");
						if (split3[1] == null) {
							ToastUtils.show(TFSearchActivity.this, "没有详情数据！");
						} else {
							if (split3[0].equals("3")) {
								// The target screen gets its arguments through ApplicationData's
								// static fields, not through the Intent, so they must be set
								// before startActivity.
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								ApplicationData.types = "1";
								getSportsary.GetSportDrugName(split3[1], split3[0]);
								Intent intent3 = new Intent(TFSearchActivity.this, SportDrugFragmentActivity.class);
								startActivity(intent3);
							}
							if (split3[0].equals("4")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								ApplicationData.types = "2";
								Intent intent3 = new Intent(TFSearchActivity.this, SportDrugFragmentActivity.class);
								startActivity(intent3);
							}
							if (split3[0].equals("5")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								Intent intent3 = new Intent(TFSearchActivity.this, ThreayFragmentActivity.class);
								startActivity(intent3);

							}

						}
					}
					break;

			}
		}
	}

	/*********** 详情列表内部适配器 ****************/
	public class DrupMyadputer extends MyBaseAdapter implements View.OnClickListener {
		/**
		 * Fields hold the views of the last built row; each getView inflates a new layout and
		 * assigns them again.
		 */
		private View drog_details_listview;
		private RelativeLayout rel_dv_db_his_main;
		private TextView drug_introduce_name_tv;
		private ImageView right_im;
		private View iv_dv_db_his_line;
		private TextView title_tv, title_tv6;
		/**
		 * Group index given by DrogSearchAdputer; every lookup below reads
		 * drogComeList2.get(postion) and drugList.get(postion).
		 */
		public ArrayList<DrupViewDetailsBean> li;
		public int postion;
		private ImageView lv2, iv_dv_db_his_lines;

		public DrupMyadputer(Context mContext, int postion, ArrayList<DrupViewDetailsBean> li) {
			super(mContext);
			this.postion = postion;
			this.li = li;

		}

		@Override
		public int getCount() {
			// Returns 0 while drogComeList2 is empty, such as right after a new search clears the
			// lists; otherwise returns the size of this adapter's group.
			return drogComeList2.size() == 0 ? 0 : drogComeList2.get(postion).size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Picks a layout by the item's viewTap1: "click" is a name row, "haspic" adds an image
			// and ingredients, "text" shows the active text, and "category" shows the solution
			// text. Any other value returns whatever view this adapter built last.
			if (drogComeList2.get(postion).get(position).getViewTap1().equals("click")) {
				drog_details_listview = View.inflate(TFSearchActivity.this, R.layout.drog_details_item_list2, null);
				rel_dv_db_his_main = (RelativeLayout) drog_details_listview.findViewById(R.id.rel_dv_db_his_main);
				drug_introduce_name_tv = (TextView) drog_details_listview.findViewById(R.id.drug_introduce_name_tv);
				right_im = (ImageView) drog_details_listview.findViewById(R.id.right_im);
				iv_dv_db_his_line = drog_details_listview.findViewById(R.id.iv_dv_db_his_line);
				lv2 = (ImageView) drog_details_listview.findViewById(R.id.lv2);

				drug_introduce_name_tv.setText(drogComeList2.get(postion).get(position).getName());
				// Tag format "point,item id,item name", using the group's point and this item's
				// own id and name; onClick splits it on commas.
				rel_dv_db_his_main.setTag(drugList.get(postion).getPoint() + "," + drogComeList2.get(postion).get(position).getId() + "," + drogComeList2.get(postion).get(position).getName());
				rel_dv_db_his_main.setOnClickListener(this);
				// For "click" rows, the first item's row is hidden and later rows are shown.
				if (position == 0)
					rel_dv_db_his_main.setVisibility(View.GONE);
				else
					rel_dv_db_his_main.setVisibility(View.VISIBLE);
				mLayoutUtil.drawViewlLayout(rel_dv_db_his_main, 0f, 00.088f, 0f, 00f, 0f);

				// The last item drops its lv2 divider; the line view gets the same layout in both
				// branches.
				if (position == drogComeList2.get(postion).size() - 1) {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0.043f, 0.043f, 0);
					lv2.setVisibility(View.GONE);
				} else {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0.043f, 0.043f, 0);
				}
				mLayoutUtil.drawViewlLayout(drug_introduce_name_tv, 0, 0, 0.043f, 0, 0);
				mLayoutUtil.drawViewlLayout(right_im, 0.0421f, 0.0404f, 0.915f, 0, 0);

				return drog_details_listview;
			} else if (drogComeList2.get(postion).get(position).getViewTap1().equals("haspic")) {
				drog_details_listview = View.inflate(TFSearchActivity.this, R.layout.drog_details_item_list3, null);
				rel_dv_db_his_main = (RelativeLayout) drog_details_listview.findViewById(R.id.rel_dv_db_his_main3);
				drug_introduce_name_tv = (TextView) drog_details_listview.findViewById(R.id.drug_introduce_name_tv1);
				right_im = (ImageView) drog_details_listview.findViewById(R.id.drug_im1);
				iv_dv_db_his_line = drog_details_listview.findViewById(R.id.iv_dv_db_his_line);
				MTextView title_tv = (MTextView) drog_details_listview.findViewById(R.id.title_tv);
				iv_dv_db_his_lines = (ImageView) drog_details_listview.findViewById(R.id.iv_dv_db_his_lines);
				rel_dv_db_his_main.setTag(drugList.get(postion).getPoint() + "," + drogComeList2.get(postion).get(position).getId() + "," + drogComeList2.get(postion).get(position).getName());
				rel_dv_db_his_main.setOnClickListener(this);

				title_tv.setTextColor(Color.GRAY);
				title_tv.setMText(drogComeList2.get(postion).get(position).getIngred());
				drug_introduce_name_tv.setText(drogComeList2.get(postion).get(position).getName());

				// Loads the item image into right_im through the shared ImageLoader, using the
				// options_base display options.
				ImageLoader.getInstance().displayImage(drogComeList2.get(postion).get(position).getImageUrl(), right_im, options_base);
				if (position == 0)
					iv_dv_db_his_line.setVisibility(View.GONE);
				else
					iv_dv_db_his_line.setVisibility(View.VISIBLE);
				if (position == drogComeList2.get(postion).size() - 1) {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0.043f, 0.043f, 0);
					iv_dv_db_his_lines.setVisibility(View.GONE);
				} else {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0.043f, 0.043f, 0);
				}
				mLayoutUtil.drawViewlLayout(rel_dv_db_his_main, 0f, 00.153f, 0f, 00f, 0f);
				mLayoutUtil.drawViewlLayout(drug_introduce_name_tv, 0, 0, 0.043f, 0, 0.0237f);
				mLayoutUtil.drawViewlLayout(right_im, 0.187f, 0.105f, 0.768f, 0, 0);
				mLayoutUtil.drawViewlLayout(title_tv, 0.657f, 0.058f, 0.043f, 0, 0.066f);
				return drog_details_listview;
			} else if (drogComeList2.get(postion).get(position).getViewTap1().equals("text")) {
				drog_details_listview = View.inflate(TFSearchActivity.this, R.layout.drog_details_item_list4, null);
				rel_dv_db_his_main = (RelativeLayout) drog_details_listview.findViewById(R.id.rel_dv_db_his_main4);
				TypesetTextView title_tv6 = (TypesetTextView) drog_details_listview.findViewById(R.id.drug_introduce_name_tv2);
				iv_dv_db_his_line = drog_details_listview.findViewById(R.id.iv_dv_db_his_line);
				// Full-width semicolons become line breaks, so each part of the active text shows
				// on its own line.
				title_tv6.setText(drogComeList2.get(postion).get(position).getActive().replace("；", "\n"));
				// Unlike the item tags, this one uses the group's point, id and type, so a tap
				// opens the same screen as the group header.
				title_tv6.setTag(drugList.get(postion).getPoint() + "," + drugList.get(postion).getId() + "," + drugList.get(postion).getType());
				title_tv6.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String postionId3 = v.getTag().toString();
						if (postionId3 == null) {
							ToastUtils.show(TFSearchActivity.this, "获取数据失败!");
						} else {
							String[] split3 = postionId3.split(",");
							// Same point dispatch as the header click in DrogSearchAdputer, but
							// point "3" opens the sport screen without sending a request first.
							if (split3[0].equals("3")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								ApplicationData.types = "1";
								Intent intent3 = new Intent(TFSearchActivity.this, SportDrugFragmentActivity.class);
								startActivity(intent3);
							}
							if (split3[0].equals("4")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								ApplicationData.types = "2";
								Intent intent3 = new Intent(TFSearchActivity.this, SportDrugFragmentActivity.class);
								startActivity(intent3);
							}
							if (split3[0].equals("5")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								Intent intent3 = new Intent(TFSearchActivity.this, ThreayFragmentActivity.class);
								startActivity(intent3);

							}
						}
					}
				});

				if (position == drogComeList2.get(postion).size() - 1) {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0, 0, 0);
					iv_dv_db_his_line.setVisibility(View.GONE);
				} else {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0.03f, 0.043f, 0);
				}
				mLayoutUtil.drawViewlLayout(rel_dv_db_his_main, 0f, 00.088f, 0f, 00f, 0f);
				mLayoutUtil.drawViewlLayout(title_tv6, 0.925f, 0f, 0.043f, .043f, 0.027f);

				return drog_details_listview;
			} else if (drogComeList2.get(postion).get(position).getViewTap1().equals("category")) {
				drog_details_listview = View.inflate(TFSearchActivity.this, R.layout.drog_details_item_list5, null);
				rel_dv_db_his_main = (RelativeLayout) drog_details_listview.findViewById(R.id.rel_dv_db_his_main);
				drug_introduce_name_tv = (TextView) drog_details_listview.findViewById(R.id.drug_introduce_name_tv4);
				TypesetTextView title_tv6 = (TypesetTextView) drog_details_listview.findViewById(R.id.title_tv6);
				iv_dv_db_his_line = drog_details_listview.findViewById(R.id.iv_dv_db_his_line);

				// Same as the "text" row but shows the solution text; semicolons become line
				// breaks again.
				title_tv6.setText(drogComeList2.get(postion).get(position).getSolution().replace("；", "\n"));
				title_tv6.setTag(drugList.get(postion).getPoint() + "," + drugList.get(postion).getId() + "," + drugList.get(postion).getType());
				title_tv6.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String postionId3 = v.getTag().toString();
						if (postionId3 == null) {
							ToastUtils.show(TFSearchActivity.this, "获取数据失败!");
						} else {
							String[] split3 = postionId3.split(",");
							if (split3[0].equals("3")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								ApplicationData.types = "1";
								Intent intent3 = new Intent(TFSearchActivity.this, SportDrugFragmentActivity.class);
								startActivity(intent3);
							}
							if (split3[0].equals("4")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								ApplicationData.types = "2";
								Intent intent3 = new Intent(TFSearchActivity.this, SportDrugFragmentActivity.class);
								startActivity(intent3);
							}
							if (split3[0].equals("5")) {
								ApplicationData.drugName = split3[2];
								ApplicationData.id = split3[1];
								ApplicationData.type = split3[0];
								Intent intent3 = new Intent(TFSearchActivity.this, ThreayFragmentActivity.class);
								startActivity(intent3);

							}
						}
					}
				});

				// The last item removes the divider line and its margins; other items keep a line
				// with inset margins.
				if (position == drogComeList2.get(postion).size() - 1) {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0, 0, 0);
					iv_dv_db_his_line.setVisibility(View.GONE);
				} else {
					mLayoutUtil.drawViewlLayout(iv_dv_db_his_line, 0, 0, 0.03f, 0.043f, 0);
				}
				mLayoutUtil.drawViewlLayout(title_tv6, 0.925f, 0.058f, 0.043f, 0.043f, 0.067f);
				mLayoutUtil.drawViewlLayout(rel_dv_db_his_main, 0f, 0.153f, 0f, 00f, 0f);
				mLayoutUtil.drawViewlLayout(drug_introduce_name_tv, 0, 0, 0.043f, 0, 0.027f);
				return drog_details_listview;
			} else {

				return drog_details_listview;
			}

		}

		@Override
		public void onClick(View v) {
			// Dispatches by the tapped layout's id, with the tag split into point, id and name. A
			// "click" row opens DrugNameFragment; a "haspic" row sends the dietary request with
			// (id, point) and then opens DietaryAftercareFragmentActivity.
			switch (v.getId()) {
				case R.id.rel_dv_db_his_main:
					String[] split = v.getTag().toString().split(",");
					ApplicationData.id = split[1];
					ApplicationData.type = split[0];
					ApplicationData.drugName = split[2];
					Intent intent = new Intent(TFSearchActivity.this, DrugNameFragment.class);
					startActivity(intent);

					break;
				case R.id.rel_dv_db_his_main3:
					String[] split2 = v.getTag().toString().split(",");
					getDietary.GetDrugName(split2[1], split2[0]);
					ApplicationData.drugName = split2[2];
					Intent intent2 = new Intent(TFSearchActivity.this, DietaryAftercareFragmentActivity.class);
					startActivity(intent2);
					break;
			}
		}
	}

	/**
	 * 热门适配器
	 * 
	 */
	public class HotAdputer extends BaseAdapter {
		/**
		 * Cached grid adapter for the first hot row, created once at index 0 and reused on later
		 * redraws of that row.
		 */
		private GridAdputer gridAdputer;
		/** 条目布局 **/
		private View inflate;
		private TextView drug_introduce_tv, drug_name2;
		private RelativeLayout drop_rl, hot_rl;
		private SodukuGridView gridview2;

		@Override
		public int getCount() {
			return mArrListBean.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			// Row 0 uses the header layout titled with the hot-search label; the other rows use a
			// plain category layout. Each row gets a GridAdputer bound to its own category index.
			if (position == 0) {
				inflate = View.inflate(TFSearchActivity.this, R.layout.hot_item, null);
				drop_rl = (RelativeLayout) inflate.findViewById(R.id.drop_rl);
				drug_introduce_tv = (TextView) inflate.findViewById(R.id.drug_introduce_tv);
				drug_name2 = (TextView) inflate.findViewById(R.id.drug_name2);
				gridview2 = (SodukuGridView) inflate.findViewById(R.id.gridview2);
				hot_rl = (RelativeLayout) inflate.findViewById(R.id.hot_rl);

				drug_introduce_tv.setText("热门搜索");
				drug_name2.setText(mArrListBean.get(position).getCategory());
				if (gridAdputer == null) {
					gridAdputer = new GridAdputer(position);
				}

				gridview2.setAdapter(gridAdputer);
				// Row spacing is a fraction of the screen height. Example: screenHeight 1920 gives
				// (int)(0.04929 × 1920) = 94 pixels.
				gridview2.setVerticalSpacing((int) (0.04929 * ApplicationData.screenHeight));

				mLayoutUtil.drawViewLayout(drop_rl, 0f, .082f, 0, 0);
				mLayoutUtil.drawViewLayout(drug_introduce_tv, 0f, 00f, 0.1f, 00f);
				mLayoutUtil.drawViewLayout(drug_name2, 0f, 000f, 0.046f, .029f);
				mLayoutUtil.drawViewLayout(gridview2, 0f, 000f, 0.046f, .018f);

			} else {

				inflate = View.inflate(TFSearchActivity.this, R.layout.drog_hot_details_item_list, null);
				drug_name2 = (TextView) inflate.findViewById(R.id.drug_name);
				gridview2 = (SodukuGridView) inflate.findViewById(R.id.gridview);
				ImageView short_line = (ImageView) inflate.findViewById(R.id.short_line);
				// This local adapter hides the cached field; rows after the first get a new grid
				// adapter on every getView call.
				GridAdputer gridAdputer = new GridAdputer(position);
				gridview2.setAdapter(gridAdputer);

				drug_name2.setText(mArrListBean.get(position).getCategory());
				mLayoutUtil.drawViewLayout(drug_name2, 0f, 000f, 0.046f, .029f);
				mLayoutUtil.drawViewLayout(gridview2, 0f, 000f, 0.046f, .06f);
				// The row at position 2 hides its short divider; every other row gets mLayoutUtil
				// margins for it.
				if (position == 2) {
					short_line.setVisibility(View.GONE);
				} else {
					mLayoutUtil.drawViewlLayout(short_line, 0f, 0f, .03f, .043f, 0);
				}

			}

			return inflate;
		}
	}

	/**
	 * 热门适配器
	 * 
	 */
	public class GridAdputer extends BaseAdapter {
		/**
		 * One grid of hot names for category index; rows are inflated fresh on every call.
		 */
		private View view2;
		private TextView drug_name3;
		private ImageView short_line;
		/**
		 * Counts grid cells built while isLast is true.
		 */
		public int opt = 0;
		private RelativeLayout rel_dv_db_his_main;
		public int index = 0;

		boolean isLast = true;

		public GridAdputer(int postion) {
			this.index = postion;

		}

		@Override
		public int getCount() {
			// Cell count is the size of this category's name list in mArrListEntys.
			return mArrListEntys.get(index).size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			view2 = View.inflate(TFSearchActivity.this, R.layout.data_griedw_item_list, null);

			drug_name3 = (TextView) view2.findViewById(R.id.drug_name3);
			rel_dv_db_his_main = (RelativeLayout) view2.findViewById(R.id.rel_dv_db_his_main1);

			// Tag format "name,category index,id". The click reads the index back to choose what
			// to do. Example: the second name in category 1 with id 8 gives "name,1,8".
			drug_name3.setTag(mArrListEntys.get(index).get(position).getName() + "," + index + "," + mArrListEntys.get(index).get(position).getId());
			drug_name3.setText(mArrListEntys.get(index).get(position).getName());
			mLayoutUtil.drawViewlLayout(rel_dv_db_his_main, 0f, 00f, 00f, 00.032f, 0);
			drug_name3.setOnClickListener(new View.OnClickListener() {
				private String[] splits;

				@Override
				public void onClick(View arg0) {

					prog_bar.setVisibility(View.VISIBLE);
					rl_drug_search.setBackgroundColor(15724527);
					imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Category index 0 starts a result search for the tapped name through
					// onRefresh (after its 2000 ms delay), using a new request object. Indexes "1"
					// and "2" send the dietary request with the id and that index, then open the
					// dietary screen.
					splits = arg0.getTag().toString().split(",");
					if (splits[1].equals("0")) {
						// The new request object replaces the one used by every later refresh,
						// load-more and search.
						details = new GetDrogSearchDetails();
						coument = splits[0];
						onRefresh();
						hot_listview.setVisibility(View.GONE);
					} else if (splits[1].equals("1")) {
						getDietary.GetDrugName(splits[2], "1");
						ApplicationData.drugName = splits[0];
						Intent intent2 = new Intent(TFSearchActivity.this, DietaryAftercareFragmentActivity.class);
						startActivity(intent2);
						hot_listview.setVisibility(View.GONE);
					} else if (splits[1].equals("2")) {
						getDietary.GetDrugName(splits[2], "2");
						ApplicationData.drugName = splits[0];
						Intent intent2 = new Intent(TFSearchActivity.this, DietaryAftercareFragmentActivity.class);
						startActivity(intent2);
						hot_listview.setVisibility(View.GONE);
					}

				}
			});

			if (isLast) {
				opt++;
			}
			return view2;

		}
	}

}
