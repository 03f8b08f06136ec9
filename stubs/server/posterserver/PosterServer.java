// Stand-in for the poster server, which cannot be had here: a small HTTP server on this machine over
// the categories and posters in stubs/server/posters.json. It issues keys, refuses the others, and
// filters and groups the posters for each call.
package posterserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PosterServer {
    private final HttpServer server;
    private final Set<String> issuedKeys = ConcurrentHashMap.newKeySet();
    private final JsonArray categories;
    private final JsonArray posters;

    /**
     * Starts on a free port of this machine, over the given data file.
     */
    public PosterServer(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            categories = data.getAsJsonArray("categories");
            posters = data.getAsJsonArray("posters");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/poster/key", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String key = UUID.randomUUID().toString();
                issuedKeys.add(key);
                JsonObject body = new JsonObject();
                body.addProperty("key", key);
                send(exchange, 200, body);
            }
        });
        server.createContext("/poster/categories", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (isKeyIssued(exchange)) {
                    send(exchange, 200, withData(categories));
                }
            }
        });
        server.createContext("/poster/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (isKeyIssued(exchange)) {
                    Map<String, String> query = query(exchange);
                    send(exchange, 200, withData(group(query.get("cat_id"), query.get("ratio"))));
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The categories, each with its posters of the given category and ratio ("0" for all of
     * either); a category left with none is left out.
     */
    private JsonArray group(String catId, String ratio) {
        JsonArray groups = new JsonArray();
        for (JsonElement category : categories) {
            String id = category.getAsJsonObject().get("cat_id").getAsString();
            if (!"0".equals(catId) && !id.equals(catId)) {
                continue;
            }
            JsonArray posterList = new JsonArray();
            for (JsonElement poster : posters) {
                JsonObject fields = poster.getAsJsonObject();
                if (fields.get("cat_id").getAsString().equals(id)
                        && ("0".equals(ratio) || fields.get("ratio").getAsString().equals(ratio))) {
                    posterList.add(poster);
                }
            }
            if (posterList.size() > 0) {
                JsonObject group = category.deepCopy().getAsJsonObject();
                group.add("poster_list", posterList);
                groups.add(group);
            }
        }
        return groups;
    }

    private boolean isKeyIssued(HttpExchange exchange) throws IOException {
        if (issuedKeys.contains(query(exchange).get("key"))) {
            return true;
        }
        JsonObject body = new JsonObject();
        body.addProperty("error", "unknown key");
        send(exchange, 401, body);
        return false;
    }

    private static JsonObject withData(JsonArray data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
