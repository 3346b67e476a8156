/*
 * Shows a screen of video categories fetched page by page from a server. GetVideoContent posts the
 * page number, page size and stored login values, parses the JSON reply with Gson into mVideoBean,
 * and flattens it into mVideoComent (one VideoEntity per category) and mVideo (the video lists of
 * every category after the first). A Handler message then attaches Myadputer, whose row 0 shows
 * the first video of the first category and whose other rows each host a two-column GridView fed
 * by a GridviewAdputer. Clicking a video copies its fields into ApplicationData's static fields
 * and opens PlayVideoFragmentActivity. Clicking a category title opens HealthFragmentActivity with
 * the category id.
 */
package com.valrarix.oldversion.activity.finecolumnsfragmentactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.model.VideoBean;
import com.valrarix.oldversion.model.VideoEntity;
import com.valrarix.oldversion.model.VideoEntitys;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

import org.com.cctest.view.XListView;

/**
 * 精品栏目
 * 此页面加载2种布局，头布局，子布局
 * 展示的方式为ListView 中嵌套的GridView来实现
 */
public class FineColumnsFragmentActivity extends BaseFragmentActivity implements
		XListView.IXListViewListener {
	/** item有2种布局 */
	private static final int ITEM_LAYOUT_TYPE_COUNT = 2;
	/** 顶部 */
	private static final int TYPE_ONE = 0;
	/** recmond推荐 */
	private static final int TYPE_TWO = 1;
	/**
	 * Row position most recently bound by Myadputer for a grid row; each new GridviewAdputer
	 * snapshots it.
	 */
	int pos = 0;
	/**
	 * Cleared once the first successful response has been handed to the list.
	 */
	boolean isFirst = true;

	/** 请求数据 */
	private HttpUtils httpUtils;
	/** 解析数据 */
	private Gson gson;
	/** xlistview */
	private XListView mListView;
	/** 适配器 */
	private Myadputer adMyadputer;
	/** 下面小的适配器 */
	private GridviewAdputer gridviewAdputer;
	/** 数据 */
	private VideoBean mVideoBean;
	/** 总 */
	private VideoEntity entity;
	/** 截图子信息 */
	private VideoEntitys entitys;
	/** 进度条 */
	private ProgressBar prog_bar;
	/** 返回视频信息 */
	public ArrayList<ArrayList<VideoEntitys>> mVideo = new ArrayList();
	/** 这是父级别的视频信息 */
	public ArrayList<VideoEntity> mVideoComent = new ArrayList<VideoEntity>();
	/** 这里是子级别的视频信息 */
	public ArrayList<VideoEntitys> mVideoComents = new ArrayList<VideoEntitys>();
	/** 顶部View */
	private View top_bg_view;
	/** 统计 */
	private View count_view;

	// 基础ImageView2
	private ImageView title_bg, new_west_bg, short_line_bg, imageview1_bg,
			imageview2_bg, title_bg_im;
	private TextView imageview1_tv, imageview2_tv, title_tv;
	private DisplayImageOptions options_base2;
	private DisplayImageOptions options_base1;
	private RelativeLayout rl;
	/**
	 * Page number used by onRefresh and onLoadMore; initLocation and onStart use their own local
	 * value of 1.
	 */
	int index = 1;

	/**
	 * Hands this screen's layout resource to the base class.
	 */
	public FineColumnsFragmentActivity() {
		super(R.layout.filecolumns_fragment_activity);
	}

	/**
	 * Message 1 is sent only after a reply with code "200" has been parsed. It re-attaches the
	 * adapter so every row is rebuilt from the fresh lists, then hides the progress bar and ends
	 * any pull indicator. Other message codes are ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (isFirst) {
					mListView.setAdapter(adMyadputer);
					onLoad();
					isFirst = false;
				} else {
					mListView.setAdapter(adMyadputer);
					onLoad();
				}
				break;
			}
		};
	};

	@Override
	protected void initHead() {
		// Other methods dereference these two views, so they must be looked up before any of those
		// methods run.
		mListView = findViewByIds(R.id.file_coumns_lv);
		prog_bar = findViewByIds(R.id.prog_bar);
	}

	@Override
	protected void initContent() {
		// Both pull gestures are switched off, while this activity is still registered as the
		// list's listener.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mTvTitle.setText("精品栏目");
	}

	@Override
	protected void initLocation() {

		// Shadows the index field: this call always asks for page "1" with four items per page.
		int index = 1;
		GetVideoContent(index + "", "4");
	}

	@Override
	protected void initLogic() {
		// entity and entitys are the first objects that onSuccess fills; onSuccess replaces each
		// one with a fresh object after storing it.
		adMyadputer = new Myadputer();
		entity = new VideoEntity();
		entitys = new VideoEntitys();

		// 设置图片加载
		options_base1 = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.title_bg_nomar)
				// 设置图片Uri为空的时候显示的图片
				.showImageForEmptyUri(R.drawable.title_bg_nomar)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.title_bg_nomar)
				// 设置加载前是否重置View
				.resetViewBeforeLoading(false)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中，不考虑EXIF参数
				.cacheOnDisk(true).considerExifParams(false)
				// 设置图片的缩放方式
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				// 设置图片的显示方式
				.displayer(new SimpleBitmapDisplayer())
				// 设置回调所用的Handler
				.handler(new Handler())
				// 构建完成
				.build();

		// 设置图片加载
		options_base2 = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.title_bg_nomar)
				// 设置图片Uri为空的时候显示的图片
				.showImageForEmptyUri(R.drawable.title_bg_nomar)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.title_bg_nomar)
				// 设置加载前是否重置View
				.resetViewBeforeLoading(false)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中，不考虑EXIF参数
				.cacheOnDisk(true).considerExifParams(false)
				// 设置图片的缩放方式
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				// 设置图片的显示方式
				.displayer(new SimpleBitmapDisplayer())
				// 设置回调所用的Handler
				.handler(new Handler())
				// 构建完成
				.build();
	}

	// 刷新
	@Override
	public void onRefresh() {
		// After a 2000 ms delay, resets the page to 1 and fetches it again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index = 1;
				GetVideoContent(index + "", "4");
			}
		}, 2000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requests page 1 each time the activity becomes visible, independently of initLocation.
		int index = 1;
		GetVideoContent(index + "", "4");
	}

	// 更多
	@Override
	public void onLoadMore() {
		// Increments the page before fetching, so the first load-more asks for "2". Because
		// onSuccess clears the lists, the new page replaces the current rows instead of being
		// appended.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				index++;
				GetVideoContent(index + "", "4");
			}
		}, 2000);
	}

	// 停止刷新，停止加载
	private void onLoad() {
		// Shared by the success path (through the Handler) and the failure callback.
		prog_bar.setVisibility(View.GONE);
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/*****
	 * 最新栏目条目 返回
	 * 
	 * @param pageindex
	 *            第几页
	 * @param pagecount
	 *            每页的个数
	 * 
	 */
	public void GetVideoContent(String pageindex, String pagecount) {
		// Creates a new client on every call, clears the shared static response cache, and sets a
		// 3-second expiry for this request.
		httpUtils = new HttpUtils();
		// 清空缓存并设置当前请求的缓存时间
		httpUtils.sHttpCache.clear();
		httpUtils.configCurrentHttpCacheExpiry(3 * 1000);
		final RequestParams params = new RequestParams();
		// Any missing login value becomes the text "null" in its header through string
		// concatenation.
		HashMap sessionData = PreferenceEntity.getLoginData();
		params.addBodyParameter("pageindex", pageindex);
		params.addBodyParameter("pagecount", pagecount);
		params.addHeader("id", "" + sessionData.get("id"));
		params.addHeader("user", "" + sessionData.get("user"));
		params.addHeader("psw", "" + sessionData.get("psw"));
		params.addHeader("type", "" + sessionData.get("type"));
		params.addHeader("imei", "" + sessionData.get("imei"));

		// The request is started from a new thread; its results come back through the callbacks
		// below.
		new Thread() {
			public void run() {
				uploadMethod(params, "http://203.0.113.10:9995/article/tvlist.do?");
			};

			private void uploadMethod(RequestParams params, String uri) {
				httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								// Shown when the request starts; hidden again on success or
								// failure.
								prog_bar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								System.out.println(responseInfo.result);
								gson = new Gson();
								try {
									// If parsing throws, or any field read below is null, the
									// empty catch swallows the exception. The lists stay as they
									// were and the progress bar stays visible. A code other than
									// "200" also leaves everything unchanged.
									mVideoBean = gson.fromJson(
											responseInfo.result,
											VideoBean.class);
									if (mVideoBean.code.equals("200")) {
										// mVideoComents is not cleared here, because it is
										// replaced with a new list after every category anyway.
										mVideo.clear();
										mVideoComent.clear();

										for (int i = 0; i < mVideoBean.data.list
												.size(); i++) {

											// 父类栏目名称
											entity.setCategoryname(mVideoBean.data.list
													.get(i).categoryname);
											// 父类id
											entity.setId(mVideoBean.data.list
													.get(i).id);

											// Every video overwrites entity's fields, so the
											// stored entity ends up holding the category name and
											// id plus its last video. If the category has no
											// videos, it holds only the name and id.
											for (int j = 0; j < mVideoBean.data.list
													.get(i).videolist.size(); j++) {

												String imageUrl = mVideoBean.data.list
														.get(i).videolist.get(j).imageUrl;
												String title = mVideoBean.data.list
														.get(i).videolist.get(j).title;
												String url = mVideoBean.data.list
														.get(i).videolist.get(j).url;
												String tvid = mVideoBean.data.list
														.get(i).videolist.get(j).tvId;

												String ids = mVideoBean.data.list
														.get(i).videolist.get(j).id1;
												// 分类的名称
												String categoryname = mVideoBean.data.list
														.get(i).categoryname;
												entity.setImageUrl(imageUrl);
												entity.setTitle(title);
												entity.setUrl(url);
												entity.setTvId(tvid);
												entity.setIds(ids);
												entity.setCategoryname(categoryname);

												// Videos of category 0 are not copied; the header
												// row reads them directly from mVideoBean.
												if (i > 0) {
													entitys.setImageUrl(imageUrl);
													entitys.setTitle(title);
													entitys.setUrl(url);
													entitys.setTvId(tvid);
													entitys.setIds(ids);

													mVideoComents.add(entitys);

													// A fresh object is needed because the list holds a
													// reference; reusing it would make every stored item
													// show the last video's values.
													entitys = new VideoEntitys();

												}
											}
											// mVideo therefore lags mVideoComent by one. For
											// example, three categories with 2, 3 and 1 videos
											// give mVideoComent size 3 and mVideo sizes [3, 1], so
											// category i's grid is mVideo.get(i - 1).
											if (i > 0) {
												mVideo.add(mVideoComents);
											}

											// Replaced rather than cleared, so the list just
											// stored in mVideo keeps its items.
											mVideoComents = new ArrayList<VideoEntitys>();
											mVideoComent.add(entity);
											entity = new VideoEntity();

										}
										/*
										 * 用消息发送的方式，将更新UI抛到主线程
										 */
										Message msg = Message.obtain();
										// Picked up by mHandler's case 1.
										msg.what = 1;
										mHandler.sendMessage(msg);
										prog_bar.setVisibility(View.GONE);
									}

								} catch (Exception e) {
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// Uses the application context for the toast, then ends the pull
								// indicators and hides the progress bar.
								Toast.makeText(ApplicationData.context,
										"网络不给力！", Toast.LENGTH_SHORT).show();
								onLoad();
								prog_bar.setVisibility(View.GONE);

							}
						});
			}

		}.start();

	}

	/***
	 * gridview适配器嵌套在listvew中
	 */
	public class GridviewAdputer extends BaseAdapter implements View.OnClickListener {

		/** 这个表格所在的行（建表格时的pos，后面的行不会改它） */
		private final int pos = FineColumnsFragmentActivity.this.pos;
		/**
		 * Holds the cell inflated most recently. getView fills it through the outer activity's
		 * shared view fields.
		 */
		private View details_view;

		@Override
		public int getCount() {
			// Subtracts one because mVideo has no entry for category 0. For example, the grid in
			// list row 2 reads mVideo.get(1).
			return mVideo.get(pos - 1).size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new cell on every call and does not reuse convertView. It also overwrites
			// the outer short_line_bg, imageview1_bg and imageview1_tv fields.
			details_view = View.inflate(getApplicationContext(),
					R.layout.file_coumns_listview_item_fragment_gridew, null);

			// 赋值
			short_line_bg = (ImageView) details_view
					.findViewById(R.id.short_line_bg);
			imageview1_bg = (ImageView) details_view
					.findViewById(R.id.imageview1_bg);
			imageview1_tv = (TextView) details_view
					.findViewById(R.id.imageview1_tv);
			imageview1_tv
					.setText(mVideo.get(pos - 1).get(position).getTitle());
			// The tag has the form url,title,position,pos. For example, "u,t,3,2" marks the fourth
			// video of list row 2. onClick reads this tag back.
			imageview1_bg
					.setTag(mVideo.get(pos - 1).get(position).getUrl()
							+ ","
							+ mVideo.get(pos - 1).get(position).getTitle()
							+ "," + position + "," + pos);

			imageLoader_base.displayImage(mVideo.get(pos - 1).get(position)
					.getImageUrl(), imageview1_bg, options_base2);

			imageview1_bg.setOnClickListener(this);

			initLocationDetailsView(position);

			return details_view;
		}

		private void initLocationDetailsView(int position) {
			// Places the thumbnail and caption with fixed fractions through the base class's
			// layout helper.
			mLayoutUtil.drawViewLayout(imageview1_bg, 0.434f, 0.176f, 0.045f,
					0.029f);
			mLayoutUtil.drawViewLayout(imageview1_tv, 0.434f, 0.000f, 0.045f,
					0.215f);
		}

		@Override
		public void onClick(View v) {

			// tag格式：url,title,position,pos（标题里可能有逗号，position和pos从后面数）
			String tag = "" + v.getTag();
			// Counts from the end, so commas inside the title or url do not shift the indexes. For
			// example, "u,a,b,1,2" gives five parts, video index "1" and row "2", which selects
			// mVideo.get(1).get(1).
			String[] parts = tag.split(",");
			String indexs = parts[parts.length - 2];

			// The static ApplicationData fields pass the selected video to the player screen,
			// which also receives the raw tag as "uri".
			ApplicationData.VideoId = mVideo.get(Integer.parseInt(parts[parts.length - 1]) - 1)
					.get(Integer.parseInt(indexs)).getTvId();

			ApplicationData.Title = mVideo.get(Integer.parseInt(parts[parts.length - 1]) - 1)
					.get(Integer.parseInt(indexs)).getTitle();

			ApplicationData.VideoUrl = mVideo.get(Integer.parseInt(parts[parts.length - 1]) - 1)
					.get(Integer.parseInt(indexs)).getUrl();
			ApplicationData.ImageUrl = mVideo.get(Integer.parseInt(parts[parts.length - 1]) - 1)
					.get(Integer.parseInt(indexs)).getImageUrl();
			ApplicationData.ids = mVideo.get(Integer.parseInt(parts[parts.length - 1]) - 1)
					.get(Integer.parseInt(indexs)).getIds();

			Intent intent = new Intent(FineColumnsFragmentActivity.this,
					PlayVideoFragmentActivity.class);
			intent.putExtra("uri", "" + v.getTag());
			startActivity(intent);
		}
	}

	/***
	 * listview适配器Myadputer
	 */
	public class Myadputer extends BaseAdapter implements View.OnClickListener {

		/**
		 * Reused by the category-title click.
		 */
		private Intent intent;
		/**
		 * Grid of the grid row bound most recently.
		 */
		private GridView gridview;
		/** 标题栏 */
		private RelativeLayout rel_dc_list_item_title;
		/** 标题栏 */
		private TextView tv_dc_list_item_title_name;

		@Override
		public int getCount() {
			// One row per category. The adapter is attached only after a successful parse, so
			// mVideoBean is set by then.
			return mVideoBean.data.list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Row 0 uses the header layout and every other row uses the grid layout;
			// getViewTypeCount returns 2 to match.
			return position == 0 ? TYPE_ONE : TYPE_TWO;
		}

		@Override
		public int getViewTypeCount() {
			return ITEM_LAYOUT_TYPE_COUNT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			// 头部
			if (type == TYPE_ONE) {
				top_bg_view = View.inflate(getApplicationContext(),
						R.layout.file_coumns_listview_item, null);
				title_bg = (ImageView) top_bg_view.findViewById(R.id.title_bg);
				new_west_bg = (ImageView) top_bg_view
						.findViewById(R.id.new_west_bg);
				title_bg_im = (ImageView) top_bg_view
						.findViewById(R.id.title_bg_im);
				title_tv = (TextView) top_bg_view.findViewById(R.id.title_tv);

				title_bg.setOnClickListener(this);

				// Position is always 0 here, so the header shows the first video of the first
				// category. If that category is empty, no image, text or tag is set, and the click
				// handler shows a toast instead.
				if (mVideoBean.data.list.get(position).videolist.size() > 0) {

					imageLoader_base.displayImage(
							mVideoBean.data.list.get(position).videolist.get(
									position).imageUrl, title_bg,
							options_base1);
					title_tv.setText(mVideoBean.data.list.get(position).videolist
							.get(position).title);
					title_bg.setTag(mVideoBean.data.list.get(position).videolist
							.get(position).url
							+ ","
							+ mVideoBean.data.list.get(position).videolist
									.get(position).title);

				}

				// 顶部view
				initTopViewLocation();

				return top_bg_view;

			} else {
				
				// Must be assigned before the GridviewAdputer below is created, because the
				// adapter snapshots pos at construction. In the reverse order, the grid would show
				// the previous row's videos.
				pos = position;
				// 子布局
				count_view = View.inflate(getApplicationContext(),
						R.layout.file_coumns_listview_item2, null);

				rl = (RelativeLayout) count_view.findViewById(R.id.rl);

				short_line_bg = (ImageView) count_view
						.findViewById(R.id.short_line_bg);
				short_line_bg.setVisibility(View.GONE);

				gridview = (GridView) count_view.findViewById(R.id.gridview);

				rel_dc_list_item_title = (RelativeLayout) count_view
						.findViewById(R.id.rel_dc_list_item_title);
				tv_dc_list_item_title_name = (TextView) count_view
						.findViewById(R.id.tv_dc_list_item_title_name);

				// 适配器
				gridviewAdputer = new GridviewAdputer();

				gridview.setAdapter(gridviewAdputer);
				// Shows the category's videos two per row.
				gridview.setNumColumns(2);

				initCountViewLocation(position);

				rel_dc_list_item_title.setOnClickListener(this);
				/*** 2个id */
				if (position > 0) {
					
					// mVideoComent is indexed by list row directly, because it includes category
					// 0. The label is the category name followed by "推荐".
					tv_dc_list_item_title_name.setText(mVideoComent.get(position)
							.getCategoryname()
							+ "推荐");

					// The tag has the form id,categoryname and is passed unchanged as the "id"
					// extra.
					rel_dc_list_item_title
							.setTag(mVideoBean.data.list.get(position).id
									+ ","
									+ mVideoComent.get(position)
											.getCategoryname());

				}
				
				return count_view;

			}

		}

		/*** 统计 */
		private void initCountViewLocation(int position) {

			// Rows 1 and 2+ differ only in rl's last value and short_line_bg's last value. Row 0
			// never reaches this method.
			mLayoutUtil.drawViewLayout(gridview, 0f, 0f, 0f, 0f);

			if (position >= 2) {

				mLayoutUtil.drawViewLayout(rl, 0f, 0f, 0f, 0.026f);
				mLayoutUtil.drawViewLayout(short_line_bg, 0.9125f, 0f, 0.045f,
						0.122f);
				mLayoutUtil.drawViewlLayout(rel_dc_list_item_title, 0.912f,
						0.098f, 0.043f, 0.043f, 0f);
				mLayoutUtil.drawViewLayout(tv_dc_list_item_title_name, 0f, 0f,
						0.053f, 0.000f);

			} else if (position == 1) {
				mLayoutUtil.drawViewLayout(rl, 0f, 0f, 0f, 0.000f);
				mLayoutUtil.drawViewLayout(short_line_bg, 0.9125f, 0f, 0.045f,
						0.096f);
				mLayoutUtil.drawViewlLayout(rel_dc_list_item_title, 0.912f,
						0.098f, 0.043f, 0.043f, 0f);
				mLayoutUtil.drawViewLayout(tv_dc_list_item_title_name, 0f, 0f,
						0.053f, 0.000f);
			}

		}

		/** 顶部 */
		private void initTopViewLocation() {
			// Fixed layout fractions for the header's image, badge, overlay and caption.
			mLayoutUtil.drawViewLayout(title_bg, 0.000f, 0.316f, 0.000f, 0.000f);
			mLayoutUtil.drawViewLayout(new_west_bg, 0.246f, 0.089f, 0.000f,
					0.000f);
			mLayoutUtil.drawViewLayout(title_bg_im, 0.000f, 0.070f, 0.000f,
					0.000f);
			mLayoutUtil.drawViewLayout(title_tv, 0.000f, 0.000f, 0.03125f, 0.268f);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_bg: {
				// Guards the index-0 read below when the first category has no videos.
				if (mVideoBean.data.list.get(0).videolist.size() == 0) {
					ToastUtils.show(FineColumnsFragmentActivity.this, "没有视频信息！");
					return;
				}

				// Always opens the first video of the first category, matching what the header
				// displays.
				ApplicationData.VideoId = mVideoBean.data.list.get(0).videolist
						.get(0).tvId;
				ApplicationData.Title = mVideoBean.data.list.get(0).videolist
						.get(0).title;

				ApplicationData.VideoUrl = mVideoBean.data.list.get(0).videolist
						.get(0).url;
				ApplicationData.ImageUrl = mVideoBean.data.list.get(0).videolist
						.get(0).imageUrl;
				ApplicationData.ids = mVideoBean.data.list.get(0).videolist
						.get(0).id1;

				Intent intent = new Intent(FineColumnsFragmentActivity.this,
						PlayVideoFragmentActivity.class);
				intent.putExtra("uri", "" + v.getTag());
				startActivity(intent);
			}

				break;
			case R.id.rel_dc_list_item_title:
				// Opens the category screen with the "id,categoryname" tag set when the row was
				// bound.
				intent = new Intent(FineColumnsFragmentActivity.this,
						HealthFragmentActivity.class);
				intent.putExtra("id", v.getTag().toString());
				startActivity(intent);
				break;

			}

		}

	}

}
