/*
 * Routes the result of an asynchronous JSON config request to the manager held by a
 * ConfigCallback, tagging each report with that callback's source. The parsed body is handed to
 * the manager in parseResponse, before the typed success or failure overloads receive it. A
 * JSONObject success is then saved, and each failure overload reports the error body to the
 * manager as text.
 */
package com.evnozo.avdsmart.config;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseHandler extends JsonHttpResponseHandler {
    final ConfigCallback callback;

    ConfigResponseHandler(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        // Parsing stays with the library, and whatever value it returns is passed to
        // onConfigParsed and returned unchanged.
        Object response = super.parseResponse(responseBody);
        callback.manager.onConfigParsed(response);
        return response;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d("utils","get cfg from "+ callback.source+" success");
        // Only the JSONObject success overload is overridden, so a body that parses to an array or
        // a plain string goes to the base handler and never reaches saveConfig.
        callback.manager.saveConfig(callback.source,response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A null error body is reported as the literal text "null response", so onConfigFailed
        // gets a string here.
        callback.manager.onConfigFailed(callback.source,errorResponse!=null?errorResponse.toString():"null response");
        Log.d("utils", "get cfg from " + callback.source + " onFailure");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        callback.manager.onConfigFailed(callback.source,errorResponse!=null?errorResponse.toString():"null response");
        Log.d("utils", "get cfg from " + callback.source + " onFailure");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Unlike the JSON overloads, responseString is passed as it is, with no substitute for
        // null.
        callback.manager.onConfigFailed(callback.source,responseString);
        Log.d("utils", "get cfg from " + callback.source + " onFailure");

    }
}
