/*
 * A JSON object request that sends the headers in its own map and parses the reply body itself.
 * The body is decoded with the charset named in the response headers, turned into a JSONObject and
 * wrapped with cache entries built from those headers, so Volley's disk cache follows the server's
 * caching headers.
 */
package com.peldetro.electrombile.merchant.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderJsonRequest extends JsonObjectRequest {
    private Map<String, String> headers = new HashMap<>(1);

    public HeaderJsonRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> tempResponse;
        try {
            // parseCharset falls back to ISO-8859-1 when Content-Type names no charset.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            String headerStr = response.headers.toString();
            Log.w("LOG", "get headers in parseNetworkResponse " + response.headers.toString());
            // The lazy pattern matches from the first Set-Cookie in the map's text form up to the
            // nearest semicolon.
            Pattern pattern = Pattern.compile("Set-Cookie.*?;");
            Matcher matcher = pattern.matcher(headerStr);
            if (matcher.find()) {
                matcher.group();
            }
            tempResponse = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            tempResponse = Response.error(new ParseError(e));
        } catch (JSONException je) {
            tempResponse = Response.error(new ParseError(je));
        }
        return tempResponse;
    }
}
