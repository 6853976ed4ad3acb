/*
 * Stand-in for two servers this machine cannot reach: the app's settings server (POST /APIGetData.php)
 * and the store's details page (GET /store/apps/details?id=PACKAGE). It listens on 127.0.0.1 and answers
 * from the per-package data in stubs/apps.properties; an unknown package gets 404.
 * Start it alone: java -cp target/test-classes stubs.StubServer PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class StubServer {
    /** The data it answers from; a caller may change it while the server runs. */
    public final Properties data = new Properties();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/apps.properties"), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/APIGetData.php", this::settings);
        server.createContext("/store/apps/details", this::details);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void settings(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String prefix = fields(body).get("packege_name") + ".data.";
        StringBuilder json = new StringBuilder();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                json.append(quote(key.substring(prefix.length()))).append(':').append(quote(data.getProperty(key))).append(',');
            }
        }
        if (json.length() == 0 || !"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 404, "unknown package");
            return;
        }
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        answer(exchange, 200, "{\"data\":{" + json + "\"cdate\":" + quote(today) + "}}");
    }

    private void details(HttpExchange exchange) throws IOException {
        String version = data.getProperty(fields(exchange.getRequestURI().getRawQuery()).get("id") + ".version");
        if (version == null) {
            answer(exchange, 404, "unknown app");
            return;
        }
        // The real store details page is a full, much larger document; this answer holds only a
        // Current Version label with the version in the span after it.
        answer(exchange, 200, "<html><body><div><div>Current Version</div><span>" + version + "</span></div></body></html>");
    }

    /** Decodes a form body or a query string. */
    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : (encoded == null ? "" : encoded).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port());
    }
}
