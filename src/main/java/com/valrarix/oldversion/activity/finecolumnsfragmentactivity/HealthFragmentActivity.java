/*
 * Shows a two-part paged grid of titled images from the server and opens PlayVideoFragmentActivity
 * for the tapped item. The category id and screen title arrive together in the "id" intent extra.
 * GetVideoContent posts a page number, a page size of 10 and the id from a background thread.
 * Parsed items are appended to the shared mComentDataEntity list, and mHandler is signalled. The
 * handler attaches Myadputer on its first message and only refreshes it afterwards. Pulling down
 * clears the list and reloads page 1, and pulling up asks for the next page into the same list.
 */
package com.valrarix.oldversion.activity.finecolumnsfragmentactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.ComentDataEntity;
import com.valrarix.oldversion.model.DetailsBean;
import com.valrarix.oldversion.model.PreferenceEntity;
import com.valrarix.oldversion.view.PullToRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class HealthFragmentActivity extends BaseFragmentActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	PullToRefreshView mPullToRefreshView;
	private String id;
	private GridView mGridView;
	/**
	 * Page requested next by GetVideoContent. It is reset to 1 on pull-down and incremented on
	 * pull-up.
	 */
	public int pageindex=1;
	private DisplayImageOptions options_base2;
	private ImageView imageview1_bg;
	private TextView imageview1_tv;
	/**
	 * Buffer that the response loop fills and then replaces after each append. It is created in
	 * initContent.
	 */
	private ComentDataEntity dataEntity;
	private ProgressBar prog_bar;
	private Myadputer myadputer;
	private View details_view;
	private View short_line_bg;
	private RelativeLayout rl;
	/**
	 * True until mHandler has attached the adapter once.
	 */
	boolean isFirst=true;
	public ArrayList<ComentDataEntity> mComentDataEntity=new ArrayList();
	int index=0;
	public HealthFragmentActivity() {
		super(R.layout.filecolumns_fragment_activity_details);
	}

	protected void initHead() {
		mGridView = findViewByIds(R.id.gridview);
		prog_bar=findViewByIds(R.id.prog_bar);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		Intent intent = getIntent();
		// The extra must contain a comma: "42,Sleep" gives id "42" and title "Sleep", and with
		// "42,A,B" the title is only "A".
		String iDAndTitle = intent.getStringExtra("id");
		if(iDAndTitle!=null){
			String [] mIdTitle=iDAndTitle.split(",");
			id=mIdTitle[0];
			System.out.println(id);
			mTvTitle.setText(mIdTitle[1]);
		}
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long itemId) {
				// The tapped item's fields are copied into ApplicationData statics for the next
				// screen, and its url and title are also passed as one comma-joined extra.
				ApplicationData.VideoUrl=mComentDataEntity.get(postion).getUrl();
				ApplicationData.VideoId=mComentDataEntity.get(postion).getId();
				ApplicationData.Title=mComentDataEntity.get(postion).getTitle();
				ApplicationData.ImageUrl=mComentDataEntity.get(postion).getImageUrl();
				ApplicationData.ids=mComentDataEntity.get(postion).getId1();
				Intent intent = new Intent(HealthFragmentActivity.this, PlayVideoFragmentActivity.class);
				intent.putExtra("uri",mComentDataEntity.get(postion).getUrl()+","+mComentDataEntity.get(postion).getTitle());
				startActivity(intent);
			}
		});
	}

	
	protected void initContent() {
		// Page size is fixed at 10 here and in both refresh handlers.
		GetVideoContent(pageindex+"", "10", id);
		dataEntity=new ComentDataEntity();
		// Loading, empty-URL and failed images all show the same placeholder, and loaded images
		// are cached in memory and on disk.
		options_base2 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.title_bg_nomar)
		.showImageForEmptyUri(R.drawable.title_bg_nomar)
		.showImageOnFail(R.drawable.title_bg_nomar)
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new SimpleBitmapDisplayer())
		.handler(new Handler())
		.build();
	}

	
	protected void initLocation() {
	}

	
	protected void initLogic() {
		myadputer=new Myadputer();
	}
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The first signal binds the adapter to the grid; later signals only refresh it, so
			// mHandler must run once before notifyDataSetChanged has any grid to update.
			if(isFirst){
				mGridView.setAdapter(myadputer);
				isFirst=false;
			}else{
				myadputer.notifyDataSetChanged();
			}
		}
	};
	/**
	 * GridView的适配器
	 *  
	 */
	public class Myadputer extends BaseAdapter {

		@Override
		public int getCount() {
			return mComentDataEntity.size();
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
			// A new row is inflated on every call. Its child views are stored in the outer fields
			// that initLocationDetailsView reads, so the lookups must finish before that call.
			index=position;
			details_view=View.inflate(getApplicationContext(), R.layout.file_coumns_listview_item_fragment, null);
			short_line_bg=details_view.findViewById(R.id.short_line_bg1);


			imageview1_bg=(ImageView) details_view.findViewById(R.id.imageview1_bg);
			imageview1_tv=(TextView) details_view.findViewById(R.id.imageview1_tv);
			rl=(RelativeLayout) details_view.findViewById(R.id.rl);


			imageview1_tv.setText(mComentDataEntity.get(position).getTitle());
			imageLoader_base.displayImage(mComentDataEntity.get(position).getImageUrl(), imageview1_bg, options_base2);
			initLocationDetailsView(position);
			return details_view;
		}
		private void initLocationDetailsView(int position) {	
			// Positions 0 and 1 get no last layout offset and hide the separator line; every later
			// position gets 0.015 and shows it.
			if(position==0||position==1){
				mLayoutUtil.drawViewLayout(rl, 0.000f, 0.000f, 0.000f, 0.000f);
				short_line_bg.setVisibility(View.GONE);
			}else{
				mLayoutUtil.drawViewLayout(rl, 0.000f, 0.000f, 0.000f, 0.015f);
				short_line_bg.setVisibility(View.VISIBLE);
			}
			mLayoutUtil.drawViewLayout(imageview1_bg, 0.434f, 0.176f, 0.045f, 0.026f);
			mLayoutUtil.drawViewLayout(imageview1_bg, 0.434f, 0.176f, 0.045f, 0.026f);
			mLayoutUtil.drawViewLayout(imageview1_tv, 0.434f, 0.000f, 0.045f, 0.212f);
			// Even positions draw the line with 0.043 as the third value. Odd positions shift rl
			// by -0.025 and draw the line with 0.043 as the fourth value. For example, position 3
			// is odd and past the first two, so its line is visible and rl is laid out twice.
			if(position%2==0){
				mLayoutUtil.drawViewLayout(short_line_bg, 0.9125f, 0.000f, 0.043f, 0.000f);
			}else{
				mLayoutUtil.drawViewlLayout(rl, 0.000f, 0.000f, -0.025f, 0.000f, 0.000f);
				mLayoutUtil.drawViewlLayout(short_line_bg, 0.9125f, 0.000f, 0.000f, 0.043f, 0.000f);
			}
		}
	}
	
	/**
	 * 隐藏加载进度条
	 *  
	 */
	private void onLoad() {
		prog_bar.setVisibility(View.GONE);
	}

	/**
	 * 下拉刷新，重新加载第一页
	 *  
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//延时一秒
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageindex=1;
				// The list is cleared and the grid notified first, so old items vanish before page
				// 1 is appended again.
				mComentDataEntity.clear();
				myadputer.notifyDataSetChanged();
				GetVideoContent(pageindex+"", "10", id);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		//延时一秒
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page number rises before the request, so a failed load still moves on to the
				// next page next time.
				pageindex++;
				GetVideoContent(pageindex+"", "10", id);
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	/**
	 * 获取更多信息的接口
	 *  
	 */
	public void GetVideoContent(String pageindex,String pagecount,String id){
		// A new HttpUtils is stored in the inherited field on every call.
		httpUtils=new HttpUtils();
		RequestParams params = new RequestParams();
		HashMap map = PreferenceEntity.getLoginData();
		params.addBodyParameter("pageindex",pageindex);
		params.addBodyParameter("pagecount",pagecount);
		params.addBodyParameter("id",id);
		// Stored login values are sent as headers; a missing value becomes the text "null".
		params.addHeader("id",map.get("id")+"");
		params.addHeader("user",map.get("user")+"");
		params.addHeader("psw",map.get("psw")+"");
		params.addHeader("type",map.get("type")+"");
		params.addHeader("imei",map.get("imei")+"");
		new Thread() {
			public void run() {
				uploadMethod(params,"http://203.0.113.11:9995/article/tvlistById.do?");
			}
			private void uploadMethod(RequestParams params, String url) {
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					// Per-request fields: mDetailsBean stays null when parsing throws, so the
					// check below skips the list update.
					private Gson gson;
					private DetailsBean  mDetailsBean;
					@Override
					public void onStart() {
						prog_bar.setVisibility(View.VISIBLE);
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.result);
						gson=new Gson();
						try {
							mDetailsBean = gson.fromJson(responseInfo.result, DetailsBean.class);
						}catch (Exception e){
							LogUtils.i("服务器返回数据格式错误！");
						}
						// Only a "200" reply changes the list. The handler is signalled even for
						// an empty page, so the first reply still attaches the adapter.
						if(mDetailsBean!=null&&mDetailsBean.code.equals("200")){
							if(mDetailsBean.data.list.size()>0){
								for (int i = 0; i < mDetailsBean.data.list.size(); i++) {
									dataEntity.setId(mDetailsBean.data.list.get(i).id);
									dataEntity.setImageUrl(mDetailsBean.data.list.get(i).imageUrl);
									dataEntity.setTitle(mDetailsBean.data.list.get(i).title);
									dataEntity.setUrl(mDetailsBean.data.list.get(i).url);
									dataEntity.setId1(mDetailsBean.data.list.get(i).id1);
									// The filled buffer is added and a new one created, so each
									// list entry is its own object.
									mComentDataEntity.add(dataEntity);
									dataEntity=new ComentDataEntity();
								}
							}
							mHandler.sendEmptyMessage(0);
						}
						// The progress bar is hidden after every success path, including parse
						// errors and non-200 codes.
						prog_bar.setVisibility(View.GONE);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// On network failure a toast is shown and the bar hidden; the list and
						// page number stay as they were.
						Toast.makeText(ApplicationData.context, "网络不给力！", Toast.LENGTH_SHORT).show();
						onLoad();
						prog_bar.setVisibility(View.GONE);
					}
				});
			}

		}.start();
	}
}
