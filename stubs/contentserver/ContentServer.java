/*
 * Stand-in for the app's content API and its config host, which cannot be had here: a JDK
 * HttpsServer with Gson serving the items of a JSON file. Runs and tests point the code's hosts at
 * this machine through the JVM's hosts file and trust store (see pom.xml). Start both ports with
 *   java -cp <gson jar> stubs/contentserver/ContentServer.java [data file]
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {
    public static final String DATA = "stubs/contentserver/content.json";
    /** The code's backup base URL, on port 443, which the config host hands out. */
    public static final String HOST_BOARD = "https://www.api-host.example/";
    private static final String KEY_STORE = "stubs/server.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        String data = args.length > 0 ? args[0] : DATA;
        start(8081, data, HOST_BOARD);
        start(443, data, HOST_BOARD);
    }

    /**
     * Serves, on 127.0.0.1:port, GET api/v2/get-content-by-category-id?category_id=N (the items of
     * category N, 401 without an Authorization header) and GET api/get-result-app-config
     * ({"host_board": hostBoard}).
     */
    public static HttpsServer start(int port, final String dataFile, final String hostBoard) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/api/v2/get-content-by-category-id", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || authorization.isEmpty()) {
                send(exchange, 401, "{\"error\":\"unauthorized\"}");
                return;
            }
            int categoryId;
            try {
                categoryId = Integer.parseInt(queryParameter(exchange, "category_id"));
            } catch (NumberFormatException e) {
                send(exchange, 400, "{\"error\":\"category_id\"}");
                return;
            }
            JsonArray items = new JsonArray();
            try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
                for (JsonElement item : JsonParser.parseReader(reader).getAsJsonArray()) {
                    if (item.getAsJsonObject().get("category_id").getAsInt() == categoryId) {
                        items.add(item);
                    }
                }
            } catch (IOException | RuntimeException e) {
                send(exchange, 500, "{\"error\":\"data\"}");
                return;
            }
            send(exchange, 200, items.toString());
        });
        server.createContext("/api/get-result-app-config", exchange -> {
            JsonObject config = new JsonObject();
            config.addProperty("host_board", hostBoard);
            send(exchange, 200, config.toString());
        });
        server.start();
        return server;
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
