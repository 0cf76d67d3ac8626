/*
 * Every API call of the app goes through this request, whatever its HTTP method: ProfileRequest,
 * for one, sends a POST with it. Volley calls getHeaders to add the token and language, then
 * parseNetworkResponse to turn the reply bytes into the given class, and finally deliverResponse
 * to hand the result to the listener. A reply that cannot be read goes to the error listener
 * instead.
 */
package com.dornerio.tbapp.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose JSON reply is read into an instance of the given class with Gson. It
 * sends the signed-in user's token and chosen language, as every API call of the app does.
 */
public class GsonGetRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public GsonGetRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's base headers may be an immutable empty map, so they are copied into a mutable
        // one before anything is added.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        String token = MySharedPreferences.getServerToken();
        // With no token, or an empty one, the request goes out without an Authorization header.
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", token);
        }
        headers.put("Accept-Language", MySharedPreferences.getLanguage());
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Gson gives null for an empty body, which is why the listeners check the response for
            // null.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // An unknown charset or malformed JSON becomes a ParseError, so the error listener
            // runs and the success listener does not.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
