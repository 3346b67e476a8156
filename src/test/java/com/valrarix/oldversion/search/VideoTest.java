/*
 * Robolectric tests of the health video screens: the course list with its banner and category
 * rows, a category's paged video grid, the player, and the favourites list. courses() sets up the
 * course activity and waits until its list adapter holds more than three entries, so no row is
 * searched too early; courseRow then selects list positions one by one and inspects laid-out rows.
 * Favourites are checked against the local database, which is seeded by savedOffline and read back
 * by saved. Once loggedIn has been called, they are checked against the backend's record for user
 * 1 instead.
 */
package com.valrarix.oldversion.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.finecolumnsfragmentactivity.FineColumnsFragmentActivity;
import com.valrarix.oldversion.activity.finecolumnsfragmentactivity.HealthFragmentActivity;
import com.valrarix.oldversion.activity.finecolumnsfragmentactivity.PlayVideoFragmentActivity;
import com.valrarix.oldversion.context.ApplicationData;
import com.valrarix.oldversion.fragment.personalcenter.MyFaverFragment;
import com.valrarix.oldversion.model.PlayDataBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** Health video courses: the course screen, a category, the player and the favourites. */
public class VideoTest extends AreaTest {

	/**
	 * Builds and sets up a new course activity and hands it to the overload below, for tests that
	 * never drive its lifecycle.
	 */
	private FineColumnsFragmentActivity courses() {
		return courses(Robolectric.buildActivity(FineColumnsFragmentActivity.class).setup());
	}

	/**
	 * Takes a controller that is already set up, so a caller can later pause, stop and restart the
	 * same activity.
	 */
	private FineColumnsFragmentActivity courses(ActivityController<FineColumnsFragmentActivity> shown) {
		FineColumnsFragmentActivity courses = kept(shown.get());
		ListView rows = (ListView) courses.findViewById(R.id.file_coumns_lv);
		// Counting entries, rather than only checking for an adapter, keeps the wait going until
		// the course data has arrived.
		waitFor("the courses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 3);
		later(0);
		return courses;
	}

	/** The banner, the row after the list's empty header, which may have left the screen. */
	private static View banner(Activity courses) {
		ListView rows = (ListView) courses.findViewById(R.id.file_coumns_lv);
		// getChildAt counts laid-out children, not adapter positions, so position 1 is shifted by
		// the first visible position. With first visible position 1 the banner is child 0. Once
		// the list has scrolled past it the index is negative, and ViewGroup returns null.
		return rows.getChildAt(1 - rows.getFirstVisiblePosition());
	}

	/** The row of the course list (laid out as the user sees it) that shows the given title. */
	private static View courseRow(Activity courses, String title) {
		ListView rows = (ListView) courses.findViewById(R.id.file_coumns_lv);
		// Starts at 1 to skip the header and stops before the last adapter position. Each position
		// is selected so that a row laid out on screen, with its grid measured, is examined
		// instead of a detached adapter view.
		for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) {
			rows.setSelection(i);
			later(0);
			// Rows without a title view, such as the banner, fail the null check and are passed
			// over.
			View row = rows.getChildAt(1);
			if (row.findViewById(R.id.tv_dc_list_item_title_name) != null
					&& text(row, R.id.tv_dc_list_item_title_name).equals(title)) {
				return row;
			}
		}
		// Reached only when no row laid out during the scan carried the title.
		throw new AssertionError("no row " + title);
	}

	/**
	 * Reads a cell by its child index in the row's grid, so only cells the grid has laid out can
	 * be read.
	 */
	private static String titleIn(View row, int video) {
		return text(((ViewGroup) row.findViewById(R.id.gridview)).getChildAt(video), R.id.imageview1_tv);
	}

	/** Drags the pull view with the grid at the given video, and waits for the grid to hold count videos. */
	private static void pulled(GridView videos, int at, View pull, int fromY, int toY, int count) {
		// Where the grid stands decides what the drag means: from the last video an upward drag
		// loads the next page, and from the first a downward drag reloads the first page.
		videos.setSelection(at);
		later(0);
		drag(pull, fromY, toY);
		later(1000);
		// Waits for an exact count: 12 after the next page adds two to the first 10, and 10 again
		// after a reload.
		waitFor(count + " videos", () -> videos.getAdapter().getCount() == count);
	}

	private static List<PlayDataBean> saved() throws Exception {
		List<PlayDataBean> all = ApplicationData.getDbUtils().findAll(Selector.from(PlayDataBean.class));
		// A null from findAll becomes an empty list, so callers can use size and isEmpty without a
		// check.
		return all == null ? Collections.<PlayDataBean>emptyList() : all;
	}

	/**
	 * Writes a favourite row straight to the local database, with a URL built from the id.
	 */
	private static void savedOffline(String tvId, String title) throws Exception {
		PlayDataBean favourite = new PlayDataBean();
		favourite.setTvId(tvId);
		favourite.setTitle(title);
		favourite.setUrl("http://203.0.113.10:9995/video/" + tvId + ".mp4");
		// The update time is stored as a string of epoch milliseconds, 60000 ms before now.
		favourite.setUpdata(String.valueOf(System.currentTimeMillis() - 60000));
		ApplicationData.getDbUtils().save(favourite);
	}

	@Test
	public void coursesShowTheBannerAndEachCategoryWithItsVideos() {
		FineColumnsFragmentActivity courses = courses();
		assertEquals("精品栏目", text(courses, R.id.tv_title_view_title));
		assertEquals("一日三餐怎么吃", text(banner(courses), R.id.title_tv));
		View diabetes = courseRow(courses, "糖尿病推荐");
		// The diabetes row's grid holds four videos; indexes 0 and 3 are its first and last.
		assertEquals(4, ((GridView) diabetes.findViewById(R.id.gridview)).getCount());
		assertEquals("认识糖尿病", titleIn(diabetes, 0));
		assertEquals("低血糖的急救", titleIn(diabetes, 3));
		assertEquals("认识高血压", titleIn(courseRow(courses, "高血压推荐"), 0));
		assertEquals("主食的粗细搭配", titleIn(courseRow(courses, "健康饮食推荐"), 1));
		// the row above the last one laid out keeps its own videos for its grid's next layout
		View above = ((ListView) courses.findViewById(R.id.file_coumns_lv)).getChildAt(0);
		assertEquals("高血压推荐", text(above, R.id.tv_dc_list_item_title_name));
		GridView grid = (GridView) above.findViewById(R.id.gridview);
		// getView with a null convert view builds a new cell from the adapter, so this checks the
		// data the grid holds, not what was drawn.
		assertEquals("认识高血压", text(grid.getAdapter().getView(0, null, grid), R.id.imageview1_tv));
	}

	@Test
	public void aVideoWithACommaInItsTitleOpensAndTheCoursesAreBuiltAfreshOnReturn() {
		ActivityController<FineColumnsFragmentActivity> shown = Robolectric.buildActivity(FineColumnsFragmentActivity.class).setup();
		FineColumnsFragmentActivity courses = courses(shown);
		View diabetes = courseRow(courses, "糖尿病推荐");
		// This video is chosen because its title contains a comma; clicking it must still open the
		// player with id 103.
		assertEquals("胰岛素的注射,部位与手法", titleIn(diabetes, 2));
		((ViewGroup) diabetes.findViewById(R.id.gridview)).getChildAt(2).findViewById(R.id.imageview1_bg).performClick();
		assertEquals(PlayVideoFragmentActivity.class.getName(), startedBy(courses));
		// The opened video's id is read from the static ApplicationData.VideoId.
		assertEquals("103", ApplicationData.VideoId);

		// back from the player the list is asked for again; it holds each category once
		ListView rows = (ListView) courses.findViewById(R.id.file_coumns_lv);
		// The old adapter is kept so that the wait below ends only when a new adapter object is
		// set, that is, after the reload.
		ListAdapter before = rows.getAdapter();
		// Drives the activity through the calls it gets when the user comes back from the player.
		shown.pause().stop().restart().start().resume();
		waitFor("the courses again", () -> rows.getAdapter() != before);
		assertEquals(3, courses.mVideo.size());
		// After the reload there are still 3 entries in mVideo and one more in mVideoComent;
		// appended data would double these counts.
		assertEquals(1 + 3, courses.mVideoComent.size());
	}

	@Test
	public void aCategoryShowsItsVideosRefreshesByPullAndPagesByLoadMore() {
		FineColumnsFragmentActivity courses = courses();
		// Clicking the category row's title area opens that category's screen, which next()
		// returns.
		courseRow(courses, "糖尿病推荐").findViewById(R.id.rel_dc_list_item_title).performClick();
		Activity category = next(courses);
		assertEquals("糖尿病", text(category, R.id.tv_title_view_title));
		GridView videos = (GridView) category.findViewById(R.id.gridview);
		// A first page holds 10 videos.
		waitFor("a page of videos", () -> videos.getAdapter() != null && videos.getAdapter().getCount() == 10);
		View pull = category.findViewById(R.id.main_pull_refresh_view);

		pulled(videos, 9, pull, 300, 60, 12); // up from the last row: the next page
		// Index 11 is the last of the 12 videos after the second page.
		assertEquals("妊娠糖尿病", text(videos.getAdapter().getView(11, null, videos), R.id.imageview1_tv));
		pulled(videos, 0, pull, 100, 360, 10); // down from the first row: the first page again
		assertEquals("认识糖尿病", text(videos.getAdapter().getView(0, null, videos), R.id.imageview1_tv));

		// the grid is scrolled as a pull's reload starts, before the screen lays out again
		backend.stop(); // the network is gone
		drag(pull, 100, 360);
		// The category activity's list of shown videos; the loop below watches it empty.
		List<?> shown = ((HealthFragmentActivity) category).mComentDataEntity;
		// Main-looper tasks are run one at a time until the reload has cleared the list, capped at
		// 100 tasks so the loop ends even if it never empties.
		for (int task = 0; task < 100 && !shown.isEmpty(); task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The grid is scrolled in the gap after the data is cleared but before a new layout. The
		// test then needs the failure toast and an empty grid.
		videos.scrollListBy(300);
		waitFor("the failure", () -> "网络不给力！".equals(toast()));
		assertEquals(0, videos.getChildCount());
	}

	@Test
	public void aVideoPlaysKeepsItsPositionAndBecomesAFavourite() throws Exception {
		FineColumnsFragmentActivity courses = courses();
		// Clicking the banner opens the player; shown() gives its controller so the test can pause
		// it.
		banner(courses).findViewById(R.id.title_bg).performClick();
		ActivityController<? extends Activity> player = shown(courses);
		Activity play = player.get();
		assertEquals("一日三餐怎么吃", text(play, R.id.tv_title_view_title));
		VideoView video = (VideoView) play.findViewById(R.id.video_view);
		ShadowVideoView screen = shadowOf(video);
		// The player was given the banner video's URL, built from id 301.
		assertEquals("http://203.0.113.10:9995/video/301.mp4", screen.getVideoURIString());
		screen.setDuration(600000);
		// Setting a duration and then calling the prepared listener, here with a null player,
		// makes the video ready to play.
		screen.getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());
		video.seekTo(95000); // played to 1:35
		player.pause();
		// Pausing the player stores the position under the video id as the string "95000".
		assertEquals("95000", PreferencesUtils.getString(play, "301"));

		// logged out, the favourite is kept in the app's database
		click(play, R.id.btn_title_view_right);
		assertEquals("已收藏", text(play, R.id.btn_title_view_right));
		// With no login the favourite goes only to the local database, holding the id and title.
		assertEquals("301", saved().get(0).getTvId());
		assertEquals("一日三餐怎么吃", saved().get(0).getTitle());

		// played again, it goes on from where it was left
		Activity again = kept(start(PlayVideoFragmentActivity.class, play.getIntent()));
		VideoView videoAgain = (VideoView) again.findViewById(R.id.video_view);
		shadowOf(videoAgain).setDuration(600000);
		shadowOf(videoAgain).getOnPreparedListener().onPrepared(null);
		// Once prepared, the new player seeks to the 95000 ms stored when the first one paused.
		assertEquals(95000, videoAgain.getCurrentPosition());
		assertEquals("已收藏", text(again, R.id.btn_title_view_right));

		// logged in, it is marked on the server
		loggedIn();
		// The first player's intent is reused so the same video id reaches the new instance.
		Activity online = kept(start(PlayVideoFragmentActivity.class, play.getIntent()));
		click(online, R.id.btn_title_view_right);
		// The server records the favourite against user 1.
		waitFor("the server's favourite", () -> backend.videos.favourites(1).equals(Arrays.asList("301")));
		assertEquals("已收藏", text(online, R.id.btn_title_view_right));
	}

	@Test
	public void loggedOutTheFavouritesComeFromTheDatabase() throws Exception {
		savedOffline("101", "认识糖尿病");
		savedOffline("202", "在家量血压");
		// A stored position of 95000 ms is set for video 101 only.
		PreferencesUtils.putString(ApplicationData.context, "101", "95000");
		MyFaverFragment favourites = kept(start(MyFaverFragment.class));
		ListView rows = (ListView) favourites.findViewById(R.id.favorite_lv);
		// Two favourites plus two fixed rows; the favourites sit at positions 1 and 2.
		assertEquals(2 + 2, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(1, null, rows);
		assertEquals("认识糖尿病", text(first, R.id.coutent_tv));
		// 95000 ms is 95 s, shown as 01:35 in minutes and seconds.
		assertEquals("已经观看：01:35", text(first, R.id.watch_time_tv));
		// Video 202 has no stored position, so it shows the text for an unwatched video.
		assertEquals("未观看", text(rows.getAdapter().getView(2, null, rows), R.id.watch_time_tv));

		// Position 2 is the second favourite, so the player opens with id 202.
		rows.performItemClick(null, 2, 0);
		assertEquals(PlayVideoFragmentActivity.class.getName(), startedBy(favourites));
		assertEquals("202", ApplicationData.VideoId);

		// The title's right button switches the rows to show their delete icons.
		click(favourites, R.id.btn_title_view_right);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.delect_im).performClick();
		assertEquals(1, saved().size());
		assertEquals("在家量血压", text(rows.getAdapter().getView(1, null, rows), R.id.coutent_tv));
		// After the delete one database row is left and the remaining favourite moves up to
		// position 1.
		assertEquals(1 + 2, rows.getAdapter().getCount());
	}

	@Test
	public void loadMorePagesThroughMoreThanTenFavouritesToTheEnd() throws Exception {
		// Seeds 12 favourites, ids 101 to 112, two more than a page holds.
		for (int tvId = 101; tvId <= 112; tvId++) {
			savedOffline(String.valueOf(tvId), "视频" + tvId);
		}
		loggedIn();
		MyFaverFragment favourites = kept(start(MyFaverFragment.class));
		ListView rows = (ListView) favourites.findViewById(R.id.favorite_lv);
		// The first page holds 10 favourites plus the two fixed rows.
		waitFor("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10 + 2);
		loadMore(rows);
		later(2000);
		waitFor("the second page", () -> rows.getAdapter().getCount() == 12 + 2);
		loadMore(rows);
		later(2000);
		// The third load finds nothing more: the footer shows its no-content text and the count
		// stays at 12 favourites.
		waitFor("the end", () -> footerText(rows).equals("暂无内容"));
		assertEquals(12 + 2, rows.getAdapter().getCount());
	}

	@Test
	public void loggedInTheFavouritesComeFromTheServerAndDeletedStayDeleted() throws Exception {
		savedOffline("101", "认识糖尿病");
		loggedIn();
		MyFaverFragment favourites = kept(start(MyFaverFragment.class));
		ListView rows = (ListView) favourites.findViewById(R.id.favorite_lv);
		waitFor("the server's favourites", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 + 2);
		// Once the list has loaded, the server holds the id saved locally before login.
		assertEquals(Arrays.asList("101"), backend.videos.favourites(1));
		assertEquals("认识糖尿病", text(rows.getAdapter().getView(1, null, rows), R.id.coutent_tv));

		rows.performItemClick(null, 1, 0);
		assertEquals(PlayVideoFragmentActivity.class.getName(), startedBy(favourites));

		click(favourites, R.id.btn_title_view_right);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.delect_im).performClick();
		waitFor("the deletion", () -> rows.getAdapter().getCount() == 0 + 2);
		// Deleting while logged in removes the favourite on the server.
		assertTrue(backend.videos.favourites(1).isEmpty());

		MyFaverFragment reopened = kept(start(MyFaverFragment.class));
		ListView again = (ListView) reopened.findViewById(R.id.favorite_lv);
		waitFor("the server's answer", () -> again.getAdapter() != null);
		assertEquals(0 + 2, again.getAdapter().getCount());
		// The local row is still there, yet the reopened list shows no favourites, so the list is
		// built from the server's answer.
		assertFalse(saved().isEmpty());
	}
}
