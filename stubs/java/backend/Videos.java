/*
 * Replacement back end (see Backend): the health video courses by category, from videos.json
 * (one of them is the banner), and each user's favourite videos. A favourite record has its own
 * id (id1 in the replies), which a delete names.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Videos {

	/** Favourites a page of fav.do holds. */
	static final int PAGE = 10;

	/** A favourite record of a user. */
	static class Favourite {
		String id1, tvId, createTime;
	}

	private final List<JsonObject> categories = new ArrayList<JsonObject>();
	private final Map<String, JsonObject> videos = new HashMap<String, JsonObject>();
	private final String banner;
	/** Each user's favourites, oldest first, by user id. */
	private final Map<Long, List<Favourite>> favourites = new HashMap<Long, List<Favourite>>();
	/** When each user last deleted a favourite video, by user id and tvId (ms). */
	private final Map<Long, Map<String, Long>> deleted = new HashMap<Long, Map<String, Long>>();
	private int lastFavourite;

	Videos(Backend backend) {
		JsonObject data = Backend.data("videos.json").getAsJsonObject();
		banner = data.get("banner").getAsString();
		for (JsonElement category : data.getAsJsonArray("categories")) {
			categories.add(category.getAsJsonObject());
			for (JsonElement video : category.getAsJsonObject().getAsJsonArray("videos")) {
				videos.put(text(video.getAsJsonObject(), "tvId"), video.getAsJsonObject());
			}
		}
		backend.on(9995, "/article/tvlist.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			List<Object> list = new ArrayList<Object>();
			list.add(Backend.map("id", "0", "name", "推荐", "categoryname", "推荐",
					"videolist", Collections.singletonList(video(videos.get(banner), user, "tvId"))));
			for (JsonObject category : categories) {
				List<Object> videolist = new ArrayList<Object>();
				for (JsonObject video : Backend.page(inCategory(category), r.param("pageindex"), r.param("pagecount"))) {
					videolist.add(video(video, user, "tvId"));
				}
				list.add(Backend.map("id", text(category, "id"), "name", text(category, "categoryname"),
						"categoryname", text(category, "categoryname"), "videolist", videolist));
			}
			return Backend.ok(Backend.map("list", list));
		});
		backend.on(9995, "/article/tvlistById.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			JsonObject category = null;
			for (JsonObject each : categories) {
				category = text(each, "id").equals(r.param("id")) ? each : category;
			}
			if (category == null) {
				return Backend.fail("没有这个栏目");
			}
			List<Object> list = new ArrayList<Object>();
			for (JsonObject video : Backend.page(inCategory(category), r.param("pageindex"), r.param("pagecount"))) {
				list.add(video(video, user, "id"));
			}
			return Backend.ok(Backend.map("msg", "", "list", list));
		});
		backend.on(9995, "/article/tvdetail.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			JsonObject video = videos.get(r.param("id"));
			if (user == null) {
				return Backend.fail("请先登录");
			} else if (video == null) {
				return Backend.fail("没有这个视频");
			} else if (!add(user.id, r.param("id"), r.param("createTime"))) {
				return Backend.reply("300", "已经收藏过了", null);
			}
			return Backend.ok(Backend.map("msg", "收藏成功", "list", Collections.singletonList(video(video, user, "id"))));
		});
		backend.on(9995, "/customer/fav.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			if (user == null) {
				return Backend.fail("请先登录");
			}
			// the favourites kept on the device while logged out join the user's, once each, unless
			// the user deleted that video after marking it
			List<String> ids = Backend.strings(r.param("ids"), "id"), times = Backend.strings(r.param("time"), "createTime");
			for (int i = 0; i < ids.size(); i++) {
				String time = i < times.size() ? times.get(i) : null;
				if (videos.containsKey(ids.get(i)) && !deletedSince(user.id, ids.get(i), time)) {
					add(user.id, ids.get(i), time);
				}
			}
			List<Favourite> all = newestFirst(user.id);
			int from = 0;
			for (int i = 0; i < all.size(); i++) {
				from = all.get(i).id1.equals(r.param("cursor")) ? i + 1 : from;
			}
			List<Object> list = new ArrayList<Object>();
			String cursor = r.param("cursor");
			for (Favourite favourite : all.subList(from, Math.min(all.size(), from + PAGE))) {
				JsonObject video = videos.get(favourite.tvId);
				list.add(Backend.map("id", favourite.tvId, "id1", favourite.id1, "title", text(video, "title"),
						"url", url(video), "imageUrl", image(video), "time", favourite.createTime,
						"content", text(video, "title")));
				cursor = favourite.id1;
			}
			return Backend.ok(Backend.map("cursor", cursor, "list", list));
		});
		backend.on(9995, "/customer/deleteFav.do", r -> {
			Accounts.User user = backend.accounts.signedIn(r);
			if (user == null) {
				return Backend.fail("请先登录");
			}
			synchronized (favourites) {
				List<Favourite> mine = favourites.containsKey(user.id) ? favourites.get(user.id) : new ArrayList<Favourite>();
				for (Favourite favourite : mine) {
					if (favourite.id1.equals(r.param("id"))) {
						mine.remove(favourite);
						if (!deleted.containsKey(user.id)) {
							deleted.put(user.id, new HashMap<String, Long>());
						}
						deleted.get(user.id).put(favourite.tvId, System.currentTimeMillis());
						return Backend.map("code", "200", "msg", "删除成功");
					}
				}
			}
			return Backend.map("code", "300", "msg", "没有这条收藏");
		});
	}

	/** The tvIds of a user's favourites, newest first. */
	public List<String> favourites(long user) {
		List<String> tvIds = new ArrayList<String>();
		for (Favourite favourite : newestFirst(user)) {
			tvIds.add(favourite.tvId);
		}
		return tvIds;
	}

	/** Whether the user deleted the video at or after the time (ms) it was marked. */
	private boolean deletedSince(long user, String tvId, String createTime) {
		synchronized (favourites) {
			Long at = deleted.containsKey(user) ? deleted.get(user).get(tvId) : null;
			try {
				return at != null && at >= Long.parseLong(createTime);
			} catch (NumberFormatException e) {
				return at != null;
			}
		}
	}

	/** Adds a favourite unless the user has that video already; says whether it did. */
	private boolean add(long user, String tvId, String createTime) {
		synchronized (favourites) {
			if (!favourites.containsKey(user)) {
				favourites.put(user, new ArrayList<Favourite>());
			}
			for (Favourite favourite : favourites.get(user)) {
				if (favourite.tvId.equals(tvId)) {
					return false;
				}
			}
			Favourite favourite = new Favourite();
			favourite.id1 = String.valueOf(++lastFavourite);
			favourite.tvId = tvId;
			favourite.createTime = createTime;
			favourites.get(user).add(favourite);
			return true;
		}
	}

	private List<Favourite> newestFirst(long user) {
		synchronized (favourites) {
			List<Favourite> all = favourites.containsKey(user) ? new ArrayList<Favourite>(favourites.get(user))
					: new ArrayList<Favourite>();
			Collections.reverse(all);
			return all;
		}
	}

	private List<JsonObject> inCategory(JsonObject category) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement video : category.getAsJsonArray("videos")) {
			list.add(video.getAsJsonObject());
		}
		return list;
	}

	/** A video as the lists show it, its id under the given name; id1 is the user's favourite record, if any. */
	private Map<String, Object> video(JsonObject video, Accounts.User user, String idName) {
		String id1 = "";
		for (Favourite favourite : user == null ? new ArrayList<Favourite>() : newestFirst(user.id)) {
			id1 = favourite.tvId.equals(text(video, "tvId")) ? favourite.id1 : id1;
		}
		return Backend.map(idName, text(video, "tvId"), "id1", id1, "title", text(video, "title"),
				"url", url(video), "imageUrl", image(video));
	}

	private static String url(JsonObject video) {
		return "http://203.0.113.10:9995/video/" + text(video, "tvId") + ".mp4";
	}

	private static String image(JsonObject video) {
		return "http://203.0.113.10:9995/img/" + text(video, "image");
	}

	private static String text(JsonObject object, String name) {
		return object.get(name).getAsString();
	}
}
