/*
 * Replacement back end (see Backend): the doctors by department with their evaluations (data file
 * doctors.json), and what the users do with them, kept in memory: the consultations and their chat
 * messages, the grades the users give (added to the doctor's evaluations) and the site messages
 * that tell a user a doctor has answered. A doctor answers through answer(), which the data's
 * answered consultations (consultations.json) and tests use.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Doctors {

	static class Department {
		String id, categoryname;
		List<Doctor> doctors;
	}

	static class Doctor {
		String id, name, header, level, skill, phone, content;
		int num, qaNum;
		/** Newest first. */
		List<Map<String, String>> evaluate = new ArrayList<Map<String, String>>();
		transient String category;
	}

	public static class Consultation {
		public int id;
		public String title;
		/** The chat, oldest first: type "0" from the user, "1" from the doctor. */
		public final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
		final long time = System.currentTimeMillis();
		Accounts.User user;
		Doctor doctor;
		boolean evaluated;
	}

	static class SiteMessage {
		int id;
		Consultation qa;
		String content;
		long time = System.currentTimeMillis();
		boolean read;
	}

	private final Backend backend;
	private final List<Department> departments = new ArrayList<Department>();
	private final Map<String, Doctor> doctors = new HashMap<String, Doctor>();
	/** Newest first. */
	public final List<Consultation> consultations = new ArrayList<Consultation>();
	/** Newest first. */
	private final List<SiteMessage> siteMessages = new ArrayList<SiteMessage>();
	private int lastId;

	Doctors(Backend backend) {
		this.backend = backend;
		for (JsonElement each : Backend.data("doctors.json").getAsJsonArray()) {
			Department department = backend.gson.fromJson(each, Department.class);
			departments.add(department);
			for (Doctor doctor : department.doctors) {
				doctor.category = department.categoryname;
				doctors.put(doctor.id, doctor);
			}
		}
		for (JsonElement each : Backend.data("consultations.json").getAsJsonArray()) {
			JsonObject seed = each.getAsJsonObject();
			Consultation qa = ask(backend.accounts.byPhone(seed.get("user").getAsString()),
					doctors.get(seed.get("doctor").getAsString()), seed.get("question").getAsString());
			for (JsonElement answer : seed.getAsJsonArray("answers")) {
				answer(String.valueOf(qa.id), answer.getAsString());
			}
		}
		backend.on(9995, "/doctor/list.do", this::list);
		backend.on(9995, "/doctor/listById.do", this::listById);
		backend.on(9995, "/doctor/detail.do", this::detail);
		backend.on(9995, "/doctor/isask.do", this::detail);
		backend.on(9995, "/doctor/createim.do", this::createim);
		backend.on(9995, "/doctor/im.do", this::im);
		backend.on(9995, "/doctor/postim.do", this::postim);
		backend.on(9995, "/doctor/postgrade.do", this::postgrade);
		backend.on(9995, "/user/im.do", this::userIm);
		backend.on(9995, "/user/deleteim.do", this::deleteim);
		backend.on(9995, "/user/msg.do", this::msg);
		backend.on(9995, "/user/deleteMsg.do", this::deleteMsg);
		backend.on(9995, "/user/ismsg.do", this::ismsg);
	}

	/** The doctor of consultation qaId answers it: a chat message and a site message to its user. */
	public synchronized void answer(String qaId, String text) {
		Consultation qa = consultation(qaId);
		qa.messages.add(message("1", text, ""));
		qa.doctor.qaNum++;
		SiteMessage note = new SiteMessage();
		note.id = ++lastId;
		note.qa = qa;
		note.content = qa.doctor.name + "医生回复了您的咨询：" + text;
		siteMessages.add(0, note);
	}

	private Consultation ask(Accounts.User user, Doctor doctor, String title) {
		Consultation qa = new Consultation();
		qa.id = ++lastId;
		qa.user = user;
		qa.doctor = doctor;
		qa.title = title;
		doctor.num++;
		consultations.add(0, qa);
		return qa;
	}

	private Map<String, String> message(String type, String content, String pic) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("id", String.valueOf(++lastId));
		message.put("content", content);
		message.put("pic", pic);
		message.put("time", String.valueOf(System.currentTimeMillis()));
		message.put("type", type);
		return message;
	}

	private Consultation consultation(String id) {
		for (Consultation qa : consultations) {
			if (String.valueOf(qa.id).equals(id)) {
				return qa;
			}
		}
		return null;
	}

	private static Map<String, Object> row(Doctor doctor) {
		return Backend.map("id", doctor.id, "name", doctor.name, "header", doctor.header, "level",
				doctor.level, "skill", doctor.skill, "phone", doctor.phone, "num", String.valueOf(doctor.num));
	}

	private synchronized Object list(Backend.Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Department department : Backend.page(departments, r.param("pageindex"), r.param("pagecount"))) {
			List<Object> list1 = new ArrayList<Object>();
			for (Doctor doctor : department.doctors.subList(0, Math.min(2, department.doctors.size()))) {
				list1.add(row(doctor));
			}
			list.add(Backend.map("categoryname", department.categoryname, "id", department.id, "list1", list1));
		}
		return Backend.ok(Backend.map("id", "", "total", String.valueOf(departments.size()), "list", list));
	}

	private synchronized Object listById(Backend.Request r) {
		for (Department department : departments) {
			if (department.id.equals(r.param("id"))) {
				List<Object> list = new ArrayList<Object>();
				for (Doctor doctor : Backend.page(department.doctors, r.param("pageindex"), r.param("pagecount"))) {
					list.add(row(doctor));
				}
				return Backend.ok(Backend.map("total", String.valueOf(department.doctors.size()), "list", list));
			}
		}
		return Backend.fail("没有这个科室");
	}

	/** detail.do and isask.do: the doctor, a page of evaluations, and whether the user's consultation is open. */
	private synchronized Object detail(Backend.Request r) {
		Doctor doctor = doctors.get(r.param("id"));
		Accounts.User user = backend.accounts.signedIn(r);
		if (r.path.endsWith("isask.do") && user == null) {
			return Backend.fail("请先登录");
		}
		if (doctor == null) {
			return Backend.fail("没有这位医生");
		}
		String qaId = "";
		for (Consultation qa : consultations) {
			if (qaId.isEmpty() && qa.user == user && qa.doctor == doctor) {
				qaId = String.valueOf(qa.id);
			}
		}
		int good = 0;
		for (Map<String, String> evaluation : doctor.evaluate) {
			good += "3".equals(evaluation.get("level")) ? 0 : 1;
		}
		good = doctor.evaluate.isEmpty() ? 100 : good * 100 / doctor.evaluate.size();
		Map<String, Object> detail = Backend.map("id", doctor.id, "name", doctor.name, "header",
				doctor.header, "skill", doctor.skill, "level", doctor.level, "category", doctor.category,
				"isask", qaId.isEmpty() ? "0" : "1", "qaId", qaId, "qaNum", String.valueOf(doctor.qaNum),
				"good", String.valueOf(good), "content", doctor.content,
				"evaluate", Backend.page(doctor.evaluate, r.param("pageindex"), r.param("pagecount")));
		return Backend.ok(Backend.map("list", Collections.singletonList(detail)));
	}

	private synchronized Object createim(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		Doctor doctor = doctors.get(r.param("id"));
		if (user == null || doctor == null || r.param("content") == null || r.param("content").isEmpty()) {
			return Backend.fail(user == null ? "请先登录" : "请描述您想咨询的问题");
		}
		Consultation qa = ask(user, doctor, r.param("content"));
		qa.messages.add(message("0", r.param("content"), ""));
		for (String pic : new String[] { "pic1", "pic2", "pic3" }) {
			if (r.file(pic) != null) {
				qa.messages.add(message("0", "", backend.keep(r.file(pic))));
			}
		}
		return Backend.ok(Backend.map("id", String.valueOf(qa.id)));
	}

	/** The chat, newest first: the latest page, or with a cursor the page older than that message. */
	private synchronized Object im(Backend.Request r) {
		Consultation qa = consultation(r.param("id"));
		if (qa == null) {
			return Backend.fail("暂无聊天记录");
		}
		int cursor = Backend.number(r.param("cursor"), Integer.MAX_VALUE);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = qa.messages.size() - 1; i >= 0 && list.size() < 10; i--) {
			if (Integer.parseInt(qa.messages.get(i).get("id")) < cursor) {
				list.add(qa.messages.get(i));
			}
		}
		Doctor doctor = qa.doctor;
		return Backend.ok(Backend.map("msg", "", "title", qa.title,
				"doctor", Backend.map("id", doctor.id, "name", doctor.name, "header", doctor.header,
						"level", doctor.level, "content", doctor.content, "skill", doctor.skill, "isfollow", "0"),
				"user", Backend.map("id", String.valueOf(qa.user.id), "nick", qa.user.nick, "header", qa.user.header),
				"list", list));
	}

	private synchronized Object postim(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		Consultation qa = consultation(r.param("id"));
		if (user == null || qa == null || qa.user != user) {
			return Backend.fail("请先登录");
		}
		if ("1".equals(r.param("type")) && r.file("pic") != null) {
			qa.messages.add(message("0", "", backend.keep(r.file("pic"))));
		} else if ("0".equals(r.param("type")) && r.param("content") != null && !r.param("content").isEmpty()) {
			qa.messages.add(message("0", r.param("content"), ""));
		} else {
			return Backend.fail("发送失败");
		}
		return Backend.ok(Backend.map("msg", String.valueOf(qa.messages.size())));
	}

	private synchronized Object postgrade(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		Doctor doctor = doctors.get(r.param("id"));
		if (user == null || doctor == null) {
			return Backend.fail(user == null ? "请先登录" : "没有这位医生");
		}
		if (!Arrays.asList("1", "2", "3").contains(r.param("level")) || r.param("content") == null
				|| r.param("content").isEmpty()) {
			return Backend.fail("请选择评价并输入内容");
		}
		Map<String, String> evaluation = new HashMap<String, String>();
		evaluation.put("level", r.param("level"));
		evaluation.put("name", user.nick);
		evaluation.put("time", String.valueOf(System.currentTimeMillis()));
		evaluation.put("content", r.param("content"));
		doctor.evaluate.add(0, evaluation);
		for (Consultation qa : consultations) {
			qa.evaluated |= qa.user == user && qa.doctor == doctor;
		}
		return Backend.ok(Backend.map("msg", "ok"));
	}

	/** The user's consultations, newest first, ten from the cursor (an index) on. */
	private synchronized Object userIm(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		List<Consultation> mine = new ArrayList<Consultation>();
		for (Consultation qa : consultations) {
			if (user != null && qa.user == user) {
				mine.add(qa);
			}
		}
		int from = Math.min(Backend.number(r.param("cursor"), 0), mine.size());
		List<Object> list = new ArrayList<Object>();
		for (Consultation qa : mine.subList(from, Math.min(mine.size(), from + 10))) {
			boolean replied = false;
			for (Map<String, String> message : qa.messages) {
				replied |= "1".equals(message.get("type"));
			}
			list.add(Backend.map("id", String.valueOf(qa.id), "isclose", "0", "isevaluate",
					qa.evaluated ? "1" : "0", "isreply", replied ? "1" : "0", "time", String.valueOf(qa.time),
					"title", qa.title, "doctor", Backend.map("id", qa.doctor.id, "category", qa.doctor.category,
							"name", qa.doctor.name, "voip", "", "headerUrl", qa.doctor.header)));
		}
		Map<String, Object> data = Backend.map("cursor", String.valueOf(from + list.size()), "list", list);
		return Backend.reply(user == null ? "300" : "200", user == null ? "请重新登录" : "", data);
	}

	private synchronized Object deleteim(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		if (user == null) {
			return Backend.fail("请先登录");
		}
		List<String> ids = Backend.strings(r.param("ids"), "li");// {"li":["12","13"]}
		consultations.removeIf(qa -> qa.user == user && ids.contains(String.valueOf(qa.id)));
		siteMessages.removeIf(note -> !consultations.contains(note.qa));
		return Backend.ok(null);
	}

	/** The user's site messages, newest first, read or not, a page of them. */
	private synchronized Object msg(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		if (user == null) {
			return Backend.fail("请先登录");
		}
		List<Object> list = new ArrayList<Object>();
		for (SiteMessage note : siteMessages) {
			if (note.qa.user == user) {
				list.add(Backend.map("id", String.valueOf(note.id), "id1", String.valueOf(note.id), "type", "1",
						"docId", note.qa.doctor.id, "name", note.qa.doctor.name, "headUrl", note.qa.doctor.header,
						"qatext", String.valueOf(note.qa.id), "time", String.valueOf(note.time),
						"content", note.content, "isread", note.read ? "1" : "0"));
			}
		}
		return Backend.ok(Backend.map("list", Backend.page(list, r.param("pageindex"), r.param("pagecount"))));
	}

	private synchronized Object deleteMsg(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		if (user == null) {
			return Backend.fail("请先登录");
		}
		List<String> ids = Backend.strings(r.param("ids"), "li");// {"li":["12","13"]}
		siteMessages.removeIf(note -> note.qa.user == user && ids.contains(String.valueOf(note.id)));
		return Backend.ok(null);
	}

	private synchronized Object ismsg(Backend.Request r) {
		Accounts.User user = backend.accounts.signedIn(r);
		for (SiteMessage note : siteMessages) {
			if (user != null && note.qa.user == user && String.valueOf(note.id).equals(r.param("id"))) {
				note.read = true;
				return Backend.ok(null);
			}
		}
		return Backend.fail(user == null ? "请先登录" : "没有这条消息");
	}
}
