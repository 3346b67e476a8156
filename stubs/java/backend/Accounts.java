/*
 * Replacement back end (see Backend): the users and their logins. A user's password is kept as
 * md5(plain), which is what login sends; the login headers carry md5(md5(plain) + imei).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Accounts {

	public static class User {
		public long id;
		public String phone, pswMd5, nick, header, height, weight, gender, age, birthday,
				activityLevel, nativePlace;
	}

	private final List<User> users = new ArrayList<User>();

	Accounts(Backend backend) {
		for (JsonElement each : Backend.data("users.json").getAsJsonArray()) {
			JsonObject seed = each.getAsJsonObject();
			User user = backend.gson.fromJson(seed, User.class);
			user.pswMd5 = md5(seed.get("password").getAsString());
			add(user);
		}
		backend.on(9995, "/customer/login.do", r -> {
			User user = byPhone(r.param("user"));
			if (user == null || !user.pswMd5.equals(r.param("psw"))) {
				return Backend.fail("用户名或密码错误");
			}
			return Backend.ok(userData(user));
		});
		backend.on(9995, "/customer/quit.do", r -> signedIn(r) == null ? Backend.fail("您还没有登录") : Backend.ok(null));
	}

	static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, hash));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized User add(User user) {
		user.id = users.size() + 1;
		users.add(user);
		return user;
	}

	synchronized User byPhone(String phone) {
		for (User user : users) {
			if (user.phone.equals(phone)) {
				return user;
			}
		}
		return null;
	}

	/** The user whose login headers the request carries, or null. */
	synchronized User signedIn(Backend.Request r) {
		int id = Backend.number(r.header("id"), -1);
		if (id < 1 || id > users.size()) {
			return null;
		}
		User user = users.get(id - 1);
		return md5(user.pswMd5 + r.header("imei")).equals(r.header("psw")) ? user : null;
	}

	static Map<String, Object> userData(User user) {
		return Backend.map("id", String.valueOf(user.id), "height", user.height, "weight", user.weight,
				"nick", user.nick, "header", user.header, "activityLevel", user.activityLevel,
				"nativePlace", user.nativePlace, "gender", user.gender, "age", user.age,
				"birthday", user.birthday, "phonenum", user.phone);
	}
}
