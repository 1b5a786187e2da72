// Stands in for the push registration service (http://api.example/push/xmpp?...): checks the
// request's signature and creates the device's account on the local prosody with prosodyctl.
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

class Push {
	final String config;
	final SecureRandom random = new SecureRandom();

	Push(String config) {
		this.config = config;
	}

	/** Registers "d" + the device id (letters and digits, lower case) with a new password. */
	String register(Map<String, String> p) throws Exception {
		String product = p.getOrDefault("product", ""), mac = p.getOrDefault("mac", "");
		String deviceId = p.getOrDefault("deviceid", ""), platform = p.getOrDefault("platform", "");
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
				("YOUR_SIGN_KEY|" + product + "|" + mac + "|" + deviceId + "|" + platform).getBytes(StandardCharsets.UTF_8))));
		String user = "d" + deviceId.toLowerCase().replaceAll("[^a-z0-9]", "");
		if (!sign.equalsIgnoreCase(p.get("md5")) || user.length() == 1)
			throw new IllegalArgumentException("bad signature or device id");
		String password = String.format("%016x", new BigInteger(64, random));
		Process proc = new ProcessBuilder("prosodyctl", "--config", config, "register", user, "localhost", password)
				.redirectErrorStream(true).start();
		String out = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (proc.waitFor() != 0)
			throw new IllegalStateException("prosodyctl failed: " + out);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("username", user);
		m.put("password", password);
		return StubServer.json(m);
	}
}
