// Stand-in for the app's server: profile edits, avatar, inviter, phone change and voice check, fans, invite links,
// personal messages and system notices (api.php actions and the JSON API's share/getInvitationShareUrl.json).
package stubserver;

import static stubserver.AccountModule.CONFIG;
import static stubserver.AccountModule.mask;
import static stubserver.AccountModule.money;
import static stubserver.StubServer.expired;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class CenterModule {
	/** Fields SelfInfoChance may set; those with a *_isedit flag can be set once. city_name is kept as tolive. */
	private static final String[] FIELDS = {"truename", "sex", "income", "professional", "hobby", "schooling", "city_name"};
	/** Fans needed for one to five stars. */
	private static final int[] STARS = {1, 5, 20, 50, 100};
	/** Avatars by user id. */
	static final Map<Integer, byte[]> AVATARS = new ConcurrentHashMap<>();
	/** 1 = share to WeChat with the native share, 0 = through the browser pop-up; a test may turn it off. */
	public static int weixinNativeShare = 1;

	static void register(StubServer s) {
		for (Map<String, Object> n : Data.<List<Map<String, Object>>>json("notices.json")) {
			Store.message(null, (String) n.get("title"), (String) n.get("content"));
		}
		s.api("SelfInfoChance", CenterModule::selfInfoChance);
		s.api("ChageAvatar", r -> {
			if (r.user() == null) {
				return expired();
			}
			if (r.file("icon") == null || r.file("icon").length == 0) {
				return fail("请选择图片");
			}
			AVATARS.put(r.user().id, r.file("icon"));
			String icon = "https://api.backend.example/avatar/" + r.user().id + ".jpg?v=" + System.currentTimeMillis();
			r.user().profile.put("icon", icon);
			return ok("修改成功", map("icon", icon));
		});
		s.prefix("/avatar/", r -> {
			byte[] image = AVATARS.get(number(r.path().replaceAll(".*/(\\d+)\\.jpg$", "$1"), 0));
			return image == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/jpeg", image);
		});
		s.api("Addinviter", CenterModule::addInviter);
		s.api("SetVoiceCode", r -> {
			User u = Store.byPhone(String.valueOf(r.p("mobile")));
			if (u == null) {
				return fail("该手机号未注册");
			}
			if ("1".equals(u.profile.get("voice_phone"))) {
				return fail("手机号已验证");
			}
			Store.sendCode(u.phone);
			return ok("语音验证码已发送，请注意接听", "");
		});
		s.api("VoicePhone", r -> {
			User u = Store.byPhone(String.valueOf(r.p("mobile")));
			if (u == null || !Store.checkCode(u.phone, r.p("code"))) {
				return fail("验证码错误");
			}
			u.profile.put("voice_phone", "1");
			return ok("验证成功", "");
		});
		s.api("FindPhone", r -> {
			User u = Store.byPhone(String.valueOf(r.p("mobile")));
			String phone = r.p("mobile_new");
			if (u == null || !Store.checkCode(u.phone, r.p("code"))) {
				return fail("验证码错误");
			}
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail("手机号码格式不正确");
			}
			if (Store.byPhone(phone) != null) {
				return fail("该手机号已注册");
			}
			u.phone = phone;
			return ok("手机号修改成功", "");
		});
		s.api("MyFans", CenterModule::myFans);
		s.path("share/getInvitationShareUrl.json", CenterModule::shareUrls);
		s.api("Regist_new", CenterModule::invitePage);
		s.api("MessageList", r -> r.user() == null ? expired() : messages(r, r.user()));
		s.api("NoticesList", r -> messages(r, null));
		s.api("ReadMessage", r -> {
			for (Msg m : allMessages()) {
				if (String.valueOf(m.id).equals(r.p("notice_id"))) {
					User reader = m.user != null ? m.user : r.user();
					if (reader != null) {
						m.readers.add(reader);
					}
					return ok("", "");
				}
			}
			return fail("消息不存在");
		});
	}

	private static Map<String, Object> selfInfoChance(Req r) {
		User u = r.user();
		if (u == null) {
			return expired();
		}
		for (String f : FIELDS) {
			String value = r.p(f);
			if (value == null) {
				continue;
			}
			if (value.trim().isEmpty()) {
				return fail("内容不能为空");
			}
			if ("0".equals(u.profile.get(f + "_isedit"))) {
				return fail("该资料已修改过，暂不能再修改");
			}
			if (f.equals("city_name")) {
				u.profile.put("tolive", value);
			} else {
				u.profile.put(f, value);
				u.profile.put(f + "_isedit", "0");
			}
			return ok("修改成功", "");
		}
		return fail("没有要修改的内容");
	}

	private static Map<String, Object> addInviter(Req r) {
		User u = r.user();
		if (u == null) {
			return expired();
		}
		User inviter = Store.byInviteCode(r.p("invitecode"));
		if (u.inviter != null) {
			return fail("已填写过邀请人");
		}
		if (inviter == null) {
			return fail("邀请码不存在");
		}
		if (inviter == u) {
			return fail("不能填写自己的邀请码");
		}
		if (inviter.inviter == u) {
			return fail("不能填写自己粉丝的邀请码");
		}
		u.inviter = inviter;
		double reward = ((Number) CONFIG.get("invite_reward")).doubleValue();
		Store.credit(inviter, "invite", reward, "邀请好友 " + mask(u.phone));
		Store.message(inviter, "邀请奖励", "好友 " + mask(u.phone) + " 填写了你的邀请码，奖励 " + money(reward) + " 元");
		Map<String, Object> reply = ok("填写成功", "");
		reply.put("invitepeople", inviter.inviteCode);
		return reply;
	}

	/** The users who signed up with u's invite code, newest first; each one's money is what u earned through that fan. */
	private static Map<String, Object> myFans(Req r) {
		User u = r.user();
		if (u == null) {
			return expired();
		}
		List<User> fans = Store.users().stream().filter(f -> f.inviter == u)
				.sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
		List<Entry> earned = Store.entries(u).stream().filter(e -> e.type.equals("invite") || e.type.equals("fans"))
				.collect(Collectors.toList());
		int page = Math.max(1, number(r.p("pageNum"), 1)), length = Math.max(1, number(r.p("page_length"), 10));
		List<Map<String, Object>> list = new ArrayList<>();
		double total = 0;
		for (int i = 0; i < fans.size(); i++) {
			User f = fans.get(i);
			double sum = earned.stream().filter(e -> e.note != null && e.note.contains(mask(f.phone))).mapToDouble(e -> e.amount).sum();
			total += sum;
			if (i >= (page - 1) * length && i < page * length) {
				list.add(map("icon", String.valueOf(f.profile.getOrDefault("icon", "")), "phone", mask(f.phone),
						"regtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(f.regTime)), "sum_money", money(sum)));
			}
		}
		int stars = 0;
		while (stars < STARS.length && fans.size() >= STARS[stars]) {
			stars++;
		}
		return ok(map("hasNext", fans.size() > page * length ? 1 : 0, "total_num", String.valueOf(fans.size()),
				"total_money", money(total), "starlevel", stars + "星", "list_info", list));
	}

	private static Map<String, Object> shareUrls(Req r) {
		User u = r.user();
		if (u == null) {
			return expired();
		}
		String regist = "https://api.invite-service.example/api.php?do=Regist_new&spreadid=" + u.id;
		return okNew(map("url", regist, "text_share", 1, "register_url", regist, "register_via_browser", regist,
				"invite_via_browser", regist,
				"register_text", "转发文章就能赚钱，注册时填写我的邀请码" + u.inviteCode + "：",
				"invite_text", "把闲置的微信、微博和QQ等社交资源变现，我的邀请码" + u.inviteCode + "：",
				"browser_share_notice", "请用QQ浏览器分享", "browser_share", 1, "package_name", "com.tencent.mtt",
				"package_download", "https://api.backend.example/download/qqbrowser.apk",
				"weixin_native_share", weixinNativeShare, "weixin_timeline_native_share", weixinNativeShare));
	}

	/** The page an invite link opens: who invites, with the invite code to sign up with. */
	private static String invitePage(Req r) {
		User u = Store.byId(number(r.p("spreadid"), 0));
		if (u == null) {
			return "<html><body><p>邀请链接已失效</p></body></html>";
		}
		String name = String.valueOf(u.profile.getOrDefault("truename", ""));
		return "<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body><h3>"
				+ (name.isEmpty() ? mask(u.phone) : name) + " 邀请你一起阅读赚钱</h3><p>注册时填写邀请码：<b>"
				+ u.inviteCode + "</b></p></body></html>";
	}

	/** A page of u's own messages, or of the system notices when u is null; newest first. */
	private static Map<String, Object> messages(Req r, User u) {
		List<Msg> all = Store.messages(u).stream().filter(m -> m.user == u)
				.sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
		int page = Math.max(1, number(r.p("pageNum"), 1)), length = Math.max(1, number(r.p("page_length"), 10));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Msg m : all.subList(Math.min(all.size(), (page - 1) * length), Math.min(all.size(), page * length))) {
			list.add(map("notice_id", String.valueOf(m.id), "title", m.title, "content", m.content,
					"time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time)), "status", m.readers.contains(r.user()) ? 1 : 0));
		}
		return ok(map("hasNext", all.size() > page * length ? 1 : 0, "list_info", list));
	}

	private static List<Msg> allMessages() {
		List<Msg> all = new ArrayList<>(Store.messages(null));
		for (User u : Store.users()) {
			Store.messages(u).stream().filter(m -> m.user == u).forEach(all::add);
		}
		return all;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
