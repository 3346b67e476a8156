/*
 * Replacement back end (see Backend): the disease and drug search. The diseases (their drugs,
 * sport, symptom and therapy guides, recipes and foods) come from diseases.json; a search finds
 * the diseases whose name holds the text and answers their entries as groups, a page at a time.
 * The hot list puts the diseases searched and the recipes and foods opened most often first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search {

	/** Groups of results a page holds. */
	static final int PAGE = 5;

	private final JsonArray diseases;
	/** Recipes (type "1") and foods (type "2"), by type. */
	private final Map<String, JsonArray> food = new HashMap<String, JsonArray>();
	/** How often each disease was searched and each recipe or food opened, by "kind:id". */
	private final Map<String, Integer> counts = new HashMap<String, Integer>();

	Search(Backend backend) {
		JsonObject data = Backend.data("diseases.json").getAsJsonObject();
		diseases = data.getAsJsonArray("diseases");
		food.put("1", data.getAsJsonArray("recipes"));
		food.put("2", data.getAsJsonArray("foods"));
		backend.on(8000, "/diabetes/most-search.do", r -> {
			List<Object> categories = new ArrayList<Object>();
			categories.add(Backend.map("category", "疾病", "list1", hot("disease", diseases)));
			categories.add(Backend.map("category", "食疗", "list1", hot("1", food.get("1"))));
			categories.add(Backend.map("category", "食材", "list1", hot("2", food.get("2"))));
			return Backend.ok(Backend.map("category", "", "list", categories));
		});
		backend.on(8000, "/diabetes/search.do", r -> {
			List<Object> names = new ArrayList<Object>();
			for (JsonObject disease : named(r.param("name"))) {
				names.add(Backend.map("name", text(disease, "name")));
			}
			return Backend.ok(Backend.map("list", names));
		});
		backend.on(8000, "/disease/search-list.do", r -> {
			List<Object> groups = new ArrayList<Object>();
			for (JsonObject disease : named(r.param("name"))) {
				if (Backend.number(r.param("pageindex"), 1) == 1) {
					count("disease:" + text(disease, "id"));
				}
				groups.addAll(groups(disease));
			}
			return Backend.ok(Backend.map("list", Backend.page(groups, r.param("pageindex"), "" + PAGE)));
		});
		backend.on(8000, "/disease/search-detail-heal.do", r -> {
			JsonObject drug = null;
			for (JsonElement disease : diseases) {
				drug = drug != null ? drug : byId(disease.getAsJsonObject().getAsJsonArray("drugs"), r.param("id"));
			}
			if (drug == null) {
				return Backend.fail("没有这种药品");
			}
			List<Object> entries = new ArrayList<Object>();
			for (JsonElement entry : drug.getAsJsonArray("entries")) {
				entries.add(Backend.map("name", text(entry.getAsJsonObject(), "name"),
						"ingred", text(entry.getAsJsonObject(), "ingred"), "spec", text(drug, "spec")));
			}
			return Backend.ok(Backend.map("list", Collections.singletonList(Backend.map("list", entries))));
		});
		backend.on(8000, "/disease/search-detail-guide.do", r -> {
			JsonObject disease = byId(diseases, r.param("id"));
			if (disease == null) {
				return Backend.fail("没有这种疾病");
			}
			List<Object> entries = new ArrayList<Object>();
			for (JsonElement entry : disease.getAsJsonArray("therapy")) {
				entries.add(Backend.map("name", text(entry.getAsJsonObject(), "name"),
						"guide", text(entry.getAsJsonObject(), "guide")));
			}
			return Backend.ok(Backend.map("list", entries));
		});
		backend.on(8000, "/disease/search-detail-active.do", r -> guide(r.param("id"), "sport"));
		backend.on(8000, "/disease/search-detail-symptom.do", r -> guide(r.param("id"), "symptom"));
		backend.on(8000, "/disease/search-detail-food.do", r -> {
			JsonObject one = food.containsKey(r.param("type")) ? byId(food.get(r.param("type")), r.param("id")) : null;
			if (one == null) {
				return Backend.fail("没有这种食物");
			}
			count(r.param("type") + ":" + text(one, "id"));
			List<Object> entries = new ArrayList<Object>();
			entries.add(Backend.map("name", text(one, "name"), "ingred", null, "imageUrl", image(one)));
			for (JsonElement entry : one.getAsJsonArray("entries")) {
				entries.add(Backend.map("name", text(entry.getAsJsonObject(), "name"),
						"ingred", text(entry.getAsJsonObject(), "ingred"), "imageUrl", null));
			}
			return Backend.ok(Backend.map("list", Collections.singletonList(Backend.map("list", entries))));
		});
	}

	/** The diseases whose name holds the text; none for an empty text. */
	private List<JsonObject> named(String text) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement disease : diseases) {
			if (text != null && !text.trim().isEmpty() && text(disease.getAsJsonObject(), "name").contains(text.trim())) {
				found.add(disease.getAsJsonObject());
			}
		}
		return found;
	}

	/**
	 * A disease's result groups: its drugs (rows open the drug, the first row is the group's lead),
	 * its sport, symptom and therapy guides (points 3, 4, 5: the header opens the whole guide) and
	 * its recipes and foods (points 1, 2: rows open the recipe or food).
	 */
	private List<Object> groups(JsonObject disease) {
		String id = text(disease, "id"), name = text(disease, "name");
		List<Object> drugs = new ArrayList<Object>();
		drugs.add(row(id, name, "click"));
		for (JsonElement drug : disease.getAsJsonArray("drugs")) {
			drugs.add(row(text(drug.getAsJsonObject(), "id"), text(drug.getAsJsonObject(), "name"), "click"));
		}
		Map<String, Object> sport = row(id, name, "text");
		sport.put("active", summary(text(disease, "sport")));
		Map<String, Object> symptom = row(id, name, "text");
		symptom.put("active", summary(text(disease, "symptom")));
		symptom.put("symptom", text(disease, "symptom"));
		Map<String, Object> therapy = row(id, name, "category");
		therapy.put("solution", summary(text(disease.getAsJsonArray("therapy").get(0).getAsJsonObject(), "guide")));
		return Arrays.<Object>asList(group(id, name + "常用药品", "0", "nomore", drugs),
				group(id, name + "运动指导", "3", "more", Collections.<Object>singletonList(sport)),
				group(id, name + "症状", "4", "more", Collections.<Object>singletonList(symptom)),
				group(id, name + "自然疗法", "5", "more", Collections.<Object>singletonList(therapy)),
				group(id, name + "食疗方", "1", "nomore", foodRows("1", disease.getAsJsonArray("recipes"))),
				group(id, name + "宜吃食材", "2", "nomore", foodRows("2", disease.getAsJsonArray("foods"))));
	}

	private static Map<String, Object> group(String id, String type, String point, String viewTap, List<Object> rows) {
		return Backend.map("id", id, "type", type, "point", point, "viewTap", viewTap, "list1", rows);
	}

	private static Map<String, Object> row(String id, String name, String viewTap1) {
		return Backend.map("id", id, "name", name, "ingred", null, "imageUrl", null, "active", null,
				"solution", null, "symptom", null, "viewTap1", viewTap1);
	}

	private List<Object> foodRows(String type, JsonArray ids) {
		List<Object> rows = new ArrayList<Object>();
		for (JsonElement id : ids) {
			JsonObject one = byId(food.get(type), id.getAsString());
			Map<String, Object> row = row(text(one, "id"), text(one, "name"), "haspic");
			row.put("ingred", text(one.getAsJsonArray("entries").get(0).getAsJsonObject(), "ingred"));
			row.put("imageUrl", image(one));
			rows.add(row);
		}
		return rows;
	}

	/** The first part of a guide, which the result row shows. */
	private static String summary(String guide) {
		return guide.split("；")[0];
	}

	private Object guide(String id, String kind) {
		JsonObject disease = byId(diseases, id);
		return disease == null ? Backend.fail("没有这种疾病") : Backend.ok(Backend.map("guide", text(disease, kind)));
	}

	/** The hot list of one kind: most counted first, then in the data's order. */
	private synchronized List<Object> hot(String kind, JsonArray all) {
		List<JsonObject> sorted = new ArrayList<JsonObject>();
		for (JsonElement each : all) {
			sorted.add(each.getAsJsonObject());
		}
		sorted.sort((a, b) -> count(kind, b) - count(kind, a));
		List<Object> list = new ArrayList<Object>();
		for (JsonObject each : sorted) {
			list.add(Backend.map("id", text(each, "id"), "name", text(each, "name"), "disease", diseaseOf(kind, each)));
		}
		return list;
	}

	private int count(String kind, JsonObject each) {
		Integer count = counts.get(kind + ":" + text(each, "id"));
		return count == null ? 0 : count;
	}

	private synchronized void count(String key) {
		counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
	}

	/** The name of the (first) disease a hot entry belongs to; a disease belongs to itself. */
	private String diseaseOf(String kind, JsonObject each) {
		if (kind.equals("disease")) {
			return text(each, "name");
		}
		for (JsonElement disease : diseases) {
			for (JsonElement id : disease.getAsJsonObject().getAsJsonArray(kind.equals("1") ? "recipes" : "foods")) {
				if (id.getAsString().equals(text(each, "id"))) {
					return text(disease.getAsJsonObject(), "name");
				}
			}
		}
		return "";
	}

	private static String image(JsonObject one) {
		return "http://203.0.113.10:8000/img/" + text(one, "image");
	}

	private static JsonObject byId(JsonArray all, String id) {
		for (JsonElement each : all) {
			if (text(each.getAsJsonObject(), "id").equals(id)) {
				return each.getAsJsonObject();
			}
		}
		return null;
	}

	private static String text(JsonObject object, String name) {
		return object.get(name).getAsString();
	}
}
