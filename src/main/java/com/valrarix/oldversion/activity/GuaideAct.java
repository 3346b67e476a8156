/*
 * First-run guide: a full-screen pager shows five image pages, and a separate indicator image is
 * swapped to match the selected page. On the fifth page the indicator is hidden and an entry
 * button appears. Tapping the button records in preferences that the guide was completed, starts
 * the home activity and closes this one. onCreate sets up the window, then the layout, then view
 * injection, then the button placement and click listener, then the pager.
 */
package com.valrarix.oldversion.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.HomeFragmentActivity;
import com.valrarix.oldversion.util.LayoutUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class GuaideAct extends Activity {

	ViewPager view_pager;

	@ViewInject(R.id.open_home_fragmentcativity)
	public Button open_home_fragmentcativity_bt;
	@ViewInject(R.id.lodeing_iv)
	public ImageView lodeing_iv;

	private LayoutUtil layoutUtil;

	private Handler mhandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView adds content, otherwise the
		// framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		
		// Injection fills the annotated button and indicator fields, and initLocation below
		// dereferences both, so it must run after this.
		ViewUtils.inject(this);
		
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		
		initLocation();
		init();
		mhandler = new Handler();
		// Each page view is created once here and reused by the adapter for as long as the pager
		// lives.
		List<ImageView> lists = new ArrayList<ImageView>();
		ImageView imageView1 = new ImageView(this);
		final ImageView imageView2 = new ImageView(this);
		final ImageView imageView3 = new ImageView(this);
		final ImageView imageView4 = new ImageView(this);
		final ImageView imageView5 = new ImageView(this);

		imageView1.setBackgroundResource(R.drawable.londing1);
		imageView2.setBackgroundResource(R.drawable.londing2);
		imageView3.setBackgroundResource(R.drawable.londing3);
		imageView4.setBackgroundResource(R.drawable.londing4);
		imageView5.setBackgroundResource(R.drawable.londing5);		
		
		lists.add(imageView1);
		lists.add(imageView2);
		lists.add(imageView3);
		lists.add(imageView4);
		lists.add(imageView5);
		
		ViewpageAdapter adapter = new ViewpageAdapter(lists);

		view_pager.setAdapter(adapter);
		view_pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Pages 0 to 2 only swap the indicator image. Indicator and button visibility is
				// reset when page 3 is selected, which also undoes the page-4 state when swiping
				// back.
				if(arg0==0){
					lodeing_iv.setBackgroundResource(R.drawable.lodeing_im1);
				}
				if(arg0==1){
					lodeing_iv.setBackgroundResource(R.drawable.lodeing_im2);
				}
				if(arg0==2){
					lodeing_iv.setBackgroundResource(R.drawable.lodeing_im3);
				}
				if(arg0==3){
					lodeing_iv.setBackgroundResource(R.drawable.lodeing_im4);
					lodeing_iv.setVisibility(View.VISIBLE);
					open_home_fragmentcativity_bt.setVisibility(View.GONE);
				}
				// The last page, index 4, hides the indicator and shows the entry button instead.
				if(arg0==4){
					lodeing_iv.setBackgroundResource(R.drawable.lodeing_im5);
					lodeing_iv.setVisibility(View.GONE);
					open_home_fragmentcativity_bt.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}

	private void initLocation() {
		layoutUtil = new LayoutUtil();
		layoutUtil.drawViewRBLayout(lodeing_iv, 0.351f, 0.025f,
				0.0f, 0.0f, 0.0f, 0.065f);
		layoutUtil.drawViewRBLayout(open_home_fragmentcativity_bt,
				0.4531f, 0.102f, 0.0f, 0.0f, 0.0f, 0.022f);

		open_home_fragmentcativity_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting this flag to true is what makes the welcome screen skip the guide on
				// later launches.
				PreferencesUtils.putBoolean(GuaideAct.this,
						"is_first_openAPP", true);
				Intent intent_home = new Intent(GuaideAct.this,
						HomeFragmentActivity.class);
				startActivity(intent_home);
				GuaideAct.this.finish();
			}
		});
	}

	private void init() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Serves a fixed list of prebuilt views. The view itself is the key returned by
	 * instantiateItem, so isViewFromObject can compare by identity.
	 */
	public class ViewpageAdapter extends PagerAdapter {
	    private List<ImageView> pages;

		public ViewpageAdapter(List<ImageView> lists) {
			pages=lists;
		}
	    
	    /**
	     * The view must be removed so it can be added again later, because a view that still has a
	     * parent cannot be added to the pager a second time.
	     */
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	      
		    ((ViewPager) container).removeView(pages.get(position));

	    }

	    /**
	     * Inserts the page's prebuilt view at child index 0 and hands the same instance back as
	     * the page key.
	     */
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {

		    ((ViewPager) container).addView(pages.get(position), 0);
		    return pages.get(position);
	    }

	    @Override
	    public int getCount() {
	        return pages.size();
	    }

	    @Override
	    public boolean isViewFromObject(View arg0, Object arg1) {
	        return arg0 == arg1;
	    }
	}
}
