package com.uservoice.uservoicesdk.service;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uservoice.uservoicesdk.api.ServiceGenerator;
import com.uservoice.uservoicesdk.bean.ClientConfig;
import com.uservoice.uservoicesdk.bean.LocalAttachment;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

/** Sends the contact form as a ticket, and reads the site's client config (the ticket's custom fields). */
public class TicketService extends BaseService {

    interface TicketApi {
        @POST("/api/v1/tickets.json")
        void createTicket(@Body JsonObject ticket, Callback<JsonElement> callback);

        @GET("/api/v1/clients/config.json")
        void getClientConfig(Callback<ClientConfig> callback);
    }

    public TicketService(Context context, ErrorHandler errorHandler) {
        super(context, errorHandler);
    }

    private TicketApi api() {
        return ServiceGenerator.createService(getContext(), false, TicketApi.class, getErrorHandler());
    }

    public void createTicket(String email, String name, String text, List<LocalAttachment> attachments,
            Map<String, String> customFields, Callback<JsonElement> callback) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("email", email);
        ticket.addProperty("name", name);
        ticket.addProperty("message", text);
        ticket.add("attachments", gson.toJsonTree(attachments));
        ticket.add("custom_field_values", gson.toJsonTree(customFields));
        api().createTicket(ticket, callback);
    }

    public void getClientConfig(Callback<ClientConfig> callback) {
        api().getClientConfig(callback);
    }
}
