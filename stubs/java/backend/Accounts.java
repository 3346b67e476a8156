/*
 * Replacement back end (see Backend): the users, their logins and profiles. A user's password is
 * kept as md5(plain): login and chgpsw.do send that md5, regist.do and findpsw2.do send the plain
 * password; the login headers carry md5(md5(plain) + imei). The SMS codes that register and
 * password recovery need go to the outbox; the pictures users upload are kept by Backend.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BiConsumer;

public class Accounts {

	public static class User {
		public long id;
		public String phone, pswMd5, nick, header, height, weight, gender, age, birthday,
				activityLevel, nativePlace;
	}

	private final List<User> users = new ArrayList<User>();
	/** The last SMS code sent to each phone, until it is used. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();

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
		backend.on(9995, "/sys/validcode.do", r -> byPhone(r.param("phone")) != null ? Backend.fail("该手机号已注册")
				: sendCode(backend, r.param("phone")));
		backend.on(9995, "/customer/regist.do", r -> {
			synchronized (this) {
				if (byPhone(r.param("user")) != null) {
					return Backend.fail("该手机号已注册");
				}
				if (!takeCode(r.param("user"), r.param("vd"))) {
					return Backend.fail("验证码错误");
				}
				User user = new User();
				user.phone = r.param("user");
				user.pswMd5 = md5(r.param("psw"));
				user.nick = r.param("nick");
				user.height = user.weight = user.gender = user.age = user.activityLevel = "0";
				add(user);
				return Backend.ok(null);
			}
		});
		backend.on(9995, "/customer/findpsw1.do", r -> byPhone(r.param("phone")) == null ? Backend.fail("该手机号未注册")
				: sendCode(backend, r.param("phone")));
		backend.on(9995, "/customer/findpsw2.do", r -> {
			synchronized (this) {
				User user = byPhone(r.param("phone"));
				if (user == null || !takeCode(user.phone, r.param("vd"))) {
					return Backend.fail("验证码错误");
				}
				user.pswMd5 = md5(r.param("psw"));
				return Backend.ok(null);
			}
		});
		backend.on(9995, "/user/personset.do", r -> {
			User user = signedIn(r);
			return user == null ? Backend.fail("请先登录") : Backend.ok(Backend.map("nick", user.nick,
					"birthday", user.birthday, "sex", user.gender, "headurl", user.header,
					"height", user.height, "weight", user.weight));
		});
		change(backend, "/user/chgnick.do", "nick", (user, value) -> user.nick = value);
		change(backend, "/user/chggender.do", "sex", (user, value) -> user.gender = value);
		change(backend, "/user/chgbirthday.do", "birthday", (user, value) -> user.birthday = value);
		change(backend, "/user/chgheight.do", "height", (user, value) -> user.height = value);
		change(backend, "/user/chgweight.do", "weight", (user, value) -> user.weight = value);
		backend.on(9995, "/user/chgpsw.do", r -> {
			synchronized (this) {
				User user = signedIn(r);
				if (user == null || !user.pswMd5.equals(r.param("oldpsw"))) {
					return Backend.fail(user == null ? "请先登录" : "原密码错误");
				}
				user.pswMd5 = r.param("newpsw");
				return Backend.ok(null);
			}
		});
		backend.on(9995, "/user/chgheader.do", r -> {
			synchronized (this) {
				User user = signedIn(r);
				if (user == null || r.file("header") == null) {
					return Backend.fail(user == null ? "请先登录" : "请选择头像");
				}
				user.header = backend.keep(r.file("header"));
				return Backend.ok(Backend.map("msg", "头像修改成功", "header", user.header));
			}
		});
	}

	/** An endpoint that stores one field of the signed-in user. */
	private void change(Backend backend, String path, String param, BiConsumer<User, String> store) {
		backend.on(9995, path, r -> {
			synchronized (this) {
				User user = signedIn(r);
				if (user == null) {
					return Backend.fail("请先登录");
				}
				store.accept(user, r.param(param));
				return Backend.ok(null);
			}
		});
	}

	/** Sends a new code to the phone through the SMS gateway (the outbox). */
	private synchronized Map<String, Object> sendCode(Backend backend, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		backend.sms(phone, "您的验证码是" + code);
		return Backend.ok(Backend.map("msg", "验证码已发送，请注意查收"));
	}

	/** Whether the code is the one last sent to the phone; a right code is used up. */
	private synchronized boolean takeCode(String phone, String code) {
		return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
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
