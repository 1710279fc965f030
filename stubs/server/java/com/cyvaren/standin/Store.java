/*
 * Stand-in for the app's backend, which can't be had here: the in-memory store behind StandInServer.
 * Seeded from stubs/server/seed.json; does the work of each endpoint the app calls.
 * Plain public fields, so tests can seed and check what they need.
 */
package com.cyvaren.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {
	public static class User {
		public int uid, sexy = 3, type = 1, official_user, img_iid, shop_count;
		public String phone, pwd, nick_name = "", photo_url = "", uuid, third_party_uid, third_party_token;
		public List<Integer> pushSetIdArray = new ArrayList<>();
	}
	public static class Shop {
		public int sid, shares, views, state = 1, shops = 1;
		public String name, address, circle, area, city, entityname, phone, telephone, lng, lat, logo_url, primary, subsidiary;
		public List<String> service = new ArrayList<>();
		public List<Integer> fans = new ArrayList<>(), member_uids = new ArrayList<>();
		public JsonArray pic = new JsonArray();
	}
	public static class Topic {
		public int tid, tcid, uid;
		public String message;
		public long cdt;
		public JsonArray pic;
		public List<Integer> likers = new ArrayList<>();
	}
	public static class Comment { public int comment_id, tid, uid, reply_comment_id; public String msg; public long cdt; }
	public static class Message { public int message_id, uid, type, read; public String title, msg, act; public long cdt; }
	public static class Report { public int report_id, uid, tid; }
	public static class Upload { public int id, width, height; public String url; public StandInServer.Part part; }

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** The salt the app signs device and phone requests with; a test may set another to be refused. */
	public String salt = "VERIFY_SALT_PLACEHOLDER";
	static final URI NOTFOUND = URI.create("/notfound.php");

	public String city;
	public List<String> pushNames = new ArrayList<>();
	public int nextId = 1000, smsCount;
	public List<User> users = new ArrayList<>();
	public List<Shop> shops = new ArrayList<>();
	public List<Topic> topics = new ArrayList<>();
	public List<Comment> comments = new ArrayList<>();
	public List<Message> messages = new ArrayList<>();
	public JsonObject services, version;
	public JsonArray banners, circles, promotionCategories, promotions, topicCategories;
	public String apk;
	public List<String> devices = new ArrayList<>(), feedback = new ArrayList<>();
	public Map<Integer, String> pushTokens = new HashMap<>();
	/** phone → {code, num} of the last SMS code sent; the code is the phone's last six digits. */
	public Map<String, String[]> smsCodes = new HashMap<>();
	public List<Report> reports = new ArrayList<>();
	public List<Upload> uploads = new ArrayList<>();
	public List<StandInServer.Req> logs = new ArrayList<>();

	public static Store load() throws IOException {
		File f = new File(System.getProperty("user.dir"), "stubs/server/seed.json");
		try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			return GSON.fromJson(r, Store.class);
		}
	}

	public User user(int uid) { for (User u : users) if (u.uid == uid) return u; return null; }
	public User byPhone(String phone) { for (User u : users) if (phone.equals(u.phone)) return u; return null; }
	User byField(String tp, boolean uuid) { for (User u : users) if (tp.equals(uuid ? u.uuid : u.third_party_uid)) return u; return null; }
	public Shop shop(int sid) { for (Shop s : shops) if (s.sid == sid) return s; return null; }
	public Topic topic(int tid) { for (Topic t : topics) if (t.tid == tid) return t; return null; }
	public Upload upload(int id) { for (Upload u : uploads) if (u.id == id) return u; return null; }

	static class Fail extends RuntimeException {
		final int status;
		Fail(int status, String msg) { super(msg); this.status = status; }
	}
	static void check(boolean ok, int status, String msg) { if (!ok) throw new Fail(status, msg); }
	static String req(Map<String, String> p, String k) {
		String v = p.get(k);
		check(v != null && !v.isEmpty(), 400, "缺少参数 " + k);
		return v;
	}
	static int pi(Map<String, String> p, String k, int def) {
		String v = p.get(k);
		try { return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim()); }
		catch (NumberFormatException e) { throw new Fail(400, "参数错误 " + k); }
	}
	User auth(Map<String, String> p) {
		User u = user(pi(p, "uid", 0));
		check(u != null && u.pwd.equals(p.get("pwd")), 403, "登录信息已失效，请重新登录");
		return u;
	}
	public static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) { throw new IllegalStateException(e); }
	}
	static String ago(long t) {
		long m = (System.currentTimeMillis() - t) / 60000;
		return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
	}
	static JsonArray page(JsonArray all, Map<String, String> p) {
		int size = pi(p, "size", 30), from = Math.max(0, (pi(p, "page", 1) - 1) * size);
		JsonArray a = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) a.add(all.get(i));
		return a;
	}
	/** The objects of a whose key equals value (all when value is null or empty). */
	static List<JsonObject> where(JsonArray a, String key, String value, List<JsonObject> out) {
		for (JsonElement e : a) {
			JsonObject o = e.getAsJsonObject();
			if (value == null || value.isEmpty() || (o.has(key) && value.equals(o.get(key).getAsString()))) out.add(o);
		}
		return out;
	}
	static boolean has(Map<String, String> p, String k) { return p.get(k) != null && !p.get(k).isEmpty(); }

	JsonElement userJson(int uid, boolean full) {
		User u = user(uid);
		if (u == null || full) return GSON.toJsonTree(u);
		JsonObject o = new JsonObject();
		o.addProperty("uid", u.uid);
		o.addProperty("nick_name", u.nick_name);
		o.addProperty("photo_url", u.photo_url);
		o.addProperty("sexy", u.sexy);
		return o;
	}
	JsonObject shopJson(Shop s, int uid) {
		JsonObject o = GSON.toJsonTree(s).getAsJsonObject();
		o.remove("fans");
		o.remove("member_uids");
		o.addProperty("isfavorite", s.fans.contains(uid));
		o.addProperty("ismember", s.member_uids.contains(uid));
		o.addProperty("favorites", s.fans.size());
		o.addProperty("members", s.member_uids.size());
		return o;
	}
	JsonObject topicJson(Topic t, int uid) {
		JsonObject o = GSON.toJsonTree(t).getAsJsonObject();
		o.remove("likers");
		int n = 0;
		for (Comment c : comments) if (c.tid == t.tid) n++;
		o.addProperty("comment", n);
		o.addProperty("good", t.likers.size());
		o.addProperty("isgood", t.likers.contains(uid));
		o.addProperty("cdt_format", ago(t.cdt));
		o.add("user", userJson(t.uid, false));
		return o;
	}
	String serviceId(String name) {
		for (Map.Entry<String, JsonElement> e : services.getAsJsonObject("service").entrySet())
			for (JsonElement s : e.getValue().getAsJsonArray())
				if (name.equals(s.getAsJsonObject().get("name").getAsString())) return s.getAsJsonObject().get("id").getAsString();
		return null;
	}
	boolean matches(Shop s, Map<String, String> p) {
		String kw = p.get("keyword"), sub = p.get("subsidiary"), svc = p.get("service_id");
		return (!has(p, "sid") || s.sid == pi(p, "sid", 0)) && (!has(p, "circle") || p.get("circle").equals(s.circle))
				&& (!has(p, "keyword") || (s.name + s.address + s.entityname + s.primary + s.subsidiary).contains(kw))
				&& (!has(p, "primary") || p.get("primary").equals(s.primary))
				&& (!has(p, "subsidiary") || "全部".equals(sub) || sub.equals(s.subsidiary))
				&& (!has(p, "service_id") || "all".equals(svc) || s.service.contains(svc) || s.service.contains(serviceId(svc)));
	}
	void sendCode(String phone, JsonObject o) {
		String[] c = {phone.substring(Math.max(0, phone.length() - 6)), String.valueOf(++smsCount)};
		smsCodes.put(phone, c);
		o.addProperty("code", c[0]);
		o.addProperty("num", c[1]);
	}
	JsonObject pic(Upload u) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"", "tmb_", "org_"}) {
			o.addProperty(k + "url", u.url);
			o.addProperty(k + "width", u.width);
			o.addProperty(k + "height", u.height);
		}
		return o;
	}

	/** Answers one request: a JsonObject (API), a String (HTML page), byte[] (file), a URI (redirect), or null (unknown path). */
	public synchronized Object handle(String path, StandInServer.Req r) {
		Map<String, String> p = r.params;
		JsonObject o = new JsonObject();
		o.addProperty("status", 200);
		JsonArray data = new JsonArray();
		try {
			switch (path) {
			case "regist_tmp.php": {
				String uuid = req(p, "uuid");
				check(md5(salt + uuid).equals(p.get("verify")), 400, "校验失败");
				if (!devices.contains(uuid)) devices.add(uuid);
				return o;
			}
			case "um/regist": {
				User u = user(pi(p, "uid", 0));
				String token = req(p, "token");
				check(u != null && md5(token + u.uid).equals(p.get("verify")), 400, "校验失败");
				pushTokens.put(u.uid, token);
				return o;
			}
			case "login.php": {
				User u;
				if ("5".equals(p.get("type"))) {
					u = byField(req(p, "third_party_uid"), false);
					check(u != null, 411, "该QQ账号尚未注册");
					u.third_party_token = p.get("third_party_token");
				} else {
					u = byPhone(req(p, "phone"));
					check(u != null && u.pwd.equals(p.get("pwd")), 401, "手机号或密码错误");
				}
				o.add("user", userJson(u.uid, true));
				return o;
			}
			case "regist.php": {
				User u = new User();
				String uuid = p.get("uuid");
				if ("5".equals(p.get("type"))) {
					check(uuid == null || byField(uuid, true) == null, 408, "UUID的用户已经升级为正式用户了");
					u.third_party_uid = req(p, "third_party_uid");
					check(byField(u.third_party_uid, false) == null, 409, "该QQ账号已注册");
					u.type = 5;
					u.third_party_token = p.get("third_party_token");
					u.nick_name = "QQ用户";
				} else {
					u.phone = req(p, "phone");
					check(u.phone.matches("1\\d{10}"), 400, "手机号格式不正确");
					check(byPhone(u.phone) == null, 409, "该手机号已注册");
					String[] c = smsCodes.get(u.phone);
					check(c != null && (!p.containsKey("code") || c[0].equals(p.get("code"))), 400, "请先获取验证码");
					smsCodes.remove(u.phone);
				}
				u.pwd = req(p, "pwd");
				u.uuid = uuid;
				u.uid = nextId++;
				for (int i = 0; i < pushNames.size(); i++) u.pushSetIdArray.add(1);
				users.add(u);
				o.add("user", userJson(u.uid, true));
				return o;
			}
			case "phonecheck.php": {
				String phone = req(p, "phone");
				check(phone.matches("1\\d{10}"), 400, "手机号格式不正确");
				check(byPhone(phone) == null, 409, "该手机号已注册");
				sendCode(phone, o);
				return o;
			}
			case "findpwd.php": {
				String phone = req(p, "phone");
				check(md5(salt + phone).equals(p.get("verify")), 400, "校验失败");
				check(byPhone(phone) != null, 404, "该手机号未注册");
				sendCode(phone, o);
				return o;
			}
			case "pwdreset.php": {
				String phone = req(p, "phone");
				String[] c = smsCodes.get(phone);
				check(c != null && c[0].equals(p.get("code")) && (!has(p, "num") || c[1].equals(p.get("num"))), 400, "验证码错误");
				check(byPhone(phone) != null, 404, "该手机号未注册");
				byPhone(phone).pwd = req(p, "pwd");
				smsCodes.remove(phone);
				return o;
			}
			case "usercenter.php": {
				User u = auth(p);
				if (p.containsKey("nick_name")) u.nick_name = p.get("nick_name");
				if (p.containsKey("sexy")) u.sexy = pi(p, "sexy", 3);
				if (has(p, "img_iid")) {
					Upload up = upload(pi(p, "img_iid", 0));
					check(up != null, 404, "图片不存在");
					u.img_iid = up.id;
					u.photo_url = up.url;
				}
				for (int i = 0; i < pushNames.size(); i++)
					if (p.containsKey(pushNames.get(i))) u.pushSetIdArray.set(i, "1".equals(p.get(pushNames.get(i))) ? 1 : 0);
				o.add("user", userJson(u.uid, true));
				return o;
			}
			case "shop_service.php":
				for (Map.Entry<String, JsonElement> e : services.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
				return o;
			case "searchshop.php":
				for (Shop s : shops) if (matches(s, p)) data.add(shopJson(s, pi(p, "uid", 0)));
				break;
			case "shop_favorite.php": {
				User u = auth(p);
				Shop s = shop(pi(p, "sid", 0));
				check(s != null, 404, "商家不存在");
				s.fans.remove((Integer) u.uid);
				if ("set".equals(p.get("act"))) s.fans.add(u.uid);
				o.addProperty("isfavorites", s.fans.contains(u.uid));
				return o;
			}
			case "notify_share.php": {
				Shop s = shop(pi(p, "sid", 0));
				check("shop".equals(p.get("act")) && s != null, 404, "商家不存在");
				s.shares++;
				return o;
			}
			case "findcity.php":
				o.addProperty("city", city);
				return o;
			case "banner.php":
				for (JsonObject b : where(banners, "city", p.get("city"), new ArrayList<JsonObject>()))
					if (!has(p, "type") || p.get("type").equals(b.get("type").getAsString())) data.add(b);
				o.add("data", data);
				return o;
			case "local.php":
				for (JsonObject c : where(circles, "city", p.get("city"), new ArrayList<JsonObject>())) data.add(c);
				o.add("data", data);
				return o;
			case "promot_category.php":
				for (JsonObject c : where(promotionCategories, "city", p.get("city"), new ArrayList<JsonObject>()))
					if (!has(p, "pcid") || p.get("pcid").equals(c.get("id").getAsString())) data.add(c);
				break;
			case "searchpromotion.php":
				for (JsonElement e : promotions) {
					JsonObject x = e.getAsJsonObject();
					boolean in = !has(p, "pcid");
					for (String id : (has(p, "pcid") ? p.get("pcid") : "").split(","))
						for (JsonElement c : x.getAsJsonArray("pcid")) in |= c.getAsString().equals(id.trim());
					String text = x.get("title").getAsString() + x.get("subtitle").getAsString() + x.get("information").getAsString();
					if (in && (!has(p, "keyword") || text.contains(p.get("keyword")))) data.add(x);
				}
				break;
			case "topic_category.php":
				for (JsonObject c : where(topicCategories, "city", p.get("city"), new ArrayList<JsonObject>()))
					if (!has(p, "tid") || p.get("tid").equals(c.get("id").getAsString())) data.add(c);
				break;
			case "searchtopic.php": {
				List<Topic> ts = new ArrayList<>(topics);
				ts.sort(Comparator.comparingLong((Topic t) -> t.cdt).thenComparingInt(t -> t.tid).reversed());
				for (Topic t : ts)
					if ((!has(p, "tid") || t.tid == pi(p, "tid", 0)) && (!has(p, "tcid") || t.tcid == pi(p, "tcid", 0))
							&& (!has(p, "keyword") || t.message.contains(p.get("keyword"))))
						data.add(topicJson(t, pi(p, "uid", 0)));
				break;
			}
			case "topic_show.php": {
				check(topic(pi(p, "tid", 0)) != null, 404, "话题不存在");
				List<Comment> cs = new ArrayList<>(comments);
				cs.sort(Comparator.comparingLong((Comment c) -> c.cdt).thenComparingInt(c -> c.comment_id).reversed());
				for (Comment c : cs)
					if (c.tid == pi(p, "tid", 0)) {
						JsonObject x = GSON.toJsonTree(c).getAsJsonObject();
						x.addProperty("cdt_format", ago(c.cdt));
						x.add("user", userJson(c.uid, false));
						data.add(x);
					}
				break;
			}
			case "topic_good.php": {
				User u = auth(p);
				Topic t = topic(pi(p, "tid", 0));
				check(t != null, 404, "话题不存在");
				boolean set = "set".equals(p.get("act"));
				if (set == t.likers.contains(u.uid)) o.addProperty("warning", set ? "已经赞过了" : "还没有赞过");
				else {
					if (set) t.likers.add(u.uid);
					else t.likers.remove((Integer) u.uid);
					o.addProperty("good", t.likers.size());
				}
				return o;
			}
			case "topic_report.php": {
				Report rp = new Report();
				rp.uid = pi(p, "uid", 0);
				rp.tid = pi(p, "tid", 0);
				check(user(rp.uid) != null, 403, "请先登录");
				check(topic(rp.tid) != null, 404, "话题不存在");
				rp.report_id = nextId++;
				reports.add(rp);
				o.addProperty("report_id", rp.report_id);
				return o;
			}
			case "topic_delete.php": {
				User u = auth(p);
				Topic t = topic(pi(p, "tid", 0));
				check(t != null, 404, "话题不存在");
				check(t.uid == u.uid, 403, "只能删除自己的话题");
				topics.remove(t);
				for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).tid == t.tid) comments.remove(i);
				return o;
			}
			case "topic_delete_comment.php": {
				User u = auth(p);
				Comment c = null;
				for (Comment x : comments) if (x.comment_id == pi(p, "comment_id", 0)) c = x;
				check(c != null, 404, "评论不存在");
				check(c.uid == u.uid || topic(c.tid).uid == u.uid, 403, "只能删除自己的评论");
				comments.remove(c);
				return o;
			}
			case "topic_comment.php": {
				User u = auth(p);
				Comment c = new Comment();
				c.tid = pi(p, "tid", 0);
				check(topic(c.tid) != null, 404, "话题不存在");
				c.msg = req(p, "msg");
				c.uid = u.uid;
				c.reply_comment_id = pi(p, "reply_comment_id", 0);
				c.cdt = System.currentTimeMillis();
				c.comment_id = nextId++;
				comments.add(c);
				o.addProperty("comment_id", c.comment_id);
				return o;
			}
			case "topic_add.php": {
				User u = auth(p);
				Topic t = new Topic();
				t.tcid = pi(p, "tcid", 0);
				List<JsonObject> cat = where(topicCategories, "id", String.valueOf(t.tcid), new ArrayList<JsonObject>());
				check(!cat.isEmpty(), 404, "话题分类不存在");
				int perm = cat.get(0).get("permission").getAsInt();
				check(perm == 0 || (perm == 1) == (u.shop_count > 0), 403, "没有在此分类发帖的权限");
				t.message = req(p, "message");
				if (has(p, "iids")) {
					t.pic = new JsonArray();
					for (String id : p.get("iids").split(",")) {
						Upload up = upload(Integer.parseInt(id.trim()));
						check(up != null, 404, "图片不存在");
						t.pic.add(pic(up));
					}
				}
				t.uid = u.uid;
				t.cdt = System.currentTimeMillis();
				t.tid = nextId++;
				topics.add(t);
				o.addProperty("tid", t.tid);
				return o;
			}
			case "message_box.php": {
				User u = auth(p);
				List<Message> ms = new ArrayList<>(messages);
				ms.sort(Comparator.comparingLong((Message m) -> m.cdt).thenComparingInt(m -> m.message_id).reversed());
				for (Message m : ms)
					if (m.uid == u.uid) {
						JsonObject x = GSON.toJsonTree(m).getAsJsonObject();
						x.addProperty("cdt_format", ago(m.cdt));
						data.add(x);
					}
				break;
			}
			case "message_del.php": {
				User u = auth(p);
				Message m = null;
				for (Message x : messages) if (x.uid == u.uid && x.message_id == pi(p, "message_id", 0)) m = x;
				check(m != null, 404, "消息不存在");
				messages.remove(m);
				return o;
			}
			case "message_del_all.php": {
				final User u = auth(p);
				messages.removeIf(m -> m.uid == u.uid);
				return o;
			}
			case "upload.php":
				check(!r.files.isEmpty(), 400, "没有上传文件");
				for (StandInServer.Part f : r.files.values()) {
					Upload up = new Upload();
					up.part = f;
					up.id = nextId++;
					up.url = "http://img.vendor.example/upload/" + up.id + (f.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
					try {
						BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.bytes));
						up.width = img.getWidth();
						up.height = img.getHeight();
					} catch (Exception e) {
						// not an image ImageIO reads: sizes stay 0
					}
					uploads.add(up);
					JsonObject x = new JsonObject();
					x.addProperty("id", up.id);
					x.addProperty("url", up.url);
					o.add(f.name, x);
				}
				return o;
			case "version.php":
				for (Map.Entry<String, JsonElement> e : version.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
				return o;
			case "adnroid_debug_upload_log/upload.php":
				logs.add(r);
				return o;
			default:
				return file(path, r);
			}
		} catch (Fail f) {
			o = new JsonObject();
			o.addProperty("status", f.status);
			o.addProperty("error", f.getMessage());
			return o;
		}
		o.add("data", page(data, p));
		return o;
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
				+ "</body></html>";
	}

	/** Web pages, images, the APK and stored uploads. */
	Object file(String path, StandInServer.Req r) {
		Map<String, String> p = r.params;
		switch (path) {
		case "shop.php": {
			Shop s = shop(pi(p, "sid", 0));
			if (s == null) return NOTFOUND;
			s.views++;
			return html(s.name, "<p>" + s.address + "</p><p>电话 " + s.telephone + "</p><p>" + s.entityname + "</p>");
		}
		case "promotions.php": {
			List<JsonObject> e = where(promotions, "pid", String.valueOf(pi(p, "pid", 0)), new ArrayList<JsonObject>());
			return e.isEmpty() ? NOTFOUND : html(e.get(0).get("title").getAsString(), e.get(0).get("informationhtml").getAsString());
		}
		case "personal.php": {
			User u = has(p, "view_uid") ? user(pi(p, "view_uid", 0)) : user(pi(p, "uid", 0));
			if (u == null || (!has(p, "view_uid") && !u.pwd.equals(p.get("pwd")))) return NOTFOUND;
			int n = 0;
			for (Topic t : topics) if (t.uid == u.uid) n++;
			return html(u.nick_name, "<img src=\"" + u.photo_url + "\"><p>话题 " + n + " 篇</p>");
		}
		case "product.php":
		case "maps.php":
			return html(path, "<p>" + p + "</p>");
		case "xieyi.php":
			return html("用户协议", "<p>使用本应用即表示同意本协议。</p>");
		case "ask.php":
			if (has(p, "content")) {
				feedback.add(p.get("content"));
				return URI.create("/close.php?msg=askSuccess");
			}
			return html("意见反馈", "<form method=\"post\" action=\"ask.php\"><textarea name=\"content\"></textarea><button>提交</button></form>");
		case "close.php":
			return html("提交成功", "");
		case "notfound.php":
			return html("页面不存在", "");
		default:
		}
		if (path.equals(URI.create(version.get("url").getAsString()).getPath().substring(1))) return apk.getBytes(StandardCharsets.UTF_8);
		if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
			for (Upload u : uploads) if (u.url.endsWith("/" + path)) return u.part.bytes;
			return StandInServer.png();
		}
		return null;
	}
}
