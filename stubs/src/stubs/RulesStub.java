package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the rules server, which can't be had here. On 127.0.0.1 it answers
 * GET <path>?...&id=<id>&... with the rules file <id>.json from its data folder (404 for an unknown id),
 * takes the tracker's GET /track?event=...&id=... and prints each event, and serves the other files of its
 * data folder by name. "${stub}" in a rules file stands for the stub's own address.
 * Run alone: java stubs/src/stubs/RulesStub.java [port] (from the project's root).
 */
public class RulesStub {
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final File data;

    public RulesStub(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String id = param(query, "id");
        if (path.equals("/track")) {
            String event = param(query, "event") + (id == null || id.isEmpty() ? "" : " " + id);
            events.add(event);
            System.out.println("stub: tracker event " + event);
            answer(exchange, 200, new byte[0]);
            return;
        }
        File file = id != null ? new File(data, id + ".json") : new File(data, new File(path).getName());
        if (!file.isFile()) {
            answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (id != null) {
            body = new String(body, StandardCharsets.UTF_8).replace("${stub}", base()).getBytes(StandardCharsets.UTF_8);
        }
        answer(exchange, 200, body);
    }

    private static String param(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8");
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        RulesStub stub = new RulesStub(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File("stubs/data"));
        System.out.println("rules stub on " + stub.base() + "; point the SDK at it with -Davdsmart.rules.url=" + stub.base() + "/rules");
    }
}
