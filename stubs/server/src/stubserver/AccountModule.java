// Stand-in for the app's server: log-in, registration, SMS codes and the captcha, passwords, third-party log-in,
// feedback and the profile (api.php actions).
package stubserver;

import static stubserver.StubServer.expired;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountModule {
	public static final Map<String, Object> CONFIG = Data.json("config.json");
	/** Captcha challenges handed out by getGeeTestStr, by phone. */
	private static final Map<String, String> challenges = Collections.synchronizedMap(new HashMap<>());
	/** Third-party identities ("loginfrom:openid") bound to a phone account. */
	private static final Map<String, User> oauth = Collections.synchronizedMap(new HashMap<>());
	/** Feedback received: user, content, time. */
	public static final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
	/** Profile fields SelfInfo sends, with their values for a new user. */
	private static final String[] PROFILE = {"truename", "", "name", "", "sex", "", "icon", "", "hobby", "", "income", "",
			"professional", "", "schooling", "", "tolive", "", "voice_phone", "0", "voicecode", "",
			"voicereward", "", "mobile_isedit", "1", "truename_isedit", "1", "icon_isedit", "1", "sex_isedit", "1",
			"hobby_isedit", "1", "income_isedit", "1", "professional_isedit", "1", "schooling_isedit", "1"};

	static void register(StubServer s) {
		s.api("extConfig", r -> ok(map("use_geetest", CONFIG.get("use_geetest"), "sms_key", CONFIG.get("sms_key"))));
		s.api("SetCode", r -> sendCode(r.p("mobile")));
		s.api("SetCodeWithGeetest", r -> {
			String mobile = r.p("mobile");
			boolean signed = r.p("sms_sign") != null
					? r.p("sms_sign").equalsIgnoreCase(md5(CONFIG.get("sms_key") + mobile))
					: r.p("geetest_challenge") != null && r.p("geetest_challenge").equals(challenges.remove(mobile))
							&& r.p("geetest_validate") != null && !r.p("geetest_validate").isEmpty()
							&& (r.p("geetest_validate") + "|jordan").equals(r.p("geetest_seccode"));
			return signed ? sendCode(mobile) : fail("验证失败，请重试");
		});
		s.api("Login", r -> {
			if (r.p("mobile") == null) {
				// a token check
				return r.user() == null ? expired() : loginReply(r.user(), r.user().token);
			}
			User u = Store.byPhone(r.p("mobile"));
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (u.password == null || !u.password.equals(r.p("password"))) {
				return fail("密码错误");
			}
			return loginReply(u, Store.login(u));
		});
		s.api("Regist", r -> {
			Object reply = regist(r.p("mobile"), r.p("password"), r.p("code"), r.p("invitecode"));
			return reply instanceof User ? loginReply((User) reply, Store.login((User) reply)) : reply;
		});
		s.api("SelfInfo", r -> r.user() == null ? expired() : ok(selfInfo(r.user())));
		s.api("getGeeTestStr", r -> {
			String challenge = UUID.randomUUID().toString().replace("-", "");
			challenges.put(r.p("mobile"), challenge);
			return map("success", 1, "gt", md5("gt" + CONFIG.get("sms_key")).toLowerCase(), "challenge", challenge);
		});
		s.api("FindPwd", r -> {
			User u = Store.byPhone(r.p("mobile"));
			String password = r.p("password");
			if (u == null) {
				return fail("该手机号未注册");
			}
			if (password == null || password.length() < 6 || password.length() > 20) {
				return fail("密码长度为6-20位");
			}
			if (!Store.checkCode(u.phone, r.p("code"))) {
				return fail("验证码错误");
			}
			u.password = password;
			return ok("密码修改成功", "");
		});
		s.api("OauthLoginFirst", r -> {
			if (r.p("openid") == null || r.p("openid").isEmpty()) {
				return fail("授权信息不完整");
			}
			User u = oauth.get(r.p("loginfrom") + ":" + r.p("openid"));
			return u == null ? map("status", 100, "msg", "请绑定手机号") : loginReply(u, Store.login(u));
		});
		s.api("OauthLogin", r -> {
			if (r.p("openid") == null || r.p("openid").isEmpty()) {
				return fail("授权信息不完整");
			}
			User u = Store.byPhone(r.p("mobile"));
			if (u == null) {
				Object reply = regist(r.p("mobile"), r.p("password"), r.p("code"), null);
				if (!(reply instanceof User)) {
					return reply;
				}
				u = (User) reply;
			} else if (!u.password.equals(r.p("password"))) {
				return fail("密码错误");
			} else if (!Store.checkCode(u.phone, r.p("code"))) {
				return fail("验证码错误");
			}
			oauth.put(r.p("loginfrom") + ":" + r.p("openid"), u);
			u.profile.put("loginfrom", r.p("loginfrom"));
			u.profile.put("nickname", r.p("nickname") == null ? "" : r.p("nickname"));
			u.profile.putIfAbsent("icon", r.p("figureurl") == null ? "" : r.p("figureurl"));
			return loginReply(u, Store.login(u));
		});
		s.api("Feedback", r -> {
			User u = r.p("readerid") == null || !r.p("readerid").matches("\\d+") ? null
					: Store.byId(Integer.parseInt(r.p("readerid")));
			if (u == null) {
				return fail("请先登录");
			}
			if (r.p("content") == null || r.p("content").trim().isEmpty()) {
				return fail("反馈内容不能为空");
			}
			feedback.add(map("user", u, "content", r.p("content"), "time", System.currentTimeMillis()));
			return ok("反馈成功", "");
		});
	}

	private static Map<String, Object> sendCode(String mobile) {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail("手机号码格式不正确");
		}
		Store.sendCode(mobile);
		return ok("验证码已发送", "");
	}

	/** Checks and creates the account: the new User, or the failure reply. Credits the inviter's reward. */
	static Object regist(String mobile, String password, String code, String inviteCode) {
		boolean invited = inviteCode != null && !inviteCode.isEmpty();
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail("手机号码格式不正确");
		}
		if (password == null || password.isEmpty()) {
			return fail("密码不能为空");
		}
		if (Store.byPhone(mobile) != null) {
			return fail("该手机号已注册");
		}
		if (invited && Store.byInviteCode(inviteCode) == null) {
			return fail("邀请码不存在");
		}
		if (!Store.checkCode(mobile, code)) {
			return fail("验证码错误");
		}
		User u = Store.register(mobile, password, invited ? inviteCode : null);
		if (u.inviter != null) {
			double reward = ((Number) CONFIG.get("invite_reward")).doubleValue();
			Store.credit(u.inviter, "invite", reward, "邀请好友 " + mask(mobile));
			Store.message(u.inviter, "邀请奖励", "好友 " + mask(mobile) + " 已注册，奖励 " + money(reward) + " 元");
		}
		return u;
	}

	static Map<String, Object> loginReply(User u, String token) {
		Map<String, Object> info = map("mobile", u.phone, "id", String.valueOf(u.id), "icon", u.profile.getOrDefault("icon", ""));
		if (u.profile.containsKey("loginfrom")) {
			info.put("loginfrom", u.profile.get("loginfrom"));
			info.put("nickname", u.profile.getOrDefault("nickname", ""));
		}
		return ok("登录成功", map("login_info", map("token", token,
				"time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
				"weixin_appid", CONFIG.get("weixin_appid"), "weixin_domain", CONFIG.get("weixin_domain"),
				"expires_in", String.valueOf(CONFIG.get("expires_days"))), "user_info", info));
	}

	static Map<String, Object> selfInfo(User u) {
		// id: the key of the app's stored profile row, so each fetch replaces the row instead of adding one
		Map<String, Object> d = map("id", String.valueOf(u.id), "phone", u.phone, "mobile", u.phone);
		for (int i = 0; i < PROFILE.length; i += 2) {
			d.put(PROFILE[i], String.valueOf(u.profile.getOrDefault(PROFILE[i], PROFILE[i + 1])));
		}
		double balance = Store.balance(u);
		d.put("money", money(balance));
		// DuoBao coins: whole yuan of the balance, which pays the buy-ins
		d.put("fb", String.valueOf((long) Math.floor(balance)));
		d.put("fans_count", String.valueOf(Store.users().stream().filter(f -> f.inviter == u).count()));
		d.put("invitecode", u.inviteCode);
		d.put("invitepeople", u.inviter == null ? "" : u.inviter.inviteCode);
		return d;
	}

	static String money(double amount) {
		return String.format("%.2f", amount);
	}

	/** 138****5678 */
	static String mask(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	static String md5(String text) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032X", new BigInteger(1, d));
	}
}
