// Stands in for the sign-in API (https://api.coupon-service.example/mobile_api/android/imovie?command=...):
// accounts kept in memory, seeded from stubs/data/accounts.txt. Captchas and temporary passwords
// are "sent by SMS" by appending "phone<TAB>kind<TAB>code" to sms.txt in the record directory.
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class SignIn {
	static class Account {
		String id, phone, name, password, session;
	}

	/**
	 * Accounts are keyed by phone number, but login also accepts a user name in the phone_number
	 * field.
	 */
	final Map<String, Account> accounts = new HashMap<>();
	final Map<String, String> captchas = new HashMap<>();
	final Map<String, String> tmpPasswords = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	int lastId;

	SignIn(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] c = line.split("\t");
			Account a = add(c[0], c[1]);
			a.password = c[2];
		}
	}

	Account add(String phone, String name) {
		Account a = new Account();
		a.id = String.valueOf(++lastId);
		a.phone = phone;
		a.name = name;
		accounts.put(phone, a);
		return a;
	}

	/** The JSON answer to one command, or null for an unknown one. */
	synchronized String answer(String command, Map<String, String> p) throws IOException {
		String phone = p.getOrDefault("phone_number", "");
		String password = p.getOrDefault("password", "");
		Account a = accounts.get(phone);
		switch (String.valueOf(command)) {
		case "login":
			if (a == null)
				for (Account o : accounts.values())
					if (o.name.equals(phone))
						a = o;
			if (a == null || a.password == null || !a.password.equals(password))
				return status(1, "用户名或密码错误");
			return signedIn(a, "登录成功");
		case "login_with_tmp_password":
			if (a == null || !password.equals(tmpPasswords.get(phone)))
				return status(1, "临时密码错误");
			tmpPasswords.remove(phone);
			return signedIn(a, "登录成功");
		case "logout":
			if (a == null || a.session == null)
				return status(1, "用户未登录");
			a.session = null;
			return status(0, "已退出登录");
		case "get_register_captcha":
			if (!phone.matches("1\\d{10}"))
				return status(1, "手机号码格式不正确");
			if (a != null)
				return status(2, "该手机号码已注册");
			captchas.put(phone, sms(phone, "captcha"));
			return status(0, "验证码已发送");
		case "register":
			if (a != null)
				return status(2, "该手机号码已注册");
			if (!p.getOrDefault("captcha", "").equals(captchas.get(phone)))
				return status(1, "验证码错误");
			captchas.remove(phone);
			return signedIn(add(phone, phone), "注册成功");
		case "get_tmp_password": {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("status", 1);
			// flag is 1 for a malformed number, 2 for an unregistered one and 4 when a code was
			// sent; status becomes 0 only in that last case.
			m.put("flag", !phone.matches("1\\d{10}") ? 1 : a == null ? 2 : 4);
			if (a != null) {
				tmpPasswords.put(phone, sms(phone, "tmp_password"));
				m.put("status", 0);
			}
			return StubServer.json(m);
		}
		case "change_password":
			if (a == null || a.session == null || !a.session.equals(p.get("sb")))
				return status(1, "登录已失效，请重新登录");
			if (password.isEmpty() || !password.equals(p.get("password_confirmation")))
				return status(1, "两次输入的密码不一致");
			a.password = password;
			return signedIn(a, "密码设置成功");
		default:
			return null;
		}
	}

	/** Sends a six-digit code to the phone and returns it. */
	String sms(String phone, String kind) throws IOException {
		String code = String.format("%06d", random.nextInt(1000000));
		StubServer.record("sms.txt", phone + "\t" + kind + "\t" + code);
		return code;
	}

	String status(int status, String message) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("message", message);
		return StubServer.json(m);
	}

	/** Opens a session when there is none and answers with it and the user. */
	String signedIn(Account a, String message) {
		// A later sign-in reuses an open session, so two clients that sign in to the same account
		// share one sb token until logout.
		if (a.session == null)
			a.session = String.format("%032x", new java.math.BigInteger(128, random));
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("id", a.id);
		user.put("user_name", a.name);
		user.put("phone_number", a.phone);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", 0);
		m.put("message", message);
		m.put("sb", a.session);
		m.put("user", user);
		return StubServer.json(m);
	}
}
