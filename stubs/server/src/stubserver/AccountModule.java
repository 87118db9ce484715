// Stand-in for the app's server: log-in, registration, SMS codes and the profile (api.php actions).
package stubserver;

import static stubserver.StubServer.expired;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AccountModule {
	static final Map<String, Object> CONFIG = Data.json("config.json");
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
					: r.p("geetest_validate") != null && !r.p("geetest_validate").isEmpty();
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
		Map<String, Object> d = map("phone", u.phone, "mobile", u.phone);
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
