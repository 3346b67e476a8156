/*
 * Replacement back end (see Backend): the home screen's weather, the IP-location service that the
 * app asks for its city, the version check and the feedback box.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Home {

	/** The feedback texts received, oldest first. */
	public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

	Home(Backend backend) {
		final JsonObject weather = Backend.data("weather.json").getAsJsonObject();
		final JsonObject places = Backend.data("places.json").getAsJsonObject();
		backend.on(9995, "/home/weather.do", r -> {
			String city = r.param("cityname") == null ? "" : r.param("cityname").replace("市", "");
			JsonElement today = weather.get(city);
			if (today == null) {
				return Backend.fail("没有找到" + r.param("cityname") + "的天气");
			}
			Map<String, Object> data = Backend.map("list", Collections.singletonList(today));
			return Backend.ok(data);
		});
		backend.on(80, "/location/ip", r -> {
			String address = places.get("default").getAsString();
			for (Map.Entry<String, JsonElement> place : places.entrySet()) {
				if (r.remote.startsWith(place.getKey())) {
					address = place.getValue().getAsString();
				}
			}
			return Backend.map("status", 0, "content", Backend.map("address", address));
		});
		backend.on(9995, "/sys/version.do", r -> {
			JsonObject version = Backend.data("version.json").getAsJsonObject();
			return Backend.ok(backend.gson.fromJson(version, Map.class));
		});
		backend.on(9995, "/customer/postfeedback.do", r -> {
			if (backend.accounts.signedIn(r) == null) {
				return Backend.fail("请先登录");
			}
			feedback.add(r.param("content"));
			return Backend.ok(null);
		});
	}
}
