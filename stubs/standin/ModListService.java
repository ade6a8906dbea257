// Stand-in for the mod-list web service that ThreadSubmit posts to: keeps, per name, what was last submitted.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModListService {
	/** Per name, the fields of its last list: the mods, the social links and, unless deleted, the pack */
	public final Map<String, Map<String, String>> lists = new ConcurrentHashMap<>();
	public final Set<String> online = ConcurrentHashMap.newKeySet();
	public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
	public final HttpServer server;

	public ModListService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	/** Usage: PORT (0 takes a free one) */
	public static void main(String[] args) throws IOException {
		System.out.println("Mod-list service at " + new ModListService(Integer.parseInt(args[0])).url());
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new TreeMap<>();
		Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
		while (body.hasNext()) {
			String[] field = body.next().split("=", 2);
			form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
		}
		requests.add(form);

		String name = form.get("name"), type = String.valueOf(form.get("type"));
		int status = 200;
		if (name == null || !form.containsKey("key") || !type.matches("[123]")) {
			status = 400;
		} else if (type.equals("1")) {
			Map<String, String> list = new TreeMap<>(form);
			if (Boolean.parseBoolean(form.get("packDelete")))
				list.keySet().removeIf(field -> field.startsWith("pack"));
			lists.put(name, list);
			online.add(name);
		} else if (!lists.containsKey(name)) {
			status = 404;
		} else if (type.equals("2")) {
			online.add(name);
		} else {
			online.remove(name);
		}
		System.out.println("type " + type + " from " + name + " (" + status + "), fields " + form.keySet() + "; holds " + lists.get(name) + ", online " + online.contains(name));
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}
}
