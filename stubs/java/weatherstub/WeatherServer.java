// Stand-in for the current-weather service: answers GET /data/2.5/weather?q=<city>&units=metric&appid=<key>
// on 127.0.0.1 from a JSON file listing cities in the service's shape (404 for other cities, 401 without appid).
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {
    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Serves the cities in data (a JSON array of city objects) on 127.0.0.1:port; port 0 takes any free port. */
    public static WeatherServer start(int port, File data) throws IOException, JSONException {
        JSONArray list = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        Map<String, String> cities = new HashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject city = list.getJSONObject(i);
            cities.put(city.getString("name").toLowerCase(), city.toString());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/2.5/weather", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                String q = query.get("q"), appid = query.get("appid");
                // The whole q must equal a listed name, so a q with a country code after a comma
                // finds nothing, though the real service accepts one; units is never read, so the
                // file must already hold the wanted units.
                String city = q == null ? null : cities.get(q.trim().toLowerCase());
                // Any non-empty appid passes, while the real service answers 401 to a key it does
                // not know.
                if (appid == null || appid.isEmpty()) {
                    reply(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key\"}");
                } else if (city == null) {
                    reply(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
                } else {
                    reply(exchange, 200, city);
                }
            }
        });
        server.start();
        return new WeatherServer(server);
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** By hand: java weatherstub.WeatherServer <port> <cities.json>; prints the base address to use as weather.url. */
    public static void main(String[] args) throws Exception {
        WeatherServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("http://127.0.0.1:" + server.port() + "/data/2.5/weather");
    }
}
