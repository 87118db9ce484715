// Stand-in for the app's server: start-up config, the article feed and pages, banners, the withdrawal ticker, unread count, update check.
package stubserver;

import static stubserver.AccountModule.CONFIG;
import static stubserver.AccountModule.mask;
import static stubserver.AccountModule.money;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okNew;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class HomeModule {
	static final List<Map<String, Object>> ARTICLES = Data.json("articles.json");
	/** Page views per article id, added to the article's readnum. */
	static final Map<String, Integer> VIEWS = new ConcurrentHashMap<>();
	/** The newest app version offered by Apkupdate; a test may raise it. */
	@SuppressWarnings("unchecked")
	public static final Map<String, Object> APK = new LinkedHashMap<>((Map<String, Object>) CONFIG.get("apk"));
	static final int PAGE = 5;

	static void register(StubServer s) {
		shareAndDownload(s);
		s.path("app/config.json", r -> okNew(map("official_qq", CONFIG.get("official_qq"), "official_qq_key", CONFIG.get("official_qq_key"))));
		s.path("share/config.json", r -> okNew(Data.json("share_config.json")));
		s.path("v1/api/taskConfig", r -> Data.json("taskconfig.json"));
		s.path("v1/api/ArticleListV2", HomeModule::articleList);
		s.path("article/detail.json", r -> article(r.p("id")) == null
				? map("status", 0, "msg_code", 100001, "msg", "文章不存在") : okNew(item(article(r.p("id")))));
		s.api("ArticleInfo", r -> page(r.p("article_id"), r.user()));
		s.prefix("/api.php/Wap/articleInfo/", r -> page(r.path().replaceAll(".*article_id/(\\d+).*", "$1"), null));
		s.api("shop", r -> ok(map("list_info", Data.json("banners.json"))));
		s.api("todayWithdraw", r -> ok(map("data", todayWithdraw())));
		s.api("NoreadNums", r -> ok(map("notice_nums", Store.messages(r.user()).stream().filter(m -> !m.readers.contains(r.user())).count())));
		s.api("Apkupdate", r -> newer(String.valueOf(APK.get("version")), r.p("version"))
				? ok("发现新版本 " + APK.get("version"), map("version", APK.get("version"), "msg", APK.get("msg"), "url", APK.get("url")))
				: fail("已是最新版本"));
		s.prefix("/img/", HomeModule::image);
		signRanksForms(s);
	}

	/** Users credited for sharing each article ("userId/articleId"). */
	static final java.util.Set<String> SHARED = ConcurrentHashMap.newKeySet();
	/** user id/article id of the reading rewards paid, once per article per user. */
	static final java.util.Set<String> READ = ConcurrentHashMap.newKeySet();

	/** The share links of an article, the share credit and the app's own package. */
	static void shareAndDownload(StubServer s) {
		s.path("article/getForwardUrl.json", r -> {
			Map<String, Object> a = article(r.p("article_id"));
			if (r.user() == null) {
				return map("status", -1, "msg_code", 200206, "msg", "登录已过期");
			}
			if (a == null) {
				return map("status", 0, "msg_code", 100001, "msg", "文章不存在");
			}
			String link = "http://api.newsshare.example/api.php?do=ArticleInfo&article_id=" + a.get("article_id") + "&spread=" + r.user().id + "&from=";
			return okNew(map("title", a.get("title"), "intro", a.get("notice"), "url", link + "app",
					"wechat", link + "weixin", "weibo", link + "sina", "qqzone", link + "qzone",
					"weixin_native_share", 1, "weixin_timeline_native_share", 0, "text_share", 1, "browser_share", 1, "assistant_share", 1,
					"wechat_via_share", link + "browser", "wechat_via_share_package_name", "com.tencent.mtt",
					"wechat_via_share_notice", "请用QQ浏览器打开分享", "package_download", "https://api.backend.example/download/browser_share_plugin.apk"));
		});
		s.api("ArticleInfoShare", r -> {
			User u = r.p("spread") == null || !r.p("spread").matches("\\d+") ? null : Store.byId(Integer.parseInt(r.p("spread")));
			Map<String, Object> a = article(r.p("article_id"));
			if (u == null || a == null) {
				return fail("分享失败，请重新登录后再试");
			}
			if (!"1".equals(a.get("article_reader"))) {
				return ok("分享成功", null);
			}
			if (!SHARED.add(u.id + "/" + a.get("article_id"))) {
				return fail("分享成功，这篇文章的分享奖励已领取过");
			}
			String from = r.p("sharefrom");
			Object price = "sina".equals(from) ? a.get("average_weibo_price") : "qzone".equals(from) ? a.get("average_qq_price") : a.get("average_price");
			double amount = Double.parseDouble(String.valueOf(price));
			earn(u, "share", amount, "分享文章 " + a.get("title"), from);
			return ok("分享成功，获得 " + money(amount) + " 元奖励", null);
		});
		s.path("/download/app-release.apk", r -> apk("package=com.qualelia.app\nversion=" + APK.get("version")));
		s.path("/download/browser_share_plugin.apk", r -> apkFile("browser.apk"));
		s.path("/download/qqbrowser.apk", r -> apkFile("browser.apk"));
	}

	/** Credits a user's reading or sharing income, and its inviter the fans' share of it at config.json's fans_rate. */
	static void earn(User u, String type, double amount, String note, String from) {
		Store.credit(u, type, amount, note, from);
		if (u.inviter != null) {
			double share = BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(((Number) CONFIG.get("fans_rate")).doubleValue()))
					.setScale(2, RoundingMode.HALF_UP).doubleValue();
			Store.credit(u.inviter, "fans", share, "粉丝 " + mask(u.phone) + " " + note);
		}
	}

	/** A real package for download from data/apk/, made by aapt from the manifest in the folder of its name. */
	static Reply apkFile(String name) throws Exception {
		return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get("stubs/server/data/apk", name)));
	}

	/** A package for download: a zip naming its package and version. */
	static Reply apk(String properties) throws Exception {
		return new Reply(200, "application/vnd.android.package-archive", zip("package.properties", properties));
	}

	/** A one-entry zip, the same bytes on every download (the entry's time is fixed). */
	static byte[] zip(String name, String properties) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
			java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(name);
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write((properties + "\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	static Map<String, Object> article(String id) {
		return ARTICLES.stream().filter(a -> a.get("article_id").equals(id)).findFirst().orElse(null);
	}

	/** The article as the feed sends it: without its text, readnum counting the page views. */
	static Map<String, Object> item(Map<String, Object> a) {
		Map<String, Object> m = new LinkedHashMap<>(a);
		m.remove("content");
		m.put("readnum", String.valueOf(Long.parseLong((String) a.get("readnum")) + VIEWS.getOrDefault(a.get("article_id"), 0)));
		return m;
	}

	/** Newest first, PAGE at a time; sort=desc with article_id = the last prev_id gives the older ones. */
	static Object articleList(Req r) {
		long cursor = r.p("article_id") == null || !r.p("article_id").matches("\\d+") ? 0 : Long.parseLong(r.p("article_id"));
		boolean older = "desc".equals(r.p("sort")) && cursor > 0;
		String province = r.p("province_name") == null ? "" : r.p("province_name");
		String city = r.p("city_name") == null ? "" : r.p("city_name");
		List<Map<String, Object>> page = ARTICLES.stream()
				.sorted(Comparator.comparing((Map<String, Object> a) -> Long.parseLong((String) a.get("article_id"))).reversed())
				.filter(a -> {
					long id = Long.parseLong((String) a.get("article_id"));
					Object area = a.get("area");
					return (older ? id < cursor : id > cursor) && (province.isEmpty() && city.isEmpty()
							|| "全国".equals(area) || province.equals(area) || city.equals(area));
				})
				.limit(PAGE).map(HomeModule::item).collect(Collectors.toList());
		String prevId = page.isEmpty() ? String.valueOf(cursor) : (String) page.get(page.size() - 1).get("article_id");
		return okNew(map("prev_id", prevId, "list_data", page));
	}

	/** The article's page; a logged-in reader of a reading-reward article (article_reader 2) earns its price once. */
	static Object page(String id, User reader) {
		Map<String, Object> a = article(id);
		if (a == null) {
			return new Reply(404, "text/html; charset=utf-8", "<html><body><p>文章不存在</p></body></html>".getBytes(StandardCharsets.UTF_8));
		}
		VIEWS.merge(id, 1, Integer::sum);
		if (reader != null && "2".equals(a.get("article_reader")) && READ.add(reader.id + "/" + id)) {
			earn(reader, "read", Double.parseDouble(String.valueOf(a.get("average_price"))), "阅读文章 " + a.get("title"), null);
		}
		String title = String.valueOf(a.get("title")).replace("&", "&amp;").replace("<", "&lt;");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body><h1>" + title + "</h1><p>" + a.get("audit_time") + " 阅读 " + item(a).get("readnum")
				+ "</p><img src=\"" + a.get("logo") + "\" width=\"100%\">" + a.get("content") + "</body></html>";
	}

	/** Today's withdrawals of all users, newest first. */
	static List<Map<String, Object>> todayWithdraw() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		List<Entry> list = new ArrayList<>();
		for (User u : Store.users()) {
			list.addAll(Store.entries(u).stream().filter(e -> "withdraw".equals(e.type) && e.time >= c.getTimeInMillis())
					.collect(Collectors.toList()));
		}
		list.sort(Comparator.comparingLong((Entry e) -> e.time).reversed());
		return list.stream().map(e -> map("passtime", new SimpleDateFormat("HH:mm").format(new Date(e.time)),
				"phone", mask(e.user.phone), "money", money(-e.amount))).collect(Collectors.toList());
	}

	/** True when version a is above b (dotted numbers). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	private static int part(String[] v, int i) {
		String digits = i < v.length ? v[i].replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** A plain picture in a colour of its name, for the logos and banners. */
	static Object image(Req r) throws Exception {
		BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.getHSBColor((r.path().hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillRect(0, 0, 320, 160);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	static final double SIGN_REWARD = 0.10;
	static final double RELEASE_MIN = 500;
	/** The agent and publish forms sent in, in order (each with its user's id). */
	public static final List<Map<String, Object>> AGENTS = new ArrayList<>(), RELEASES = new ArrayList<>();
	static final String[] INCOME = {"read", "share", "sign", "invite", "fans", "other"};

	/** Sign-in, ranks, the agent and publish forms, channels, the invite page and the share plug-in download. */
	static void signRanksForms(StubServer s) {
		s.api("Sign_new", r -> r.user() == null ? relogin() : ok(signState(r.user(), true)));
		s.path("sign/info.json", r -> r.user() == null ? relogin() : okNew(map("policy", "每天签到奖励 " + money(SIGN_REWARD)
				+ " 元，计入签到收益；每天只能签到一次。", "is_sign", signedDays(r.user()).contains(today()) ? 1 : 0)));
		s.api("Sign", r -> {
			User u = r.user();
			if (u == null) {
				return StubServer.expired();
			}
			synchronized (HomeModule.class) {
				if (signedDays(u).contains(today())) {
					return fail("今天已经签到过了，明天再来吧");
				}
				Store.credit(u, "sign", SIGN_REWARD, "每日签到");
			}
			return ok("签到成功，获得 " + money(SIGN_REWARD) + " 元", signState(u, false));
		});
		s.api("Rank", r -> r.user() == null ? StubServer.expired() : rank(r.user()));
		s.api("Joinus", r -> r.user() == null ? StubServer.expired() : joinus(r.user()));
		s.api("TheAgent", r -> form(r, AGENTS, "realname", "mobile", "company", "address", "content"));
		s.api("Release", r -> {
			String money = r.p("money");
			if (money == null || !money.matches("\\d+(\\.\\d+)?") || Double.parseDouble(money) < RELEASE_MIN) {
				return fail("发布金额需大于" + (int) RELEASE_MIN + "元！");
			}
			return form(r, RELEASES, "realname", "mobile", "content", "money");
		});
		s.api("ArticleClass", r -> ok(Data.json("channels.json")));
		s.api("Invitation", HomeModule::invitation);
		s.path("/download/fcplug.apk", r -> apkFile("fcplug.apk"));
	}

	static Map<String, Object> relogin() {
		return map("status", -1, "msg_code", 200206, "msg", "登录已过期");
	}

	static Calendar today() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** The days (midnights) on which the user signed in, from the ledger. */
	static List<Calendar> signedDays(User u) {
		List<Calendar> days = new ArrayList<>();
		for (Entry e : Store.entries(u)) {
			if ("sign".equals(e.type)) {
				Calendar c = today();
				c.setTimeInMillis(e.time);
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				days.add(c);
			}
		}
		return days;
	}

	/** sign_day: days signed in a row up to today (or yesterday); days: this month's signed days, "3,5". */
	static Map<String, Object> signState(User u, boolean withHassign) {
		List<Calendar> signed = signedDays(u);
		Calendar day = today();
		if (!signed.contains(day)) {
			day.add(Calendar.DAY_OF_MONTH, -1);
		}
		int run = 0;
		for (; signed.contains(day); day.add(Calendar.DAY_OF_MONTH, -1)) {
			run++;
		}
		Calendar now = today();
		String days = signed.stream().filter(c -> c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH))
				.map(c -> String.valueOf(c.get(Calendar.DAY_OF_MONTH))).distinct().collect(Collectors.joining(","));
		Map<String, Object> m = map("sign_day", String.valueOf(run), "days", days);
		if (withHassign) {
			m.put("hassign", signed.contains(now) ? "1" : "0");
		}
		return m;
	}

	static String readname(User u) {
		Object name = u.profile.get("truename");
		return name == null || name.toString().isEmpty() ? mask(u.phone) : name.toString();
	}

	/** Earners overall: every user's income in the ledger (withdrawals and buy-ins not counted). */
	static Object rank(User me) {
		List<User> users = Store.users();
		Map<User, Double> income = new LinkedHashMap<>();
		for (User u : users) {
			income.put(u, Store.total(u, INCOME));
		}
		List<Map<String, Object>> list = users.stream().filter(u -> income.get(u) > 0)
				.sorted(Comparator.comparing(income::get).reversed()).limit(20)
				.map(u -> map("readname", readname(u), "allharvest", money(income.get(u)))).collect(Collectors.toList());
		long order = 1 + users.stream().filter(u -> income.get(u) > income.get(me)).count();
		return ok(map("list_info", list, "mycount", map("harvest", money(income.get(me)), "order", String.valueOf(order))));
	}

	/** Inviters this month: the users who registered this month with each user's invite code. */
	static Object joinus(User me) {
		Calendar month = today();
		month.set(Calendar.DAY_OF_MONTH, 1);
		List<User> users = Store.users();
		Map<User, Long> invites = new LinkedHashMap<>();
		for (User u : users) {
			invites.put(u, users.stream().filter(f -> f.inviter == u && f.regTime >= month.getTimeInMillis()).count());
		}
		List<Map<String, Object>> list = users.stream().filter(u -> invites.get(u) > 0)
				.sorted(Comparator.comparing(invites::get).reversed()).limit(20)
				.map(u -> map("readname", readname(u), "num", String.valueOf(invites.get(u)))).collect(Collectors.toList());
		long order = 1 + users.stream().filter(u -> invites.get(u) > invites.get(me)).count();
		return ok(map("month_invite_list", list,
				"month_mycount", map("mycount", String.valueOf(invites.get(me)), "order", String.valueOf(order))));
	}

	/** Keeps a form sent in (name and phone required) with its user's id. */
	static Object form(Req r, List<Map<String, Object>> into, String... fields) {
		if (r.user() == null) {
			return StubServer.expired();
		}
		if (r.p("realname") == null || r.p("realname").isEmpty() || r.p("mobile") == null || r.p("mobile").isEmpty()) {
			return fail("姓名和电话不能为空");
		}
		Map<String, Object> f = map("user_id", r.user().id);
		for (String name : fields) {
			f.put(name, r.p(name) == null ? "" : r.p(name));
		}
		synchronized (into) {
			into.add(f);
		}
		return ok("提交成功", null);
	}

	/** The invite page: the user's code and a button that hands the invite link to window.share.share. */
	static Object invitation(Req r) {
		User u = r.user();
		if (u == null) {
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>请先登录后再邀请好友</p></body></html>";
		}
		String link = "http://wx.newsshare.example/invite?code=" + u.inviteCode;
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>马上邀请</title></head>"
				+ "<body><h2>邀请好友一起赚</h2><p>我的邀请码：<b>" + u.inviteCode + "</b></p><p>好友注册后你可得 "
				+ money(((Number) CONFIG.get("invite_reward")).doubleValue()) + " 元</p>"
				+ "<button onclick=\"window.share.share('" + link + "')\">马上邀请</button></body></html>";
	}
}
