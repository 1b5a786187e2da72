// Stands in for the push service's sender: logs in to the local XMPP server (prosody) and sends a
// PushMessage JSON list as a chat message to a device's account. The server keeps no offline
// messages, so a bounced message is sent again until the device is online or xmpp.wait ms pass.
// Usage: PushSender <user> <password> [<to-user> <json | @file>]; without a recipient it only logs in.
// Exit status: 0 sent (or logged in), 2 the device stayed offline; a failed login throws.
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Message;

public class PushSender {
	public static void main(String[] args) throws Exception {
		String host = System.getProperty("xmpp.host", "localhost");
		ConnectionConfiguration config = new ConnectionConfiguration(host, Integer.getInteger("xmpp.port", 5222));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		// A new resource each run, so the device's chat manager sees a new chat for every run.
		connection.login(args[0], args[1], "sender" + System.currentTimeMillis());
		System.out.println("logged in as " + connection.getUser());
		int status = 0;
		if (args.length > 3) {
			String body = args[3].startsWith("@")
					? new String(Files.readAllBytes(Paths.get(args[3].substring(1))), StandardCharsets.UTF_8) : args[3];
			long deadline = System.currentTimeMillis() + Long.getLong("xmpp.wait", 30000);
			status = 2;
			while (status == 2 && System.currentTimeMillis() < deadline) {
				Message message = new Message(args[2] + "@" + host, Message.Type.chat);
				message.setBody(body);
				PacketCollector bounce = connection.createPacketCollector(new PacketIDFilter(message.getPacketID()));
				connection.sendPacket(message);
				if (bounce.nextResult(1000) == null) {
					status = 0;
					System.out.println("sent to " + message.getTo());
				} else {
					Thread.sleep(500);
				}
				bounce.cancel();
			}
			if (status == 2)
				System.out.println(args[2] + "@" + host + " stayed offline");
		}
		connection.disconnect();
		System.exit(status);
	}
}
