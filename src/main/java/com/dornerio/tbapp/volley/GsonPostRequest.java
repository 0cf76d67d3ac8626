/*
 * Adds a UTF-8 JSON body to GsonGetRequest while keeping its headers and parsing; the caller
 * builds the JSON string first, as QuestionReportApi does with Gson.
 */
package com.dornerio.tbapp.volley;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * A GsonGetRequest that sends a JSON body.
 */
public class GsonPostRequest<T> extends GsonGetRequest<T> {
    private final String body;

    public GsonPostRequest(int method, String url, Class<T> clazz, String body, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body sends no bytes at all.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
