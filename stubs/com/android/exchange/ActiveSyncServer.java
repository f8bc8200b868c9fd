package com.android.exchange;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for an Exchange ActiveSync server on 127.0.0.1: {@code POST /Microsoft-Server-ActiveSync?Cmd=Search}
 * with a WBXML Search of the GAL store. It checks Basic auth against the users it holds (401 otherwise), and
 * answers with its directory entries whose display, first, last name or alias (or a word of the display name)
 * starts with the query, within the requested range, and their total.
 */
public class ActiveSyncServer {
    /** The GAL code page's fields (tokens 5..15), by the names entries are given with. */
    private static final String[] FIELDS = {"displayName", "workPhone", "office", "title", "company", "alias",
            "firstName", "lastName", "homePhone", "mobilePhone", "emailAddress"};
    private static final int SEARCH = 15, GAL = 16;
    private final HttpServer server;
    private final Map<String, String> users = new HashMap<>();
    private final List<Map<String, String>> entries = new ArrayList<>();

    public ActiveSyncServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Microsoft-Server-ActiveSync", this::handle);
        server.start();
    }

    /** host:port, as an account's host-auth address holds it. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void close() {
        server.stop(0);
    }

    public synchronized void addUser(String login, String password) {
        users.put(login, password);
    }

    /** An entry from field/value pairs, e.g. {@code "displayName", "Ann Lee", "emailAddress", "ann@corp.example"}. */
    public synchronized void addEntry(String... fieldsAndValues) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
            entry.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        entries.add(entry);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String query = exchange.getRequestURI().getQuery();
        if (!"POST".equals(exchange.getRequestMethod()) || query == null || !query.startsWith("Cmd=Search")) {
            reply(exchange, 400, new byte[0]);
        } else if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, new byte[0]);
        } else {
            Map<Integer, String> request = decode(body);
            String text = request.get(SEARCH << 6 | 0x09);
            String range = request.getOrDefault(SEARCH << 6 | 0x0B, "0-99");
            int last = Integer.parseInt(range.substring(range.indexOf('-') + 1).trim());
            reply(exchange, 200, answer(text == null ? "" : text, last));
        }
    }

    private synchronized boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(users.get(pair.substring(0, colon)));
    }

    private synchronized boolean matches(Map<String, String> entry, String query) {
        String q = query.toLowerCase(Locale.ROOT);
        for (String field : new String[] {"displayName", "firstName", "lastName", "alias"}) {
            String value = entry.get(field);
            if (value != null && (" " + value.toLowerCase(Locale.ROOT)).contains(" " + q)) {
                return true;
            }
        }
        return false;
    }

    private synchronized byte[] answer(String query, int last) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> entry : entries) {
            if (!query.isEmpty() && matches(entry, query)) {
                found.add(entry);
            }
        }
        Wbxml out = new Wbxml();
        out.start(SEARCH, 0x05).text(SEARCH, 0x0C, "1").start(SEARCH, 0x0D).start(SEARCH, 0x07).text(SEARCH, 0x0C, "1");
        int shown = Math.min(found.size(), last + 1);
        for (int i = 0; i < shown; i++) {
            out.start(SEARCH, 0x0E).start(SEARCH, 0x0F);
            for (int f = 0; f < FIELDS.length; f++) {
                String value = found.get(i).get(FIELDS[f]);
                if (value != null) {
                    out.text(GAL, 5 + f, value);
                }
            }
            out.end().end();
        }
        if (shown > 0) {
            out.text(SEARCH, 0x0B, "0-" + (shown - 1));
        }
        out.text(SEARCH, 0x10, String.valueOf(found.size())).end().end().end();
        return out.bytes.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.ms-sync.wbxml");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The text of each element of a WBXML document (no string table), by page * 64 + token. */
    static Map<Integer, String> decode(byte[] doc) {
        Map<Integer, String> texts = new HashMap<>();
        int page = 0, tag = -1;
        for (int i = 4; i < doc.length; i++) {
            int b = doc[i] & 0xFF;
            if (b == 0x00) {
                page = doc[++i];
            } else if (b == 0x03) {
                int end = i + 1;
                while (doc[end] != 0) {
                    end++;
                }
                texts.put(tag, new String(doc, i + 1, end - i - 1, StandardCharsets.UTF_8));
                i = end;
            } else if (b != 0x01) {
                tag = page << 6 | (b & 0x3F);
            }
        }
        return texts;
    }

    /** A WBXML 1.3 writer (UTF-8, no string table). */
    private static class Wbxml {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int page = 0;

        Wbxml() {
            bytes.write(0x03);
            bytes.write(0x01);
            bytes.write(0x6A);
            bytes.write(0x00);
        }

        Wbxml start(int tagPage, int token) {
            if (tagPage != page) {
                bytes.write(0x00);
                bytes.write(tagPage);
                page = tagPage;
            }
            bytes.write(token | 0x40);
            return this;
        }

        Wbxml text(int tagPage, int token, String value) {
            start(tagPage, token);
            bytes.write(0x03);
            bytes.writeBytes(value.getBytes(StandardCharsets.UTF_8));
            bytes.write(0x00);
            return end();
        }

        Wbxml end() {
            bytes.write(0x01);
            return this;
        }
    }
}
