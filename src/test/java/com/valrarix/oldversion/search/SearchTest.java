/*
 * Drives the disease search screen against the test back end: hot searches, suggestions while
 * typing, grouped results paged by load-more, and the detail screens a result opens. Results live
 * in search.drugList, and waiting on its size is how every search or load-more is detected. The
 * results list has a header, so group maps a group index to an adapter position one higher.
 * Screens opened from results are shown through next from AreaTest, which also keeps them so they
 * leave the event bus after the test. The failure test stops and restarts the back end between
 * steps, calling failed to drain each failure toast before the next request.
 */
package com.valrarix.oldversion.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.Backend;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.drogsersh.DietaryAftercareFragmentActivity;
import com.valrarix.oldversion.activity.drogsersh.TFSearchActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Disease search: hot searches, suggestions, results and the screens a result opens. */
public class SearchTest extends AreaTest {

	/**
	 * Opens the search screen. Robolectric answers getCurrentFocus() from a field of its own, where a
	 * phone answers the search box that the layout focuses; the screen asks for it while starting.
	 */
	private TFSearchActivity openSearch() {
		// The focus has to be set before setup because the screen asks for it while starting, and
		// the search box only exists once setup has inflated the layout.
		ActivityController<TFSearchActivity> controller = Robolectric.buildActivity(TFSearchActivity.class);
		shadowOf(controller.get()).setCurrentFocus(new View(controller.get()));
		TFSearchActivity search = kept(controller.setup().get());
		// Once the layout exists, focus moves to the real search box, so later typing sees what a
		// phone would.
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.auto_edit));
		return search;
	}

	private static void search(TFSearchActivity search, String text, int groups) {
		type(search, R.id.auto_edit, text);
		click(search, R.id.btn_title_view_right1);
		// The number of groups in drugList is the only reply signal; 0 is a valid count for a
		// search that matches nothing.
		waitFor(groups + " groups", () -> search.drugList.size() == groups);
	}

	/** Waits for the failed request's toast, so that it can't reach a back end started after it. */
	private static void failed() {
		waitFor("the failure", () -> "请检查您的网络！".equals(toast()));
		// Resetting the toasts means the next failed() waits for a new failure instead of matching
		// this one.
		ShadowToast.reset();
	}

	private static void loadMore(TFSearchActivity search, int groups) {
		loadMore((ListView) search.findViewById(R.id.search_lv));
		later(2000);
		// One load-more is expected to add a whole page of groups, for example 5 becoming 10.
		waitFor(groups + " groups", () -> search.drugList.size() == groups);
	}

	/** Group i of the results, as the list makes it. */
	private static View group(Activity search, int i) {
		ListView results = (ListView) search.findViewById(R.id.search_lv);
		// Position 0 is the header, so group 0 is adapter position 1.
		return results.getAdapter().getView(i + 1, null, results);
	}

	/** Row i of a group. */
	private static View row(View group, int i) {
		ListView rows = (ListView) group.findViewById(R.id.drop_mylistview);
		// A group's inner list has no header, so row index i is used as the position unchanged.
		return rows.getAdapter().getView(i, null, rows);
	}

	@Test
	public void hotSearchesShowByCategoryAndADiseaseNameSearchesIt() {
		TFSearchActivity search = openSearch();
		ListView hot = (ListView) search.findViewById(R.id.hot_listview);
		// The hot list has three categories: diseases, diet therapy and foods.
		waitFor("the hot list", () -> hot.getChildCount() == 3);
		View diseases = hot.getChildAt(0);
		assertEquals("热门搜索", text(diseases, R.id.drug_introduce_tv));
		assertEquals("疾病", text(diseases, R.id.drug_name2));
		ViewGroup names = (ViewGroup) diseases.findViewById(R.id.gridview2);
		assertEquals("糖尿病", text(names.getChildAt(0), R.id.drug_name3));
		assertEquals("高血压", text(names.getChildAt(2), R.id.drug_name3));
		assertEquals("食疗", text(hot.getChildAt(1), R.id.drug_name));
		assertEquals("食材", text(hot.getChildAt(2), R.id.drug_name));
		ViewGroup foods = (ViewGroup) hot.getChildAt(2).findViewById(R.id.gridview);
		assertEquals("燕麦", text(foods.getChildAt(0), R.id.drug_name3));

		// Tapping a hot disease name searches it at once; its results have 5 groups.
		names.getChildAt(2).findViewById(R.id.drug_name3).performClick();
		later(2000);
		waitFor("the results", () -> search.drugList.size() == 5);
		assertEquals("高血压常用药品", text(group(search, 0), R.id.drug_introduce_tv));
	}

	@Test
	public void typingSuggestsNamesAndChoosingOneSearchesIt() {
		TFSearchActivity search = openSearch();
		ListView suggestions = (ListView) search.findViewById(R.id.auto_listview);
		for (String typed : new String[] { "高", "高血", "高血脂" }) {
			ListAdapter before = suggestions.getAdapter();
			type(search, R.id.auto_edit, typed);
			// Every keystroke brings a new adapter, so each step waits for the adapter object to
			// change before typing the next.
			waitFor("suggestions for " + typed, () -> suggestions.getAdapter() != before);
		}
		assertEquals(1, suggestions.getAdapter().getCount());
		assertEquals("高血脂", text(suggestions.getAdapter().getView(0, null, suggestions), R.id.auto_content));
		type(search, R.id.auto_edit, "糖");
		waitFor("suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals("妊娠糖尿病", text(suggestions.getAdapter().getView(1, null, suggestions), R.id.auto_content));

		// Position 1 is the second suggestion; no row view is needed for the click.
		suggestions.performItemClick(null, 1, 1);
		waitFor("the results", () -> search.drugList.size() == 5);
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_lv).getVisibility());
		assertEquals("妊娠糖尿病常用药品", text(group(search, 0), R.id.drug_introduce_tv));

		type(search, R.id.auto_edit, "");
		// Clearing the box gives the empty-content toast.
		assertEquals("内容不能为空！", toast());
	}

	@Test
	public void searchShowsGroupsPagesOnLoadMoreAndSaysWhenNothingMatches() {
		TFSearchActivity search = openSearch();
		search(search, "糖尿病", 5);
		assertEquals("糖尿病常用药品", text(group(search, 0), R.id.drug_introduce_tv));
		assertEquals("盐酸二甲双胍片", text(row(group(search, 0), 1), R.id.drug_introduce_name_tv));
		assertEquals("饭后1小时开始运动", text(row(group(search, 1), 0), R.id.drug_introduce_name_tv2));
		assertEquals("控制每天的总热量", text(row(group(search, 3), 0), R.id.title_tv6));
		assertEquals("苦瓜炒鸡蛋", text(row(group(search, 4), 0), R.id.drug_introduce_name_tv1));
		// The second page takes 5 groups to 10; group 6 is the second group of that page.
		loadMore(search, 10);
		assertEquals("妊娠糖尿病常用药品", text(group(search, 6), R.id.drug_introduce_tv));

		// a new search pages from its own first page
		search(search, "糖尿病", 5);
		loadMore(search, 10);
		assertEquals("糖尿病宜吃食材", text(group(search, 5), R.id.drug_introduce_tv));

		search(search, "感冒", 0);
		waitFor("the no-data panel", () -> search.findViewById(R.id.nomar_rl).getVisibility() == View.VISIBLE
				&& search.findViewById(R.id.search_lv).getVisibility() == View.GONE);
		assertEquals("“感冒”", text(search, R.id.nomar_data2));
	}

	@Test
	public void aSearchAPullOrASuggestionThatFailsLeavesNoStaleResultsInTheList() throws IOException {
		TFSearchActivity search = openSearch();
		ListView results = (ListView) search.findViewById(R.id.search_lv);
		// each empties the results before it asks again; with no reply the list must not go on
		// counting the old rows, which a touch would read from the emptied lists
		search(search, "糖尿病", 5);
		backend.stop(); // the network is gone
		click(search, R.id.btn_title_view_right1);
		// A count of 0 + 2 is just the header and footer: the old five groups must be gone as soon
		// as the request is sent.
		assertEquals(0 + 2, results.getCount());
		failed();

		// A fresh back end replaces the stopped one, so the next search can succeed again.
		backend = Backend.start().useAsProxy();
		search(search, "糖尿病", 5);
		backend.stop();
		// Dragging the list down starts a pull refresh, which fails with the back end stopped.
		drag(results, 5, 400);
		later(2000);
		// As with the failed search, the pull must leave only the header and footer behind.
		assertEquals(0 + 2, results.getCount());
		failed();

		backend = Backend.start().useAsProxy();
		search(search, "糖尿病", 5);
		ListView suggestions = (ListView) search.findViewById(R.id.auto_listview);
		ListAdapter before = suggestions.getAdapter();
		type(search, R.id.auto_edit, "糖");
		waitFor("suggestions", () -> suggestions.getAdapter() != before);
		backend.stop();
		// Choosing a suggestion also starts a search, and with no back end it must empty the old
		// results as well.
		suggestions.performItemClick(null, 1, 1);
		assertEquals(0 + 2, results.getCount());
	}

	@Test
	public void aResultOpensTheDrugSportSymptomTherapyAndDietScreens() {
		TFSearchActivity search = openSearch();
		search(search, "糖尿病", 5);

		row(group(search, 0), 1).performClick();
		Activity drug = next(search);
		// The drug's name is shortened in the title bar.
		assertEquals("盐酸二甲双胍...", text(drug, R.id.tv_title_view_title));
		ListView entries = (ListView) drug.findViewById(R.id.drug_name_listview);
		// A count of 4 includes the header, so position 1 is the first entry.
		waitFor("the drug", () -> entries.getAdapter() != null && entries.getAdapter().getCount() == 4);
		View first = entries.getAdapter().getView(1, null, entries);
		assertEquals("成分", text(first, R.id.drug_introduce_tv));
		assertEquals("盐酸二甲双胍", text(first, R.id.coument_tv));

		// In the sport and symptom groups, the group's own panel opens the screen, not one of its
		// rows.
		group(search, 1).findViewById(R.id.drop_rl5).performClick();
		Activity sport = next(search);
		assertEquals("糖尿病运动指导", text(sport, R.id.tv_title_view_title));
		waitFor("the sport guide", () -> text(sport, R.id.sport_tv).startsWith("饭后1小时开始运动\n以快走"));

		group(search, 2).findViewById(R.id.drop_rl5).performClick();
		Activity symptom = next(search);
		waitFor("the symptoms", () -> text(symptom, R.id.sport_tv).startsWith("多饮、多尿、多食\n体重下降"));

		// For the therapy group, the title inside the row is what gets tapped.
		row(group(search, 3), 0).findViewById(R.id.title_tv6).performClick();
		Activity therapy = next(search);
		ListView guides = (ListView) therapy.findViewById(R.id.drug_name_listview);
		waitFor("the therapy", () -> guides.getAdapter() != null && guides.getAdapter().getCount() == 3);
		assertEquals("运动疗法", text(guides.getAdapter().getView(1, null, guides), R.id.drug_introduce_tv));

		// the result asks for the recipe and opens the diet screen, which shows what arrives
		row(group(search, 4), 0).performClick();
		Activity diet = next(search);
		assertTrue(diet instanceof DietaryAftercareFragmentActivity);
		assertEquals("苦瓜炒鸡蛋", text(diet, R.id.tv_title_view_title));
		ListView recipe = (ListView) diet.findViewById(R.id.drug_name_listview);
		waitFor("the recipe", () -> recipe.getAdapter() != null && recipe.getAdapter().getCount() == 4);
		// Position 2 is the second entry after the header, the preparation steps.
		View steps = recipe.getAdapter().getView(2, null, recipe);
		assertEquals("做法", text(steps, R.id.drug_introduce_tv1));
		assertTrue(text(steps, R.id.coument_tv2).startsWith("苦瓜去瓤切片焯水\n"));
	}
}
