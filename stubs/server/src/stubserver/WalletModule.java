// Stand-in for the app's server: the wallet, withdrawals and income details, all
// computed from the store's money ledger.
package stubserver;

import static stubserver.AccountModule.money;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WalletModule {
	static final String[] READING = {"read", "share"};
	static final String[] SYSTEM = {"invite", "fans", "sign", "other"};
	static final String[] INCOME = {"read", "share", "invite", "fans", "sign", "other"};
	static final String[] OWN = {"read", "share", "invite", "sign", "other"};

	/** A withdrawal request: pending until the operator pays it out. */
	static final class Withdrawal {
		User user;
		String method, account;
		double money;
		long time;
		volatile boolean done;
	}

	static final List<Withdrawal> WITHDRAWALS = new CopyOnWriteArrayList<>();

	private WalletModule() {
	}

	static void register(StubServer s) {
		s.api("MyWallet", r -> {
			User u = r.user();
			if (u == null) return StubServer.expired();
			double balance = Store.balance(u);
			return ok(map("money", money(balance), "harvest", money(Store.total(u, INCOME)),
					"harvest1", money(Store.total(u, READING)), "harvest2", money(Store.total(u, SYSTEM)),
					// DuoBao coins: the balance spends one yuan per share in DuoBao.
					"fb", String.valueOf((long) Math.floor(balance))));
		});
		s.api("WithDrawal", r -> {
			User u = r.user();
			if (u == null) return StubServer.expired();
			double money;
			try {
				money = Double.parseDouble(r.p("money"));
			} catch (RuntimeException e) {
				return fail("请选择提现金额");
			}
			String method = r.p("method");
			String account = "1".equals(method) ? r.p("mobile") : "2".equals(method) ? r.p("alipayno") : null;
			if (money <= 0 || account == null || account.isEmpty()) return fail("提现信息不完整");
			synchronized (WalletModule.class) {
				if (money > Store.balance(u) + 1e-9) return fail("余额不足，无法提现");
				Withdrawal w = new Withdrawal();
				w.user = u;
				w.method = method;
				w.account = "2".equals(method) ? account + " " + r.p("transfer") : account;
				w.money = money;
				w.time = System.currentTimeMillis();
				WITHDRAWALS.add(w);
				Store.credit(u, "withdraw", -money, ("1".equals(method) ? "话费充值 " : "支付宝 ") + w.account);
			}
			return ok("提现申请已提交，将在1-3个工作日内处理", map());
		});
		s.api("WithDrawalList", r -> {
			User u = r.user();
			if (u == null) return StubServer.expired();
			boolean done = "1".equals(r.p("type"));
			List<Object> list = new ArrayList<>();
			for (int i = WITHDRAWALS.size() - 1; i >= 0; i--) {
				Withdrawal w = WITHDRAWALS.get(i);
				if (w.user == u && w.done == done) {
					list.add(map("money", money(w.money), "method", w.method, "account", w.account,
							"time", format("yyyy-MM-dd HH:mm", w.time), "status", done ? "已完成" : "处理中"));
				}
			}
			return ok(map("list_info", list));
		});
		s.api("TodList", r -> r.user() == null ? StubServer.expired() : ok(day(r.user(), startOfDay(0))));
		s.api("dayHarvestList", r -> {
			if (r.user() == null) return StubServer.expired();
			Date d;
			try {
				d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(r.p("date"));
			} catch (Exception e) {
				return fail("日期格式错误");
			}
			return ok(day(r.user(), d.getTime()));
		});
		s.api("MonList", r -> r.user() == null ? StubServer.expired()
				: ok(rows(r.user(), startOfDay(-29), "yyyy年MM月dd日")));
		s.api("AllList", r -> r.user() == null ? StubServer.expired() : ok(rows(r.user(), 0, "yyyy年MM月")));
		s.api("InviteListV2", r -> system(r.user(), "content", "invite", "fans"));
		s.api("SignListV2", r -> system(r.user(), "date", "sign"));
		s.api("otherProfit", r -> system(r.user(), "content", "other"));
		s.api("TodList_new", r -> {
			User u = r.user();
			if (u == null) return StubServer.expired();
			long from = startOfDay(0), to = from + 86400000L;
			return ok(map("sum_money", money(Store.sum(u, from, to, INCOME)),
					"total_money", money(Store.total(u, INCOME)), "current_money", money(Store.balance(u)),
					"my_sum", money(Store.sum(u, from, to, OWN)), "fans_sum", money(Store.sum(u, from, to, "fans")),
					"list_info", items(u, from, to, OWN), "list_new_info", HomeModule.todayWithdraw()));
		});
		s.api("FansList", r -> {
			User u = r.user();
			if (u == null) return StubServer.expired();
			long from = startOfDay(0);
			return ok(map("list_info", items(u, from, from + 86400000L, "fans")));
		});
	}

	/** The operator pays out a user's pending withdrawals. */
	public static void payOut(User u) {
		for (Withdrawal w : WITHDRAWALS) {
			if (w.user == u) w.done = true;
		}
	}

	private static Object system(User u, String extra, String... types) {
		if (u == null) return StubServer.expired();
		List<Object> list = new ArrayList<>();
		double total = 0;
		List<Entry> es = Store.entries(u);
		for (int i = es.size() - 1; i >= 0; i--) {
			Entry e = es.get(i);
			if (!is(e.type, types)) continue;
			total += e.amount;
			list.add(map("type", label(e), "money", money(e.amount), "time", format("yyyy-MM-dd HH:mm", e.time),
					extra, "date".equals(extra) ? format("yyyy-MM-dd", e.time) : e.note));
		}
		return ok(map("total_money", money(total), "hasNext", 0, "list_info", list));
	}

	/** One day of reading income: counts, sum and each entry. */
	private static Map<String, Object> day(User u, long from) {
		Map<String, Object> m = counts(u, from, from + 86400000L);
		m.put("list_info", items(u, from, from + 86400000L, READING));
		return m;
	}

	/** Reading income from a time on, one row per day or month (by the date pattern), newest first. */
	private static Map<String, Object> rows(User u, long from, String pattern) {
		Map<String, Object> m = counts(u, from, Long.MAX_VALUE);
		Map<String, long[]> spans = new LinkedHashMap<>();
		List<Entry> es = Store.entries(u);
		for (int i = es.size() - 1; i >= 0; i--) {
			Entry e = es.get(i);
			if (e.time < from || !is(e.type, READING)) continue;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(e.time);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			if (pattern.endsWith("月")) c.set(Calendar.DAY_OF_MONTH, 1);
			long start = c.getTimeInMillis();
			c.add(pattern.endsWith("月") ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
			spans.putIfAbsent(format(pattern, start), new long[] {start, c.getTimeInMillis()});
		}
		List<Object> list = new ArrayList<>();
		for (Map.Entry<String, long[]> s : spans.entrySet()) {
			Map<String, Object> c = counts(u, s.getValue()[0], s.getValue()[1]);
			list.add(map("date", s.getKey(), "sum", c.get("sum_money"), "read_count", c.get("read_count"),
					"qzone_count", c.get("qzone_count"), "sina_count", c.get("sina_count"),
					"weixin_count", c.get("weixin_count")));
		}
		m.put("list_info", list);
		return m;
	}

	private static Map<String, Object> counts(User u, long from, long to) {
		int read = 0, qzone = 0, weixin = 0, sina = 0;
		for (Entry e : Store.entries(u)) {
			if (e.time < from || e.time >= to) continue;
			if ("read".equals(e.type)) read++;
			else if ("share".equals(e.type)) {
				String p = platform(e);
				if ("qzone".equals(p)) qzone++;
				else if ("sina".equals(p)) sina++;
				else weixin++;
			}
		}
		return map("read_count", String.valueOf(read), "sum_money", money(Store.sum(u, from, to, READING)),
				"qzone_count", String.valueOf(qzone), "weixin_count", String.valueOf(weixin),
				"sina_count", String.valueOf(sina));
	}

	private static List<Object> items(User u, long from, long to, String... types) {
		List<Object> list = new ArrayList<>();
		List<Entry> es = Store.entries(u);
		for (int i = es.size() - 1; i >= 0; i--) {
			Entry e = es.get(i);
			if (e.time < from || e.time >= to || !is(e.type, types)) continue;
			list.add(map("title", e.note, "harvest", money(e.amount), "times", format("HH:mm", e.time),
					"method", label(e)));
		}
		return list;
	}

	private static String platform(Entry e) {
		return "qzone".equals(e.from) || "sina".equals(e.from) ? e.from : "weixin";
	}

	private static String label(Entry e) {
		switch (e.type) {
			case "read": return "阅读";
			case "share": return "qzone".equals(platform(e)) ? "QQ空间分享" : "sina".equals(platform(e)) ? "微博分享" : "微信分享";
			case "invite": return "邀请奖励";
			case "fans": return "粉丝分成";
			case "sign": return "签到奖励";
			default: return "其他奖励";
		}
	}

	private static boolean is(String type, String... types) {
		for (String t : types) {
			if (t.equals(type)) return true;
		}
		return false;
	}

	private static long startOfDay(int days) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
