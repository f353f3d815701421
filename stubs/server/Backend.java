// Stands in for the app's backend, which can't be had: keeps its state in memory and answers the actions
// that net/api/ServerApi sends (BackendServer is its HTTP side).
package server;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Backend {
	static final int PAGE = 20;
	final String base;
	final File upDir;
	final JSONObject content;
	int lastId;
	final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	final Map<String, int[]> images = new HashMap<>();
	// every list is kept newest first
	final List<JSONObject> shares = new ArrayList<>(), comments = new ArrayList<>(), homeComments = new ArrayList<>(),
			follows = new ArrayList<>(), favs = new ArrayList<>(), convs = new ArrayList<>(), messages = new ArrayList<>(),
			events = new ArrayList<>(), reserves = new ArrayList<>(), viewpics = new ArrayList<>(), binds = new ArrayList<>(),
			feedback = new ArrayList<>();

	Backend(String base, File home, File upDir) throws Exception {
		this.base = base;
		this.upDir = upDir;
		String text = new String(Files.readAllBytes(new File(home, "content.json").toPath()), StandardCharsets.UTF_8);
		content = new JSONObject(text.replace("{files}", base + "/files"));
	}

	String answer(String json, byte[] image) {
		try {
			JSONObject q = new JSONObject(json);
			Object result = act(q, image);
			// the one action the app reads as a bare array
			return q.optString("action").equals("user_msg_list_get") ? result.toString() : obj("status", 1, "message", "", "result", result).toString();
		} catch (Exception e) {
			return obj("status", 0, "message", e.getMessage() != null ? e.getMessage() : e.toString()).toString();
		}
	}

	Object act(JSONObject q, byte[] image) throws Exception {
		String action = q.optString("action");
		int uid = q.optInt("uid"), page = q.optInt("page");
		long now = System.currentTimeMillis() / 1000;
		switch (action) {
		case "user_register_set": {
			String name = q.optString("user_name"), pw = q.optString("password"), nick = q.optString("nick_name");
			String sina = q.optString("sina_openid"), qq = q.optString("qq_openid");
			int gid = q.optInt("gid");
			if (sina.isEmpty() && qq.isEmpty() && (name.isEmpty() || pw.isEmpty())) throw fail("请填写用户名和密码");
			if (!pw.equals(q.optString("confirm_password"))) throw fail("两次密码不一致");
			if (!name.isEmpty() && first(users.values(), u -> u.optString("user_name").equals(name)) != null) throw fail("用户名已存在");
			if (!sina.isEmpty() && byOpenId("sina_openid", sina) != null || !qq.isEmpty() && byOpenId("qq_openid", qq) != null) throw fail("该帐号已注册");
			if (gid < 7 || gid > 9) throw fail("用户类型不正确");
			JSONObject u = obj("uid", ++lastId, "user_name", name, "password", pw, "nick_name", nick.isEmpty() ? name : nick,
					"avatar", base + "/files/avatar.png", "avatar_big", base + "/files/avatar.png", "email", q.optString("email"), "gid", gid,
					"reg_time", time(now), "province", "", "city", "", "province_id", q.optInt("province_id"), "city_id", q.optInt("city_id"),
					"mobile", q.optString("mobile"), "salon", q.optString("salon"), "address", q.optString("address"), "tel", "",
					"last_time", now, "introduce", "", "price_list", obj("xjc", 0, "tf", 0, "rf", 0, "hl", 0), "qq_openid", qq,
					"sina_openid", sina, "register_type", !sina.isEmpty() ? 1 : !qq.isEmpty() ? 2 : 0, "credits", 0, "is_daren", 0,
					"lng", 0.0, "lat", 0.0, "gt_clientid", "");
			users.put(lastId, u);
			return userOut(u, lastId);
		}
		case "user_login_get": {
			String name = q.optString("username");
			JSONObject u = name.isEmpty() ? null : first(users.values(), x -> x.optString("user_name").equals(name));
			if (u == null || !u.optString("password").equals(q.optString("password"))) throw fail("用户名或密码错误");
			return userOut(u.put("last_time", now), u.optInt("uid"));
		}
		case "user_register_openid_get": {
			String key = q.has("sina_openid") ? "sina_openid" : "qq_openid";
			JSONObject u = byOpenId(key, q.optString(key));
			if (u == null) throw fail("该帐号尚未注册");
			return userOut(u.put("last_time", now), u.optInt("uid"));
		}
		case "user_register_sina_openid_set":
		case "user_register_qq_openid_set": {
			String key = action.contains("sina") ? "sina_openid" : "qq_openid", id = q.optString(key);
			JSONObject u = user(uid), other = byOpenId(key, id);
			if (other != null && other != u) throw fail("该帐号已绑定其他用户");
			u.put(key, id);
			return new JSONObject();
		}
		case "user_info_get":
			return userOut(user(uid), q.optInt("l_uid"));
		case "user_info_set": {
			JSONObject u = user(uid);
			for (String key : new String[] {"nick_name", "province_id", "city_id", "mobile", "salon", "address", "tel", "introduce", "price_list"}) {
				if (q.has(key)) u.put(key, q.get(key));
			}
			return userOut(u, uid);
		}
		case "user_password_set": {
			JSONObject u = user(uid);
			String pw = q.optString("newpassword");
			if (!u.optString("password").equals(q.optString("oldpassword"))) throw fail("原密码不正确");
			if (pw.isEmpty() || !pw.equals(q.optString("confirm_password"))) throw fail("两次密码不一致");
			u.put("password", pw);
			return new JSONObject();
		}
		case "avatar_save_set": {
			JSONObject u = user(uid);
			String url = saveImage(image);
			u.put("avatar", url).put("avatar_big", url);
			return obj("avatar", url);
		}
		case "image_save_set":
			return obj("imgs", saveImage(image));
		case "user_lbs_set":
			user(uid).put("lng", q.optDouble("lng")).put("lat", q.optDouble("lat"));
			return new JSONObject();
		case "user_msg_client_set":
			user(uid).put("gt_clientid", q.optString("gt_clientid"));
			return new JSONObject();
		case "user_search_get": {
			String keyword = q.optString("keyword"), price = new String[] {"", "xjc", "tf", "rf", "hl"}[Math.max(0, Math.min(4, q.optInt("classification")))];
			int gid = q.optInt("gid");
			List<JSONObject> l = where(users.values(), u -> (gid == 0 || u.optInt("gid") == gid) && (!price.isEmpty()
					? String.valueOf(u.optJSONObject("price_list").optInt(price)).equals(keyword)
					: (u.optString("nick_name") + " " + u.optString("salon") + " " + u.optString("address")).contains(keyword)));
			l.sort(Comparator.comparingDouble(u -> km(u, q) < 0 ? Double.MAX_VALUE : km(u, q)));
			return page(l, page, u -> pub(u).put("follow", follows(uid, u.optInt("uid")) ? 1 : 0).put("distance", km(u, q)));
		}
		case "zhuanye_user_list_get": {
			List<JSONObject> l = where(users.values(), u -> u.optInt("gid") == 8 && (!q.has("lng") || near(u, q)));
			Collections.reverse(l);
			if (q.has("hot")) l.sort(Comparator.comparingInt(u -> -count(follows, "follow_uid", u.optInt("uid"))));
			else if (q.has("bystar")) l.sort(Comparator.comparingInt(u -> -u.optInt("credits")));
			else if (q.has("lng")) l.sort(Comparator.comparingDouble(u -> km(u, q)));
			return page(l, page, u -> {
				int id = u.optInt("uid");
				List<JSONObject> own = where(shares, s -> s.optInt("uid") == id);
				return pub(u).put("f_count", count(follows, "follow_uid", id)).put("a_count", count(follows, "uid", id))
						.put("follow", follows(uid, id) ? 1 : 0).put("photos", own.size())
						.put("share_list", map(own.subList(0, Math.min(4, own.size())), s -> shareOut(s, uid)));
			});
		}
		case "share_save_set": {
			user(uid);
			JSONArray pics = q.optJSONArray("pics");
			String src = pics == null ? "" : pics.optString(0);
			int[] size = images.get(src);
			if (size == null) throw fail("图片上传失败");
			shares.add(0, obj("share_id", ++lastId, "uid", uid, "content", q.optString("content"), "tags", q.optString("tags"),
					"specialty", q.optInt("specialty"), "src", src, "width", size[0], "height", size[1], "time", now));
			return new JSONObject();
		}
		case "share_delete_set": {
			JSONObject s = shareOf(q.optInt("share_id"));
			int id = s.optInt("share_id");
			if (s.optInt("uid") != uid) throw fail("只能删除自己的分享");
			shares.remove(s);
			comments.removeIf(c -> c.optInt("share_id") == id);
			favs.removeIf(f -> f.optInt("share_id") == id);
			return new JSONObject();
		}
		case "user_share_get":
			return shareOut(shareOf(q.optInt("share_id")), uid);
		case "user_shares_get":
			return page(where(shares, s -> s.optInt("uid") == uid), page, s -> shareOut(s, q.optInt("l_uid")));
		case "everyone_list_get": {
			int city = q.optInt("reside_city"), followed = q.optInt("is_follow");
			return page(where(shares, s -> (followed == 0 || follows(uid, s.optInt("uid")))
					&& (city == 0 || users.get(s.optInt("uid")).optInt("city_id") == city)), page, s -> shareOut(s, uid));
		}
		case "zhuanye_list_get": {
			List<JSONObject> l = where(shares, s -> s.optInt("specialty") == 1 && (!q.has("lng") || near(users.get(s.optInt("uid")), q)));
			if (q.has("hot")) l.sort(Comparator.comparingInt(s -> -count(favs, "share_id", s.optInt("share_id"))));
			else if (q.has("bystar")) l.sort(Comparator.comparingInt(s -> -users.get(s.optInt("uid")).optInt("credits")));
			return page(l, page, s -> shareOut(s, 0));
		}
		case "share_search_tags_get": {
			String[] words = q.optString("keyword").trim().split("\\s+");
			List<JSONObject> l = where(shares, s -> Arrays.stream(words).allMatch(w -> Arrays.stream(w.split("\\|")).anyMatch((s.optString("tags") + " " + s.optString("content"))::contains)));
			if (!q.has("keyword")) l.sort(Comparator.comparingInt(s -> -count(favs, "share_id", s.optInt("share_id"))));
			return page(l, page, s -> shareOut(s, 0));
		}
		case "share_comment_get": {
			int id = q.optInt("share_id");
			return page(where(comments, c -> c.optInt("share_id") == id), page, c -> {
				JSONObject o = author(c.optInt("uid")).put("comment_id", c.optInt("comment_id")).put("content", c.optString("content"))
						.put("create_time", time(c.optLong("time"))).put("parent_id", c.optInt("parent_id"));
				JSONObject p = first(comments, x -> x.optInt("comment_id") == c.optInt("parent_id"));
				return p == null ? o : o.put("reply", author(p.optInt("uid")));
			});
		}
		case "user_share_comment_set": {
			user(uid);
			JSONObject s = shareOf(q.optInt("share_id"));
			String text = q.optString("content");
			if (text.trim().isEmpty()) throw fail("评论内容不能为空");
			JSONObject p = first(comments, x -> x.optInt("comment_id") == q.optInt("parent_id"));
			comments.add(0, obj("comment_id", ++lastId, "share_id", s.optInt("share_id"), "uid", uid, "content", text,
					"parent_id", p == null ? 0 : p.optInt("comment_id"), "time", now));
			event(s.optInt("uid"), 1002, uid, lastId, s.optInt("share_id"), text);
			if (p != null) event(p.optInt("uid"), 1011, uid, lastId, s.optInt("share_id"), text);
			return new JSONObject();
		}
		case "user_home_comment_get":
			return page(where(homeComments, c -> c.optInt("fxs_uid") == uid), page,
					c -> author(c.optInt("uid")).put("dateline", time(c.optLong("time"))).put("content", c.optString("content")));
		case "user_home_comment_set": {
			int fxs = q.optInt("fxs_uid");
			String text = q.optString("content");
			user(uid);
			if (user(fxs).optInt("gid") != 8) throw fail("只能评价发型师");
			if (text.trim().isEmpty()) throw fail("评价内容不能为空");
			homeComments.add(0, obj("uid", uid, "fxs_uid", fxs, "content", text, "time", now));
			event(fxs, 1005, uid, 0, 0, text);
			return new JSONObject();
		}
		case "user_follow_set": {
			int to = q.optInt("follow_uid");
			user(uid);
			user(to);
			if (uid == to || follows(uid, to)) throw fail(uid == to ? "不能关注自己" : "已经关注过了");
			follows.add(0, obj("uid", uid, "follow_uid", to, "time", now));
			event(to, 1003, uid, 0, 0, "");
			return new JSONObject();
		}
		case "user_follow_del": {
			int to = q.optInt("follow_uid");
			if (!follows.removeIf(f -> f.optInt("uid") == uid && f.optInt("follow_uid") == to)) throw fail("还没有关注");
			return new JSONObject();
		}
		case "user_follow_get":
		case "user_fans_get": {
			String me = action.equals("user_fans_get") ? "follow_uid" : "uid", other = me.equals("uid") ? "follow_uid" : "uid";
			int gid = q.optInt("gid");
			return page(where(follows, f -> {
				int g = users.get(f.optInt(other)).optInt("gid");
				return f.optInt(me) == uid && (gid == 0 || g == gid || gid == 8 && g == 9);
			}), page, f -> author(f.optInt(other)));
		}
		case "user_msg_set": {
			int to = q.optInt("tuid");
			String text = q.optString("message"), src = "";
			int[] size = {0, 0};
			user(uid);
			user(to);
			if (uid == to) throw fail("不能给自己发私信");
			if (q.has("pics")) {
				src = q.optJSONArray("pics") == null ? "" : q.optJSONArray("pics").optString(0);
				size = images.get(src);
				if (size == null) throw fail("图片上传失败");
			} else if (text.trim().isEmpty()) throw fail("私信内容不能为空");
			JSONObject c = first(convs, x -> x.optInt("a") == uid && x.optInt("b") == to || x.optInt("a") == to && x.optInt("b") == uid);
			if (c == null) c = obj("mlid", ++lastId, "a", uid, "b", to);
			messages.add(0, obj("id", ++lastId, "mlid", c.optInt("mlid"), "fuid", uid, "tuid", to, "message", text, "src", src,
					"width", size[0], "height", size[1], "time", now));
			convs.remove(c);
			convs.add(0, c.put("last", lastId));
			return new JSONObject();
		}
		case "user_msg_get": {
			int to = q.optInt("tuid");
			JSONObject c = first(convs, x -> x.optInt("a") == uid && x.optInt("b") == to || x.optInt("a") == to && x.optInt("b") == uid);
			int mlid = c == null ? -1 : c.optInt("mlid"), cleared = c == null ? 0 : c.optInt("clear" + uid);
			return page(where(messages, m -> m.optInt("mlid") == mlid && m.optInt("id") > cleared), page,
					m -> author(m.optInt("fuid")).put("message", m.optString("message")).put("src", m.optString("src"))
							.put("width", m.optInt("width")).put("height", m.optInt("height")).put("time", time(m.optLong("time")))
							.put("dateline", m.optLong("time")));
		}
		case "user_msg_list_get":
			return page(where(convs, c -> (c.optInt("a") == uid || c.optInt("b") == uid) && c.optInt("last") > c.optInt("clear" + uid)), page, c -> {
				JSONObject m = first(messages, x -> x.optInt("id") == c.optInt("last"));
				JSONObject from = users.get(m.optInt("fuid")), to = users.get(m.optInt("tuid"));
				return obj("mlid", c.optInt("mlid"), "time", time(m.optLong("time")), "num", count(messages, "mlid", c.optInt("mlid")),
						"message", m.optString("src").isEmpty() ? m.optString("message") : "[图片]", "fuid", m.optInt("fuid"),
						"tuid", m.optInt("tuid"), "avatar", (m.optInt("fuid") == uid ? to : from).optString("avatar"),
						"f_nick_name", from.optString("nick_name"), "f_gid", from.optInt("gid"),
						"t_nick_name", to.optString("nick_name"), "t_gid", to.optInt("gid"));
			});
		case "user_msg_list_del": {
			JSONObject c = first(convs, x -> x.optInt("mlid") == q.optInt("mlid") && (x.optInt("a") == uid || x.optInt("b") == uid));
			if (c == null) throw fail("私信不存在");
			c.put("clear" + uid, c.optInt("last"));
			return new JSONObject();
		}
		case "user_msg_center_get":
			return page(where(events, e -> e.optInt("tuid") == uid), page, e -> {
				JSONObject s = first(shares, x -> x.optInt("share_id") == e.optInt("share_id"));
				return author(e.optInt("uid")).put("mcid", e.optInt("mcid")).put("type", e.optInt("type")).put("tuid", uid)
						.put("comment_id", e.optInt("comment_id")).put("message", e.optString("message"))
						.put("share", s == null ? obj("share_id", 0, "uid", 0, "thumb", "") : obj("share_id", s.optInt("share_id"), "uid", s.optInt("uid"), "thumb", s.optString("src")));
			});
		case "user_msg_center_del":
			if (!events.removeIf(e -> e.optInt("mcid") == q.optInt("mcid") && e.optInt("tuid") == uid)) throw fail("消息不存在");
			return new JSONObject();
		case "share_fav_set": {
			user(uid);
			JSONObject s = shareOf(q.optInt("share_id"));
			int id = s.optInt("share_id");
			JSONObject f = first(favs, x -> x.optInt("uid") == uid && x.optInt("share_id") == id);
			if (q.optInt("type") == 1) {
				if (f != null) throw fail("已经赞过了");
				favs.add(0, obj("uid", uid, "share_id", id, "time", now));
				event(s.optInt("uid"), 1001, uid, 0, id, "");
			} else if (!favs.remove(f)) throw fail("还没有收藏");
			return new JSONObject();
		}
		case "share_fav_get":
			return page(where(favs, f -> f.optInt("uid") == uid), page, f -> shareOut(shareOf(f.optInt("share_id")), uid));
		case "store_hairstylist_bind": {
			int salon = q.optInt("bind_uid");
			if (user(salon).optInt("gid") != 9 || user(uid).optInt("gid") != 8) throw fail("只有发型师可以绑定沙龙");
			JSONObject b = first(binds, x -> x.optInt("s_uid") == salon && x.optInt("h_uid") == uid);
			if (q.optBoolean("bind")) {
				if (b != null) throw fail("已经申请过绑定");
				binds.add(obj("s_uid", salon, "h_uid", uid, "status", 0));
			} else if (!binds.remove(b)) throw fail("没有绑定");
			return new JSONObject();
		}
		case "store_hairstylist_get": {
			int salon = q.optInt("s_uid");
			return map(where(binds, b -> b.optInt("s_uid") == salon), b -> author(b.optInt("h_uid")).put("status", b.optInt("status")));
		}
		case "store_hairstylist_status_set": {
			JSONObject b = first(binds, x -> x.optInt("s_uid") == q.optInt("s_uid") && x.optInt("h_uid") == q.optInt("h_uid"));
			if (b == null) throw fail("没有绑定");
			if (q.optInt("status") == 1) b.put("status", 1);
			else binds.remove(b);
			return new JSONObject();
		}
		case "store_viewpic_set": {
			user(uid);
			String src = q.optJSONArray("pics") == null ? "" : q.optJSONArray("pics").optString(0);
			if (!images.containsKey(src)) throw fail("图片上传失败");
			viewpics.add(0, obj("vid", ++lastId, "uid", uid, "src", src, "time", now));
			return obj("viewpics", map(where(viewpics, v -> v.optInt("uid") == uid), Backend::viewpicOut));
		}
		case "store_viewpic_get": {
			JSONObject u = user(uid);
			return obj("viewpics", map(where(viewpics, v -> v.optInt("uid") == uid), Backend::viewpicOut), "lat", u.optDouble("lat"), "lng", u.optDouble("lng"));
		}
		case "store_viewpic_del":
			if (!viewpics.removeIf(v -> v.optInt("vid") == q.optInt("vid") && v.optInt("uid") == uid)) throw fail("图片不存在");
			return new JSONObject();
		case "user_reserve_set": {
			int fxs = q.optInt("fxs_uid"), project = q.optInt("project");
			user(uid);
			if (user(fxs).optInt("gid") != 8) throw fail("只能预约发型师");
			if (project < 0 || project > 4) throw fail("预约项目不正确");
			if (q.optString("nickname").trim().isEmpty() || q.optString("nickmobile").trim().isEmpty()) throw fail("请填写姓名和联系电话");
			reserves.add(0, obj("id", ++lastId, "uid", uid, "fxs_uid", fxs, "reserve_dateline", q.optLong("reserve_dateline"), "project", project,
					"remark", q.optString("remark"), "nickname", q.optString("nickname"), "nickmobile", q.optString("nickmobile"),
					"status", 0, "fxs_remark", "", "time", now));
			event(fxs, 1008, uid, 0, 0, q.optString("remark"));
			return new JSONObject();
		}
		case "user_reserve_status_set": {
			JSONObject r = first(reserves, x -> x.optInt("id") == q.optInt("reserve_id") && (x.optInt("uid") == uid || x.optInt("fxs_uid") == uid));
			int status = q.optInt("status");
			if (r == null) throw fail("预约不存在");
			int customer = r.optInt("uid"), fxs = r.optInt("fxs_uid");
			if (r.optInt("status") == 1 || status != 1 && (status != 3 || uid != fxs)) throw fail("无法修改这个预约");
			r.put("status", status).put("fxs_remark", q.optString("fxs_remark"));
			event(status == 3 || uid == fxs ? customer : fxs, status == 3 ? 1010 : 1009, uid, 0, 0, "");
			return new JSONObject();
		}
		case "user_reserve_list_get": {
			boolean stylist = user(uid).optInt("gid") == 8;
			long day = q.optLong("reserve_dateline");
			long[] range = range(day, Calendar.DATE);
			return map(where(reserves, r -> r.optInt(stylist ? "fxs_uid" : "uid") == uid && (day == 0 || within(r, range))), r -> {
				JSONObject other = users.get(r.optInt(stylist ? "uid" : "fxs_uid"));
				long at = r.optLong("reserve_dateline");
				int status = r.optInt("status");
				boolean past = range(at, Calendar.DATE)[1] <= now;
				return obj("id", r.optInt("id"), "uid", r.optInt("uid"), "reserve_dateline", time(at), "fxs_uid", r.optInt("fxs_uid"),
						"remark", r.optString("remark"), "dateline", time(r.optLong("time")), "status", status == 0 && past ? 2 : status,
						"overtime", status == 3 && past ? 1 : 0, "project", r.optInt("project"), "fxs_remark", r.optString("fxs_remark"),
						"nick_name", other.optString("nick_name"), "salon", other.optString("salon"), "avatar", other.optString("avatar"),
						"nickname", r.optString("nickname"), "nickmobile", r.optString("nickmobile"));
			});
		}
		case "user_reserve_month_get": {
			long[] month = range(q.optLong("str_month"), Calendar.MONTH);
			JSONObject days = new JSONObject();
			Calendar c = Calendar.getInstance();
			for (JSONObject r : where(reserves, r -> r.optInt("fxs_uid") == uid && r.optInt("status") != 1 && within(r, month))) {
				c.setTimeInMillis(r.optLong("reserve_dateline") * 1000);
				String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
				days.put(day, days.optInt(day) + 1);
			}
			return days;
		}
		case "hairsoft_list_class_get": {
			String have = "," + (q.optJSONArray("ids") == null ? "" : q.optJSONArray("ids").join(",")) + ",";
			return map(where(list(content.getJSONArray("packages")), p -> !have.contains("," + p.optLong("ID") + ",")),
					p -> obj("ID", p.optLong("ID"), "UpdateThumb", p.optString("UpdateThumb"), "UpdateName", p.optString("UpdateName"), "UpdateTime", p.optString("UpdateTime")));
		}
		case "hairsoft_list_info_get": {
			JSONObject p = first(list(content.getJSONArray("packages")), x -> x.optLong("ID") == q.optLong("pack_id"));
			if (p == null) throw fail("发型包不存在");
			return p.getJSONArray("hairs");
		}
		case "diy_class_get":
			return content.getJSONArray("diy_classes");
		case "diy_article_get":
			return page(where(list(content.getJSONArray("articles")), x -> x.optInt("classid") == q.optInt("classid")), page, x -> x);
		case "user_ad_keyword_get":
			return content.getJSONObject("ad_config");
		case "user_edit_soft_get":
			return content.getJSONArray("apps");
		case "soft_version_get": {
			JSONObject v = content.getJSONObject("version");
			return obj("oldversion", q.optString("version"), "newversion", v.optString("newversion"),
					"isupate", v.optString("newversion").equals(q.optString("version")) ? 0 : 1, "updateurl", v.optString("updateurl"), "content", v.optString("content"));
		}
		case "soft_comment_set":
			if (q.optString("content").trim().isEmpty()) throw fail("请填写反馈内容");
			feedback.add(0, obj("uid", uid, "content", q.optString("content"), "version", q.optString("version"), "os", q.optString("os"), "time", now));
			return new JSONObject();
		default:
			throw fail("未知的请求: " + action);
		}
	}

	String saveImage(byte[] data) throws Exception {
		if (data == null) throw fail("没有收到图片");
		ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
		Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
		if (!readers.hasNext()) throw fail("图片格式不正确");
		ImageReader reader = readers.next();
		reader.setInput(in);
		String name = ++lastId + "." + reader.getFormatName().toLowerCase();
		Files.write(new File(upDir, name).toPath(), data);
		images.put(base + "/up/" + name, new int[] {reader.getWidth(0), reader.getHeight(0)});
		return base + "/up/" + name;
	}

	JSONObject user(int uid) {
		JSONObject u = users.get(uid);
		if (u == null) throw fail("用户不存在");
		return u;
	}

	JSONObject byOpenId(String key, String id) {
		return id.isEmpty() ? null : first(users.values(), u -> u.optString(key).equals(id));
	}

	JSONObject userOut(JSONObject u, int viewer) throws JSONException {
		int id = u.optInt("uid");
		return pub(u).put("follows", count(follows, "uid", id)).put("fans", count(follows, "follow_uid", id))
				.put("shares", count(shares, "uid", id)).put("is_follow", follows(viewer, id));
	}

	static JSONObject pub(JSONObject u) throws JSONException {
		JSONObject o = new JSONObject(u.toString());
		o.remove("password");
		o.remove("gt_clientid");
		return o;
	}

	JSONObject author(int uid) {
		JSONObject u = users.get(uid);
		return obj("uid", uid, "nick_name", u.optString("nick_name"), "avatar", u.optString("avatar"), "gid", u.optInt("gid"));
	}

	JSONObject shareOf(int id) {
		JSONObject s = first(shares, x -> x.optInt("share_id") == id);
		if (s == null) throw fail("分享不存在");
		return s;
	}

	JSONObject shareOut(JSONObject s, int viewer) throws Exception {
		int id = s.optInt("share_id");
		String src = s.optString("src");
		List<JSONObject> likes = where(favs, f -> f.optInt("share_id") == id), said = where(comments, c -> c.optInt("share_id") == id);
		return author(s.optInt("uid")).put("share_id", id).put("content", s.optString("content")).put("tags", s.optString("tags"))
				.put("src", src).put("thumb", src).put("width", s.optInt("width")).put("height", s.optInt("height"))
				.put("create_time", time(s.optLong("time"))).put("collect_count", likes.size()).put("comment_count", said.size())
				.put("relay_count", 0).put("is_collect", first(likes, f -> f.optInt("uid") == viewer) == null ? 0 : 1)
				.put("collects", map(likes, f -> author(f.optInt("uid"))))
				.put("comments", map(said.subList(0, Math.min(2, said.size())), c -> author(c.optInt("uid"))
						.put("comment_id", c.optInt("comment_id")).put("content", c.optString("content")).put("create_time", time(c.optLong("time")))))
				.put("user_pic_list", new JSONArray().put(obj("share_id", id, "src", src, "thumb", src, "width", s.optInt("width"), "height", s.optInt("height"))));
	}

	static JSONObject viewpicOut(JSONObject v) {
		return obj("vid", v.optInt("vid"), "uid", v.optInt("uid"), "src", v.optString("src"), "dateline", time(v.optLong("time")));
	}

	void event(int to, int type, int uid, int commentId, int shareId, String message) {
		if (to != uid) events.add(0, obj("mcid", ++lastId, "tuid", to, "type", type, "uid", uid, "comment_id", commentId, "share_id", shareId, "message", message));
	}

	boolean follows(int uid, int other) {
		return first(follows, f -> f.optInt("uid") == uid && f.optInt("follow_uid") == other) != null;
	}

	static boolean near(JSONObject u, JSONObject q) {
		double d = km(u, q);
		return d >= 0 && d < 50;
	}

	// km between a user's location and the request's lng/lat, -1 if either is unknown
	static double km(JSONObject u, JSONObject q) {
		double r = Math.PI / 180, lat1 = u.optDouble("lat", 0) * r, lat2 = q.optDouble("lat", 0) * r;
		if (lat1 == 0 || lat2 == 0) return -1;
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((q.optDouble("lng", 0) - u.optDouble("lng", 0)) * r / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	// the [start, end) seconds of the day or month (in this machine's time zone) holding the given second
	static long[] range(long t, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t * 1000);
		if (field == Calendar.MONTH) c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long start = c.getTimeInMillis() / 1000;
		c.add(field, 1);
		return new long[] {start, c.getTimeInMillis() / 1000};
	}

	static boolean within(JSONObject r, long[] range) {
		return r.optLong("reserve_dateline") >= range[0] && r.optLong("reserve_dateline") < range[1];
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000));
	}

	static IllegalStateException fail(String message) {
		return new IllegalStateException(message);
	}

	static JSONObject obj(Object... keysAndValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	static List<JSONObject> where(Collection<JSONObject> c, Predicate<JSONObject> p) {
		return c.stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
	}

	static JSONObject first(Collection<JSONObject> c, Predicate<JSONObject> p) {
		return c.stream().filter(p).findFirst().orElse(null);
	}

	static int count(List<JSONObject> l, String key, int value) {
		return (int) l.stream().filter(o -> o.optInt(key) == value).count();
	}

	interface Out {
		JSONObject of(JSONObject o) throws Exception;
	}

	static JSONArray map(List<JSONObject> l, Out out) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject o : l) a.put(out.of(o));
		return a;
	}

	static JSONArray page(List<JSONObject> l, int page, Out out) throws Exception {
		int from = Math.min(l.size(), (Math.max(page, 1) - 1) * PAGE);
		return map(l.subList(from, Math.min(l.size(), from + PAGE)), out);
	}
}
