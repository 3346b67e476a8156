/*
 * Plays one video in a VideoView with play and pause buttons, a seek bar and elapsed and total
 * time labels, and lets the user add it to favourites. initHead reads the address and title from
 * the "uri" extra and the video id from ApplicationData.VideoId. initLogic registers the listeners
 * and sets the URI, and playback starts from the prepared callback. The video id keys a preference
 * holding the last position in milliseconds: onPause and completion write it, and onPrepared reads
 * it to resume. A Handler repeats updateRunnable once a second while playing, and every path that
 * stops playback removes it again.
 */
package com.valrarix.oldversion.activity.finecolumnsfragmentactivity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.model.PlayDataBean;
import com.valrarix.oldversion.net.UpLodeMyFaverDataVideo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

/**
 * 播放视频
 * <p>
 * 启动时带 "uri"："url,title" 或 "url,title,position,pos"，视频id在 ApplicationData.VideoId。
 * 观看进度（毫秒）以视频id为键存在首选项里，下次从这里接着播，我的收藏里显示它。
 * 标题栏右边的按钮收藏视频：登录了就传到服务器，没登录就存在本地数据库。
 */
public class PlayVideoFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
	private VideoView video_view;
	private SeekBar seekBar;
	private TextView now_time;
	private TextView total_time;
	private Button btn_play;
	private Button btn_pause;
	/** 视频地址 */
	private String url;
	/** 视频标题 */
	private String title;
	/** 视频id，观看进度按它保存 */
	private String tvId;
	/** 视频已经准备好，可以取播放位置了 */
	private boolean isPrepared = false;
	/** 已经收藏 */
	private boolean isFaver = false;
	/**
	 * Runs updateRunnable on the main thread. Only one copy is queued at a time, because play
	 * removes any pending one before posting.
	 */
	private Handler mHandler = new Handler();

	public PlayVideoFragmentActivity() {
		super(R.layout.play_videio);
	}

	@Override
	protected void initHead() {
		video_view = findViewByIds(R.id.video_view);
		seekBar = findViewByIds(R.id.seekBar);
		now_time = findViewByIds(R.id.now_time);
		total_time = findViewByIds(R.id.total_time);
		btn_play = findViewByIds(R.id.btn_play);
		btn_pause = findViewByIds(R.id.btn_pause);
		// uri格式：url,title 或 url,title,position,pos
		String uri = getIntent().getStringExtra("uri");
		if (uri != null) {
			// Splits on commas. With "url,title" both fields are set, and any further parts such
			// as position and pos are ignored here. With no comma only url is set and title stays
			// null.
			String[] split = uri.split(",");
			url = split[0];
			if (split.length > 1) {
				title = split[1];
			}
		}
		// Read once at startup; savePosition, isSaved and saveFaver all work with this id.
		tvId = ApplicationData.VideoId;
	}

	@Override
	protected void initContent() {
		mTvTitle.setText(title);
		// Must run after initHead has set tvId, since isSaved compares the stored rows against it.
		isFaver = isSaved();
		mBtnRight.setText(isFaver ? "已收藏" : "收藏");
		now_time.setText(formatTime(0));
		total_time.setText(formatTime(0));
		showPlaying(true);
	}

	@Override
	protected void initLocation() {
	}

	@Override
	protected void initLogic() {
		mBtnRight.setOnClickListener(this);
		btn_play.setOnClickListener(this);
		btn_pause.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser excludes the setProgress calls made by updateRunnable and onCompletion,
				// so those do not seek. Before preparation there is no duration yet, so drags are
				// ignored.
				if (fromUser && isPrepared) {
					video_view.seekTo(progress);
					now_time.setText(formatTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				isPrepared = true;
				int duration = video_view.getDuration();
				// The seek bar works directly in milliseconds: its max is the duration and its
				// progress is the current position.
				seekBar.setMax(duration);
				total_time.setText(formatTime(duration));
				// 从上次看到的地方接着播，看完了的从头播
				String plan = PreferencesUtils.getString(PlayVideoFragmentActivity.this, tvId);
				// Worked case for a 600000 ms video: a saved 125000 seeks there. A saved 600000
				// from a finished run fails position < duration, so playback starts at 0. A saved
				// 0, or no saved value, also starts at 0.
				if (plan != null) {
					int position = (int) Long.parseLong(plan);
					if (position > 0 && position < duration) {
						video_view.seekTo(position);
					}
				}
				play();
			}
		});
		video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Stops the ticker first so it cannot overwrite the final values. Saving the full
				// duration makes the next open start from the beginning, through the check in
				// onPrepared.
				mHandler.removeCallbacks(updateRunnable);
				int duration = video_view.getDuration();
				seekBar.setProgress(duration);
				now_time.setText(formatTime(duration));
				savePosition(duration);
				showPlaying(false);
			}
		});
		video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so the VideoView does not also call
				// the completion listener or show its own error dialog.
				mHandler.removeCallbacks(updateRunnable);
				showToast("视频播放失败！");
				showPlaying(false);
				return true;
			}
		});
		// With no address the player is never prepared. isPrepared then stays false, and seeking
		// and saving the position in onPause are skipped.
		if (url != null) {
			video_view.setVideoURI(Uri.parse(url));
		} else {
			showToast("没有视频信息！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_view_right:// 收藏
			saveFaver();
			break;
		case R.id.btn_play:// 播放
			play();
			break;
		case R.id.btn_pause:// 暂停
			pause();
			break;
		default:
			break;
		}
	}

	private void play() {
		video_view.start();
		showPlaying(true);
		// Removing before posting means repeated play taps, or the call from onPrepared, never
		// queue two tickers.
		mHandler.removeCallbacks(updateRunnable);
		mHandler.post(updateRunnable);
	}

	private void pause() {
		video_view.pause();
		mHandler.removeCallbacks(updateRunnable);
		showPlaying(false);
	}

	/**
	 * 播放时显示暂停键，否则显示播放键
	 */
	private void showPlaying(boolean playing) {
		btn_play.setVisibility(playing ? View.GONE : View.VISIBLE);
		btn_pause.setVisibility(playing ? View.VISIBLE : View.GONE);
	}

	/**
	 * 播放时每秒刷新一次进度条和当前时间
	 */
	private Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			int position = video_view.getCurrentPosition();
			seekBar.setProgress(position);
			now_time.setText(formatTime(position));
			// Re-posts itself every 1000 ms until a removeCallbacks call ends the chain.
			mHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * 收藏：登录了上传服务器，没登录存在本地数据库（我的收藏从这里读）
	 */
	private void saveFaver() {
		// isFaver is set from isSaved at start and again after a successful save, so a second tap
		// only shows a toast.
		if (isFaver) {
			showToast("已经收藏过了！");
			return;
		}
		String createTime = System.currentTimeMillis() + "";
		// When logged in, the upload is started and isFaver is set straight away, since no result
		// from UplodeData is checked. When not logged in, a PlayDataBean is saved locally, and a
		// database error returns before isFaver changes.
		if (isLogin()) {
			new UpLodeMyFaverDataVideo().UplodeData(tvId, createTime);
		} else {
			PlayDataBean playDataBean = new PlayDataBean();
			playDataBean.setTitle(title);
			playDataBean.setUrl(url);
			playDataBean.setImageUrl(ApplicationData.ImageUrl);
			playDataBean.setTvId(tvId);
			playDataBean.setId1(ApplicationData.ids);
			playDataBean.setUpdata(createTime);
			try {
				ApplicationData.getDbUtils().save(playDataBean);
			} catch (DbException e) {
				LogUtils.i("收藏失败！");
				showToast("收藏失败！");
				return;
			}
		}
		isFaver = true;
		mBtnRight.setText("已收藏");
	}

	/**
	 * 没登录时，本地数据库里有没有这个视频
	 */
	private boolean isSaved() {
		// Only the local table is consulted, so for a logged-in user this always reports not saved
		// and the button starts unmarked.
		if (isLogin()) {
			return false;
		}
		try {
			List<PlayDataBean> findAll = ApplicationData.getDbUtils().findAll(
					Selector.from(PlayDataBean.class));
			if (findAll != null) {
				// Linear scan over every saved row. Rows with a null id are skipped, and a query
				// error is logged and treated as not saved.
				for (int i = 0; i < findAll.size(); i++) {
					if (findAll.get(i).getTvId() != null && findAll.get(i).getTvId().equals(tvId)) {
						return true;
					}
				}
			}
		} catch (DbException e) {
			LogUtils.i("查询数据库失败！");
		}
		return false;
	}

	/**
	 * 以视频id为键保存观看到的位置（毫秒）
	 */
	private void savePosition(int position) {
		// Without a video id nothing is stored, so progress for that playback is not remembered.
		if (tvId != null) {
			PreferencesUtils.putString(this, tvId, String.valueOf(position));
		}
	}

	/**
	 * 毫秒转成 分:秒
	 */
	private String formatTime(int ms) {
		// Integer division drops the milliseconds: 125999 ms gives 125 s, shown as 02:05. Minutes
		// are not wrapped into hours, so 3725000 ms shows 62:05.
		int second = ms / 1000;
		return String.format("%02d:%02d", second / 60, second % 60);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the ticker and saves the current position so that returning to the screen resumes
		// there. pause runs only if the video is still playing.
		mHandler.removeCallbacks(updateRunnable);
		if (isPrepared) {
			savePosition(video_view.getCurrentPosition());
			if (video_view.isPlaying()) {
				pause();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopPlayback releases the player; the ticker is removed first so it cannot query the
		// released player.
		mHandler.removeCallbacks(updateRunnable);
		video_view.stopPlayback();
	}
}
