/*
 * Replacement back end (see Backend): the readings of the meters and the bracelet, kept per user
 * and listed newest first in pages. A new reading and each list are assessed (sign, suggest) from
 * devices.json by the range that the reading, or the list's newest one, falls in.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Devices {

	/** The sugar readings stored, oldest first: user, id, time, number, status, Ismanual. */
	public final List<Map<String, Object>> sugar = new ArrayList<Map<String, Object>>();
	/** The pressure readings stored, oldest first: user, id, time, high, low, heartRate, Ismanual. */
	public final List<Map<String, Object>> pressure = new ArrayList<Map<String, Object>>();
	/** The step counts uploaded, oldest first: user, id, createTime, numberofsteps, heartRate. */
	public final List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>();

	private final JsonObject ranges = Backend.data("devices.json").getAsJsonObject();

	Devices(final Backend backend) {
		backend.on(9995, "/diabetes/addbloodsugar.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			if (user == null) {
				return Backend.fail("请先登录");
			}
			if (value(r.param("bloodsugar")) == null) {
				return Backend.fail("请输入正确的血糖值");
			}
			return Backend.ok(assess("sugar", add(sugar, user.id, "time", r.param("time"),
					"number", r.param("bloodsugar"), "status", r.param("status"), "Ismanual", r.param("Ismanual"))));
		});
		backend.on(9995, "/diabetes/addbloodpresure.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			if (user == null) {
				return Backend.fail("请先登录");
			}
			if (value(r.param("High")) == null || value(r.param("low")) == null) {
				return Backend.fail("请输入正确的血压值");
			}
			return Backend.ok(assess("pressure", add(pressure, user.id, "time", r.param("time"),
					"high", r.param("High"), "low", r.param("low"), "heartRate", r.param("heartRate"),
					"Ismanual", r.param("Ismanual"))));
		});
		backend.on(9995, "/diabetes/uploadstep.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			if (user == null) {
				return Backend.fail("请先登录");
			}
			add(steps, user.id, "createTime", r.param("createTime"), "numberofsteps", r.param("numberofsteps"),
					"heartRate", r.param("heartRate"));
			return Backend.ok(null);
		});
		backend.on(9995, "/diabetes/getbloodsugarist.do", r -> list(backend, r, "sugar", sugar, "time",
				each -> Backend.map("id", each.get("id"), "number", each.get("number"), "time", each.get("time"),
						"status", each.get("status"))));
		backend.on(9995, "/diabetes/getbloodpresureist.do", r -> list(backend, r, "pressure", pressure, "time",
				each -> Backend.map("id", each.get("id"), "time", each.get("time"), "high", each.get("high"),
						"low", each.get("low"), "heartRate", text(each.get("heartRate")))));
		backend.on(9995, "/diabetes/getbraceletlist.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			return list(backend, r, "steps", steps, "createTime", each -> {
				double stepCount = number(each.get("numberofsteps"));
				// 步长约为身高的 0.45 倍；消耗（大卡）= 体重（千克）× 距离（千米）× 1.036
				long distance = Math.round(stepCount * number(user.height) * 0.45 / 100);
				long calories = Math.round(number(user.weight) * distance / 1000.0 * 1.036);
				return Backend.map("id", each.get("id"), "time", each.get("createTime"),
						"heartrate", text(each.get("heartRate")), "distance", String.valueOf(distance), "cursor", "",
						"numberofsteps", each.get("numberofsteps"), "shrinkage", String.valueOf(calories));
			});
		});
	}

	/** Stores a reading for the user of that id, given as name, value pairs; returns it. */
	public Map<String, Object> add(List<Map<String, Object>> readings, long user, Object... fields) {
		synchronized (readings) {
			Map<String, Object> reading = Backend.map(fields);
			reading.put("user", user);
			reading.put("id", String.valueOf(readings.size() + 1));
			readings.add(reading);
			return reading;
		}
	}

	/** A page of the signed-in user's readings, newest first, with the assessment of the newest. */
	private Object list(Backend backend, Backend.Request r, String kind, List<Map<String, Object>> readings,
			String time, Function<Map<String, Object>, Map<String, Object>> item) {
		Accounts.User user = backend.accounts.signedIn(r);
		if (user == null) {
			return Backend.fail("请先登录");
		}
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		synchronized (readings) {
			for (Map<String, Object> each : readings) {
				if (each.get("user").equals(user.id)) {
					mine.add(0, each);
				}
			}
		}
		mine.sort((a, b) -> Double.compare(number(b.get(time)), number(a.get(time))));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> each : Backend.page(mine, r.param("pageindex"), r.param("pagecount"))) {
			items.add(item.apply(each));
		}
		Map<String, Object> data = mine.isEmpty() ? Backend.map("sign", "", "suggest", "")
				: assess(kind, mine.get(0));
		data.put("cursor", "");
		data.put("list", items);
		return Backend.ok(data);
	}

	/**
	 * The sign and suggest of the first of the kind's ranges in devices.json that holds the reading:
	 * a range holds it when each of its bounds is above the reading's value of the same name.
	 */
	private Map<String, Object> assess(String kind, Map<String, Object> reading) {
		JsonElement table = ranges.get(kind);
		if (table.isJsonObject()) {
			// 血糖按测量时间分范围：1 餐前，其余为餐后
			table = table.getAsJsonObject().get("1".equals(reading.get("status")) ? "1" : "2");
		}
		for (JsonElement each : (JsonArray) table) {
			JsonObject range = each.getAsJsonObject();
			boolean holds = true;
			for (Map.Entry<String, JsonElement> bound : range.entrySet()) {
				if (!bound.getKey().equals("sign") && !bound.getKey().equals("suggest")) {
					holds &= number(reading.get(bound.getKey())) < bound.getValue().getAsDouble();
				}
			}
			if (holds) {
				return Backend.map("sign", range.get("sign").getAsString(), "suggest",
						range.get("suggest").getAsString());
			}
		}
		return Backend.map("sign", "", "suggest", "");
	}

	/** The number a text holds, or null. */
	private static Double value(Object text) {
		try {
			return Double.valueOf(String.valueOf(text));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double number(Object text) {
		Double value = value(text);
		return value == null ? 0 : value;
	}

	private static String text(Object value) {
		return value == null ? "0" : String.valueOf(value);
	}
}
