package com.microsoft.windowsazure.mobileservices.table;

import com.google.gson.Gson;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stands in for the Azure Mobile Services library's table: insert posts the item as JSON to
 * {@code <service>/tables/<name>} (header X-ZUMO-APPLICATION: the key) and yields the stored row the service
 * answers; a refusal (not 2xx) fails the future with an IOException.
 */
public class MobileServiceTable<E> {
    private static final Gson GSON = new Gson();
    private final MobileServiceClient client;
    private final String name;
    private final Class<E> clazz;

    public MobileServiceTable(MobileServiceClient client, String name, Class<E> clazz) {
        this.client = client;
        this.name = name;
        this.clazz = clazz;
    }

    public Future<E> insert(final E item) {
        FutureTask<E> task = new FutureTask<>(() -> post(item));
        Thread thread = new Thread(task, "mobile-services-insert");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    private E post(E item) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(client.getAppUrl(), "tables/" + name).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-ZUMO-APPLICATION", client.getAppKey());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(item).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("insert into " + name + " refused: " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), clazz);
            }
        } finally {
            connection.disconnect();
        }
    }
}
