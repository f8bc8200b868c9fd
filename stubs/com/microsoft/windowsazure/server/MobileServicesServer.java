package com.microsoft.windowsazure.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the Azure Mobile Services tables on 127.0.0.1: POST /tables/<table> with a JSON object stores
 * it with a new "id" and answers 201 with the stored row; a wrong X-ZUMO-APPLICATION key is refused with 401.
 */
public class MobileServicesServer {
    private final ServerSocket socket;
    private final String appKey;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    public MobileServicesServer(String appKey) throws IOException {
        this.appKey = appKey;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "mobile-services-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** The rows stored in a table so far. */
    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(tables.getOrDefault(table, new ArrayList<>()));
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // the next request is served anyway
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String[] request = readLine(in).split(" ");
        int length = 0;
        String key = null;
        for (String header; !(header = readLine(in)).isEmpty(); ) {
            String lower = header.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            } else if (lower.startsWith("x-zumo-application:")) {
                key = header.substring(19).trim();
            }
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        String path = request[1].split("\\?")[0];
        String status;
        String answer = "{}";
        if (!appKey.equals(key)) {
            status = "401 Unauthorized";
        } else if (request[0].equals("POST") && path.matches("/tables/\\w+")) {
            JsonObject row = JsonParser.parseString(body).getAsJsonObject();
            row.addProperty("id", UUID.randomUUID().toString());
            synchronized (this) {
                tables.computeIfAbsent(path.substring(8), t -> new ArrayList<>()).add(row);
            }
            System.out.println("mobile services: " + path.substring(8) + " <- " + row);
            status = "201 Created";
            answer = row.toString();
        } else {
            status = "404 Not Found";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
