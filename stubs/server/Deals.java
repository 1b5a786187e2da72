// Stands in for the deals API (http://m.api.deals.example/sub/chain12?cmd=...): brands, tickets
// and shops read from stubs/data/deals.txt, filtered by city, brand, use type, ticket and distance.
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Deals {
	static final String IMG = "http://img.deals.example/";

	record Brand(String id, String name) {
	}

	record Ticket(String id, String brand, List<String> cities, int useTyp, int ticketTyp, double oriprice,
			double curprice, double account, String expireTime, int userCnt, boolean creditByPhone, String title,
			String summary, String note, String wapurl, String realurl) {
	}

	record Shop(String brand, String city, double lat, double lng, String name, String address, String telephone) {
	}

	final Map<String, Brand> brands = new LinkedHashMap<>();
	final Map<String, Ticket> tickets = new LinkedHashMap<>();
	final List<Shop> shops = new ArrayList<>();

	Deals(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			// The -1 limit keeps trailing empty columns, so a ticket line with an empty last
			// column still yields 17 fields; a line with too few columns throws
			// ArrayIndexOutOfBoundsException and stops the server from starting.
			String[] c = line.split("\t", -1);
			switch (c[0]) {
			case "brand":
				brands.put(c[1], new Brand(c[1], c[2]));
				break;
			case "ticket":
				tickets.put(c[1], new Ticket(c[1], c[2], Arrays.asList(c[3].split(",")), Integer.parseInt(c[4]),
						Integer.parseInt(c[5]), Double.parseDouble(c[6]), Double.parseDouble(c[7]),
						Double.parseDouble(c[8]), c[9], Integer.parseInt(c[10]), Boolean.parseBoolean(c[11]), c[12],
						c[13], c[14], c[15], c[16]));
				break;
			case "shop":
				shops.add(new Shop(c[1], c[2], Double.parseDouble(c[3]), Double.parseDouble(c[4]), c[5], c[6], c[7]));
				break;
			default:
				throw new IOException("bad line: " + line);
			}
		}
	}

	/** The JSON answer to one command, or null for an unknown one. */
	String answer(Map<String, String> p) throws IOException {
		String cmd = p.getOrDefault("cmd", "");
		List<Object> list = new ArrayList<>();
		switch (cmd) {
		case "get_brand": {
			String city = p.get("cityid");
			int typ = Integer.parseInt(p.get("typ"));
			for (Brand b : brands.values())
				if (count(b.id, city, typ) > 0)
					list.add(brandJson(b));
			break;
		}
		case "get_ticket_by_brand": {
			String city = p.getOrDefault("cityid", "");
			String brand = p.get("brandid");
			int typ = Integer.parseInt(p.get("typ"));
			for (Ticket t : tickets.values())
				if (t.brand.equals(brand) && (city.isEmpty() || t.cities.contains(city))
						&& (typ == 0 || t.useTyp == typ) && !expired(t))
					list.add(ticketJson(t));
			break;
		}
		case "get_one_ticket": {
			Ticket t = tickets.get(p.get("ticketid"));
			if (t != null)
				list.add(ticketJson(t));
			break;
		}
		case "get_brand_by_position": {
			String city = p.getOrDefault("cityid", "");
			boolean distinct = Boolean.parseBoolean(p.get("distinct"));
			List<Map<String, Object>> near = near(p, s -> (city.isEmpty() || s.city.equals(city))
					&& count(s.brand, s.city, 0) > 0);
			List<Object> seen = new ArrayList<>();
			for (Map<String, Object> s : near)
				if (!distinct || !seen.contains(s.get("brandid"))) {
					seen.add(s.get("brandid"));
					list.add(s);
				}
			break;
		}
		case "get_shops_by_brand": {
			String brand = p.get("brandid");
			list.addAll(near(p, s -> s.brand.equals(brand)));
			break;
		}
		case "get_shops_by_deal": {
			Ticket t = tickets.get(p.get("dealid"));
			if (t != null)
				for (Shop s : shops)
					if (s.brand.equals(t.brand) && t.cities.contains(s.city))
						list.add(shopJson(s, "", 0));
			break;
		}
		case "send_email": {
			String email = p.getOrDefault("email", "");
			Ticket t = tickets.get(p.get("ticketid"));
			if (t == null || !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
				return "0";
			StubServer.record("outbox.txt", email + "\t" + t.id + "\t" + t.title + "\t" + IMG + "coupon/" + t.useTyp + ".png");
			return "1";
		}
		default:
			return null;
		}
		return StubServer.json(list);
	}

	/** Shops passing the filter within distance metres of lat/lng, nearest first. */
	List<Map<String, Object>> near(Map<String, String> p, java.util.function.Predicate<Shop> filter) {
		// A missing lat, lng or distance parses "" and throws NumberFormatException, which is an
		// IllegalArgumentException, so StubServer answers 400.
		double lat = Double.parseDouble(p.getOrDefault("lat", ""));
		double lng = Double.parseDouble(p.getOrDefault("lng", ""));
		double range = Double.parseDouble(p.getOrDefault("distance", ""));
		List<Shop> found = new ArrayList<>();
		for (Shop s : shops)
			if (filter.test(s) && metres(lat, lng, s) <= range)
				found.add(s);
		found.sort(Comparator.comparingDouble(s -> metres(lat, lng, s)));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Shop s : found) {
			int nearShops = 0;
			for (Shop o : found)
				if (o.brand.equals(s.brand))
					nearShops++;
			// nearShops counts the found shops of the same brand, including s itself, so a brand
			// with one shop in range gives 1.
			list.add(shopJson(s, distance(metres(lat, lng, s)), nearShops));
		}
		return list;
	}

	/** Valid tickets of a brand in a city with the use type (0: any). */
	int count(String brand, String city, int useTyp) {
		int n = 0;
		for (Ticket t : tickets.values())
			if (t.brand.equals(brand) && t.cities.contains(city) && (useTyp == 0 || t.useTyp == useTyp) && !expired(t))
				n++;
		return n;
	}

	static boolean expired(Ticket t) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.expireTime).before(new Date());
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Haversine distance in metres, with the earth radius the app uses. */
	static double metres(double lat, double lng, Shop s) {
		double dLat = Math.toRadians(s.lat - lat), dLng = Math.toRadians(s.lng - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * Math.asin(Math.sqrt(a)) * 6378137;
	}

	static String distance(double m) {
		// For example, 850.4 m gives "850米" and 1234 m gives "1.2公里".
		return m < 1000 ? Math.round(m) + "米" : String.format("%.1f公里", m / 1000);
	}

	Map<String, Object> brandJson(Brand b) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("brandid", b.id);
		m.put("cnName", b.name);
		m.put("image", IMG + "brand/" + b.id + ".png");
		return m;
	}

	Map<String, Object> ticketJson(Ticket t) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ticketid", t.id);
		m.put("ticketTitle", t.title);
		m.put("image", IMG + "brand/" + t.brand + ".png");
		m.put("oriImage", IMG + "coupon/" + t.useTyp + ".png");
		m.put("summary", t.summary);
		m.put("expireTime", t.expireTime);
		m.put("userCnt", t.userCnt);
		m.put("account", t.account);
		m.put("creditByPhone", t.creditByPhone);
		m.put("oriprice", t.oriprice);
		m.put("curprice", t.curprice);
		m.put("useTyp", t.useTyp);
		m.put("ticketTyp", t.ticketTyp);
		m.put("expired", expired(t) ? 1 : 0);
		m.put("note", t.note);
		m.put("wapurl", t.wapurl);
		m.put("realurl", t.realurl);
		return m;
	}

	Map<String, Object> shopJson(Shop s, String distance, int nearShops) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("shopName", s.name);
		m.put("brandid", s.brand);
		m.put("brandName", brands.get(s.brand).name);
		m.put("distance", distance);
		m.put("image", IMG + "brand/" + s.brand + ".png");
		m.put("lat", s.lat);
		m.put("lng", s.lng);
		m.put("address", s.address);
		m.put("telephone", s.telephone);
		m.put("nearShops", nearShops);
		m.put("show", count(s.brand, s.city, 1));
		m.put("print", count(s.brand, s.city, 2));
		m.put("buy", count(s.brand, s.city, 3));
		return m;
	}
}
