package com.microsoft.windowsazure.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the Azure Mobile Services tables on 127.0.0.1: POST /tables/<table> with a JSON object stores
 * it with a new "id" and answers 201 with the stored row; a wrong X-ZUMO-APPLICATION key is refused with 401.
 */
public class MobileServicesServer {
    private final HttpServer server;
    private final String appKey;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public MobileServicesServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The rows stored in a table so far. */
    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
    }

    public void close() throws IOException {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getRawPath();
        int status;
        String answer = "{}";
        if (!appKey.equals(exchange.getRequestHeaders().getFirst("X-ZUMO-APPLICATION"))) {
            status = 401;
        } else if (exchange.getRequestMethod().equals("POST") && path.matches("/tables/\\w+")) {
            JsonObject row = JsonParser.parseString(body).getAsJsonObject();
            row.addProperty("id", UUID.randomUUID().toString());
            synchronized (this) {
                tables.computeIfAbsent(path.substring(8), t -> new ArrayList<>()).add(row);
            }
            System.out.println("mobile services: " + path.substring(8) + " <- " + row);
            status = 201;
            answer = row.toString();
        } else {
            status = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
