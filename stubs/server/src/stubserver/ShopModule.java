// Stand-in for the app's server: the DuoBao lottery (rounds of the products in data/duobao.json, buy-ins paid from
// the balance, numbers, the draw, the next issue), the delivery address and the shop's web pages.
package stubserver;

import static stubserver.StubServer.expired;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class ShopModule {
	static final String HOST = "https://api.shop.example";
	/** Numbers of a round run from here up (10000001 .. 10000000 + total). */
	static final int FIRST_NUMBER = 10000001;
	/** How many of a user's numbers a record row carries; the rest are on the more_var_link page. */
	static final int SHOWN_NUMBERS = 10;

	static class Product {
		String id, title, content, color;
		int total;
		Round current;
		final List<Round> old = new ArrayList<>();
	}

	static class Round {
		Product product;
		int issue;
		long start;
		final List<Integer> pool = new ArrayList<>();
		final List<Buy> buys = new ArrayList<>();
		User winner;
		int lucky;
		long prizeTime;

		int left() {
			return pool.size();
		}

		int count(User u) {
			return buys.stream().filter(b -> b.user == u).mapToInt(b -> b.numbers.size()).sum();
		}

		List<Integer> numbers(User u) {
			List<Integer> list = new ArrayList<>();
			buys.stream().filter(b -> b.user == u).forEach(b -> list.addAll(b.numbers));
			return list;
		}
	}

	static class Buy {
		User user;
		long time;
		final List<Integer> numbers = new ArrayList<>();
	}

	static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
	static final Map<User, Map<String, String>> ADDRESSES = new HashMap<>();
	static final Map<String, Object> PAGES;
	private static final Random RANDOM = new Random();

	static {
		Map<String, Object> data = Data.json("duobao.json");
		for (Object o : (List<?>) data.get("products")) {
			Map<?, ?> m = (Map<?, ?>) o;
			Product p = new Product();
			p.id = (String) m.get("id");
			p.title = (String) m.get("title");
			p.content = (String) m.get("content");
			p.color = (String) m.get("color");
			p.total = ((Number) m.get("total")).intValue();
			open(p, 1);
			PRODUCTS.put(p.id, p);
		}
		PAGES = (Map<String, Object>) data.get("pages");
	}

	/**
	 * Every action runs under the module's lock, the one withdrawals take: rounds change as buy-ins arrive, and a
	 * buy-in pays from the balance.
	 */
	static void api(StubServer s, String action, Handler h) {
		s.api(action, r -> {
			synchronized (WalletModule.class) {
				return h.handle(r);
			}
		});
	}

	static void register(StubServer s) {
		api(s, "ProductListScroll", r -> ok(map("list_info", winners())));
		api(s, "ProductList", r -> {
			List<Object> list = new ArrayList<>();
			PRODUCTS.values().forEach(p -> list.add(round(p.current)));
			return ok(page(r, list));
		});
		api(s, "ProductInfo", r -> {
			if (loggedOut(r)) {
				return expired();
			}
			Product p = PRODUCTS.get(r.p("product_id"));
			return p == null ? fail("商品不存在") : ok(round(p.current));
		});
		api(s, "ProductImage", r -> {
			Product p = PRODUCTS.get(r.p("product_id"));
			return p == null ? html("图文详情", "<p>商品不存在</p>")
					: html(p.title, "<img src=\"" + img(p) + "\" width=\"100%\"/><p>" + p.content + "</p>");
		});
		api(s, "ProductRecord", r -> {
			Product p = PRODUCTS.get(r.p("product_id"));
			if (r.user() == null) {
				return map("status", 0, "msg", "请先登录");
			}
			if (p == null) {
				return fail("商品不存在");
			}
			List<Object> list = new ArrayList<>();
			for (Buy b : p.current.buys) {
				list.add(0, map("readname", name(b.user), "product_num", String.valueOf(b.numbers.size()),
						"starttime", time(b.time), "icon", String.valueOf(b.user.profile.getOrDefault("icon", ""))));
			}
			return ok(page(r, list));
		});
		api(s, "ProductListOld", r -> {
			if (loggedOut(r)) {
				return expired();
			}
			Product p = PRODUCTS.get(r.p("product_id"));
			if (p == null) {
				return fail("商品不存在");
			}
			List<Object> list = new ArrayList<>();
			for (Round d : p.old) {
				Map<String, Object> m = round(d);
				m.putAll(drawn(d));
				m.put("process_num", String.valueOf(d.count(d.winner)));
				list.add(0, m);
			}
			return ok(page(r, list));
		});
		api(s, "ProductBuy", ShopModule::buy);
		api(s, "ProductMylist", r -> {
			User u = r.user();
			if (u == null) {
				return expired();
			}
			return ok(page(r, myRounds(u, r.p("token"))));
		});
		api(s, "ProductMyNumber", r -> {
			User u = r.user();
			Product p = PRODUCTS.get(r.p("product_id"));
			if (u == null || p == null) {
				return html("我的夺宝号码", "<p>请先登录</p>");
			}
			StringBuilder b = new StringBuilder();
			for (Round d : rounds(p)) {
				if (String.valueOf(d.issue).equals(r.p("issue"))) {
					b.append("<p>").append(p.title).append(" 第").append(d.issue).append("期，共")
							.append(d.count(u)).append("个号码：</p><p>");
					d.numbers(u).forEach(n -> b.append(n).append(' '));
					b.append("</p>");
				}
			}
			return html("我的夺宝号码", b.toString());
		});
		api(s, "ProductAddress", r -> {
			User u = r.user();
			if (u == null) {
				return expired();
			}
			Map<String, String> a = address(u);
			return ok(map("username", a.get("username"), "province", a.get("province"), "city", a.get("city"),
					"phone", a.get("phone"), "mobile", a.get("phone"), "address", a.get("address"), "postcode", a.get("postcode")));
		});
		api(s, "ProductAddressChange", r -> {
			User u = r.user();
			if (u == null) {
				return expired();
			}
			Map<String, String> a = address(u);
			for (String k : new String[] {"username", "province", "city", "address", "postcode"}) {
				a.put(k, r.p(k) == null ? "" : r.p(k));
			}
			// one phone field, sent as mobile and answered as both phone and mobile
			a.put("phone", r.p("mobile") != null ? r.p("mobile") : r.p("phone") == null ? "" : r.p("phone"));
			return ok("保存成功", map());
		});
		s.prefix("/duobao/img/", r -> {
			Product p = PRODUCTS.get(r.path().replaceAll(".*/(\\w+)\\.png$", "$1"));
			BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = image.getGraphics();
			g.setColor(p == null ? Color.GRAY : Color.decode(p.color));
			g.fillRect(0, 0, 120, 120);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return new Reply(200, "image/png", out.toByteArray());
		});
		s.path("/api.php/Wap/regular.html", r -> html("计算规则", "<p>每件商品的份数售完后揭晓幸运号码：</p>"
				+ "<p>1. 取本期每一次参与的时间，把时、分、秒、毫秒连成一个数（如 15:04:05.123 记为 150405123）；</p>"
				+ "<p>2. 把这些数相加，求和结果除以本期总需人次，取余数；</p>"
				+ "<p>3. 余数加上 " + FIRST_NUMBER + " 即为幸运号码，持有该号码的用户获得商品。</p>"));
		s.prefix("/api.php/Index/shopDetail/id/", r -> {
			Map<?, ?> page = (Map<?, ?>) PAGES.get(r.path().replaceAll(".*/id/(\\d+).*", "$1"));
			if (page == null) {
				return new Reply(404, "text/plain; charset=utf-8", new byte[0]);
			}
			StringBuilder b = new StringBuilder();
			((List<?>) page.get("paragraphs")).forEach(t -> b.append("<p>").append(t).append("</p>"));
			return html((String) page.get("title"), b.toString());
		});
	}

	/** A paid buy-in: checks the login, the issue, the shares left and the balance, then hands out numbers. */
	static Object buy(Req r) {
		User u = r.user();
		if (u == null) {
			return expired();
		}
		Product p = PRODUCTS.get(r.p("product_id"));
		if (p == null) {
			return fail("商品不存在");
		}
		Round d = p.current;
		int num;
		try {
			num = Integer.parseInt(r.p("num"));
		} catch (NumberFormatException e) {
			num = 0;
		}
		if (num < 1) {
			return fail("参与人次至少为1");
		}
		if (r.p("issue") != null && !r.p("issue").equals(String.valueOf(d.issue))) {
			return fail("该期已揭晓，请参与最新一期");
		}
		if (num > d.left()) {
			return fail("本期只剩" + d.left() + "人次");
		}
		// One share costs 1 yuan, paid from the balance (DuoBao coins are its whole yuan)
		if (Store.balance(u) < num - 1e-9) {
			return fail("余额不足");
		}
		Store.credit(u, "duobao", -num, p.title + " 第" + d.issue + "期 " + num + "人次");
		Buy b = new Buy();
		b.user = u;
		b.time = System.currentTimeMillis();
		b.numbers.addAll(d.pool.subList(0, num));
		d.pool.subList(0, num).clear();
		d.buys.add(b);
		if (d.left() == 0) {
			draw(d);
		}
		StringBuilder nums = new StringBuilder();
		b.numbers.forEach(n -> nums.append(nums.length() > 0 ? "," : "").append(n));
		double balance = Store.balance(u);
		return ok("支付成功", map("title", p.title, "product_id", p.id, "issue", String.valueOf(d.issue),
				"join_num", String.valueOf(num), "left_num", String.valueOf(d.left()), "total_num", String.valueOf(p.total),
				"product_num", nums.toString(), "thumb", img(p), "money", String.format("%.2f", balance),
				"fb", String.valueOf((long) Math.floor(balance))));
	}

	/** The rule of the regular.html page: sum of the buy-in times (HHmmssSSS) mod total, plus the first number. */
	static void draw(Round d) {
		long sum = 0;
		Calendar c = Calendar.getInstance();
		for (Buy b : d.buys) {
			c.setTimeInMillis(b.time);
			sum += c.get(Calendar.HOUR_OF_DAY) * 10000000L + c.get(Calendar.MINUTE) * 100000L
					+ c.get(Calendar.SECOND) * 1000L + c.get(Calendar.MILLISECOND);
		}
		d.lucky = (int) (FIRST_NUMBER + sum % d.product.total);
		for (Buy b : d.buys) {
			if (b.numbers.contains(d.lucky)) {
				d.winner = b.user;
			}
		}
		d.prizeTime = System.currentTimeMillis();
		d.product.old.add(d);
		open(d.product, d.issue + 1);
	}

	static void open(Product p, int issue) {
		Round d = new Round();
		d.product = p;
		d.issue = issue;
		d.start = System.currentTimeMillis();
		for (int i = 0; i < p.total; i++) {
			d.pool.add(FIRST_NUMBER + i);
		}
		Collections.shuffle(d.pool, RANDOM);
		p.current = d;
	}

	static List<Object> winners() {
		List<Round> drawn = new ArrayList<>();
		PRODUCTS.values().forEach(p -> drawn.addAll(p.old));
		drawn.sort((a, b) -> Long.compare(b.prizeTime, a.prizeTime));
		List<Object> list = new ArrayList<>();
		for (Round d : drawn.subList(0, Math.min(10, drawn.size()))) {
			list.add(map("prizetime", time(d.prizeTime), "readname", name(d.winner), "title", d.product.title));
		}
		return list;
	}

	/** The rounds the user joined, latest buy-in first, with state, numbers and the winner. */
	static List<Object> myRounds(User u, String token) {
		List<Round> joined = new ArrayList<>();
		Map<Round, Long> last = new HashMap<>();
		for (Product p : PRODUCTS.values()) {
			for (Round d : rounds(p)) {
				for (Buy b : d.buys) {
					if (b.user == u) {
						last.merge(d, b.time, Math::max);
					}
				}
			}
		}
		joined.addAll(last.keySet());
		joined.sort((a, b) -> Long.compare(last.get(b), last.get(a)));
		List<Object> list = new ArrayList<>();
		for (Round d : joined) {
			List<Integer> numbers = d.numbers(u);
			StringBuilder shown = new StringBuilder();
			numbers.subList(0, Math.min(SHOWN_NUMBERS, numbers.size())).forEach(n -> shown.append(n).append(','));
			Map<String, Object> m = map("title", d.product.title, "issue", String.valueOf(d.issue), "img", img(d.product),
					"my_sum_num", String.valueOf(numbers.size()), "total_num", String.valueOf(d.product.total),
					"left_num", String.valueOf(d.left()), "lucky", d.winner == null ? "0" : d.winner == u ? "1" : "2",
					"get_var_num", shown.toString(), "has_more_var_num", numbers.size() > SHOWN_NUMBERS ? 1 : 0,
					"more_var_link", HOST + "/api.php?do=ProductMyNumber&product_id=" + d.product.id + "&issue=" + d.issue
							+ "&token=" + token);
			if (d.winner != null) {
				m.putAll(drawn(d));
				m.put("prize_sum_num", String.valueOf(d.count(d.winner)));
			}
			list.add(m);
		}
		return list;
	}

	static List<Round> rounds(Product p) {
		List<Round> all = new ArrayList<>(p.old);
		all.add(p.current);
		return all;
	}

	static Map<String, Object> round(Round d) {
		Product p = d.product;
		int sold = p.total - d.left();
		return map("product_id", p.id, "title", p.title, "img", img(p), "thumb", img(p), "content", p.content,
				"starttime", time(d.start), "issue", String.valueOf(d.issue), "total_num", p.total,
				"left_num", d.left(), "leave_num", d.left(), "process_num", sold);
	}

	static Map<String, Object> drawn(Round d) {
		return map("readname", name(d.winner), "get_lucky_num", String.valueOf(d.lucky), "prizetime", time(d.prizeTime));
	}

	/** One page of list (params pageNum from 1, page_length; 10 when absent) as the app's {hasNext, list_info}. */
	static Map<String, Object> page(Req r, List<Object> list) {
		int num = r.p("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(r.p("pageNum")));
		int size = r.p("page_length") == null ? 10 : Integer.parseInt(r.p("page_length"));
		int from = Math.min(list.size(), (num - 1) * size);
		int to = Math.min(list.size(), from + size);
		return map("hasNext", to < list.size() ? 1 : 0, "list_info", new ArrayList<>(list.subList(from, to)));
	}

	/** A token that was sent but belongs to no one (a missing token reads the public pages). */
	static boolean loggedOut(Req r) {
		return r.p("token") != null && !r.p("token").isEmpty() && r.user() == null;
	}

	static Map<String, String> address(User u) {
		return ADDRESSES.computeIfAbsent(u, k -> {
			Map<String, String> a = new LinkedHashMap<>();
			for (String f : new String[] {"username", "province", "city", "phone", "address", "postcode"}) {
				a.put(f, "");
			}
			return a;
		});
	}

	/** The name lists show: the real name, else the phone with its middle hidden. */
	static String name(User u) {
		if (u == null) {
			return "";
		}
		Object n = u.profile.get("truename");
		return n != null && !n.toString().isEmpty() ? n.toString()
				: u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone;
	}

	static String img(Product p) {
		return HOST + "/duobao/img/" + p.id + ".png";
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}
}
