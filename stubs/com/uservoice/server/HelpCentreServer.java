package com.uservoice.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the feedback SDK's help-centre service on 127.0.0.1: the knowledge base (form POSTs to
 * /ekm/kb_list, kb_detail, keywords, languages, rate_kb, answered with JSON built from the articles it holds),
 * the forums' article API (GET /zenui|/zencare/api/v1/articles/{id}.json), the client config and ticket
 * creation (POST /api/v1/tickets.json, stored; an address at the reserved ".invalid" domain is refused with
 * 422 Unprocessable Entity, as the real service refuses addresses it can't mail).
 */
public class HelpCentreServer {
    private static final Pattern ARTICLE = Pattern.compile("/(?:zenui|zencare)/api/v1/articles/(\\d+)\\.json");
    private final ServerSocket socket;
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** Each rating as "KB_NO:Score". */
    public final List<String> ratings = new ArrayList<>();
    public final List<JsonObject> tickets = new ArrayList<>();

    public HelpCentreServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "help-centre-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public synchronized void addArticle(String id, String title, String html) {
        JsonObject article = new JsonObject();
        article.addProperty("id", id);
        article.addProperty("title", title);
        article.addProperty("answer_html", html);
        article.addProperty("language", "en-US");
        articles.put(id, article);
    }

    /** Loads articles from a file, one "id<TAB>title<TAB>html" a line. */
    public void addArticles(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] parts = line.split("\t", 3);
            if (parts.length == 3 && !line.startsWith("#")) {
                addArticle(parts[0], parts[1], parts[2]);
            }
        }
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // closed, or a client gone mid-request
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String[] request = readLine(in).split(" ");
        int length = 0;
        for (String header; !(header = readLine(in)).isEmpty(); ) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        String path = request[1].split("\\?")[0];
        int status = 200;
        String reason = "OK";
        JsonElement answer;
        synchronized (this) {
            Matcher article = ARTICLE.matcher(path);
            if (path.startsWith("/ekm/") && request[0].equals("POST")) {
                answer = knowledgeBase(path.substring(5), form(body));
            } else if (article.matches()) {
                answer = articles.get(article.group(1));
                if (answer == null) {
                    status = 404;
                    reason = "Not Found";
                    answer = new JsonObject();
                }
            } else if (path.equals("/api/v1/clients/config.json")) {
                JsonObject config = new JsonObject();
                config.add("custom_fields", new JsonArray());
                answer = config;
            } else if (path.equals("/api/v1/tickets.json") && request[0].equals("POST")) {
                JsonObject ticket = JsonParser.parseString(body).getAsJsonObject();
                if (ticket.get("email").getAsString().toLowerCase(Locale.ROOT).endsWith(".invalid")) {
                    status = 422;
                    reason = "Unprocessable Entity";
                    answer = new JsonObject();
                } else {
                    tickets.add(ticket);
                    JsonObject created = new JsonObject();
                    created.addProperty("id", tickets.size());
                    JsonObject wrapper = new JsonObject();
                    wrapper.add("ticket", created);
                    answer = wrapper;
                }
            } else {
                status = 404;
                reason = "Not Found";
                answer = new JsonObject();
            }
        }
        // written by hand, not with the JDK's HttpServer: the SDK tells a refused address by the reason phrase
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private JsonElement knowledgeBase(String call, Map<String, String> form) {
        JsonObject answer = new JsonObject();
        switch (call) {
            case "kb_list": {
                String query = form.getOrDefault("Query", "").toLowerCase(Locale.ROOT);
                JsonArray list = new JsonArray();
                for (JsonObject article : articles.values()) {
                    String text = (article.get("title").getAsString() + " " + article.get("answer_html").getAsString())
                            .toLowerCase(Locale.ROOT);
                    if (text.contains(query)) {
                        list.add(article);
                    }
                }
                answer.add("articles", list);
                break;
            }
            case "kb_detail":
                if (articles.containsKey(form.get("KB_NO"))) {
                    answer.add("article", articles.get(form.get("KB_NO")));
                }
                break;
            case "keywords": {
                Set<String> words = new LinkedHashSet<>();
                for (JsonObject article : articles.values()) {
                    for (String word : article.get("title").getAsString().toLowerCase(Locale.ROOT).split("\\W+")) {
                        if (word.length() > 3) {
                            words.add(word);
                        }
                    }
                }
                JsonArray keywords = new JsonArray();
                words.forEach(keywords::add);
                answer.add("keywords", keywords);
                break;
            }
            case "languages": {
                Set<String> languages = new LinkedHashSet<>();
                articles.values().forEach(a -> languages.add(a.get("language").getAsString()));
                JsonArray list = new JsonArray();
                languages.forEach(list::add);
                answer.add("languages", list);
                break;
            }
            case "rate_kb":
                ratings.add(form.get("KB_NO") + ":" + form.get("Score"));
                answer.addProperty("result", articles.containsKey(form.get("KB_NO")));
                break;
            default:
                break;
        }
        return answer;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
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
