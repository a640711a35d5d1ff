package com.cyviro.garbriel.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.cyviro.garbriel.interfaces.InstanceListner;

import org.json.JSONObject;

/**
 * Sends every request of the app through one Volley queue. Replies reach the listener on the main
 * thread; a network or HTTP error reaches it as "", which the callers treat as a failure.
 */
public class ApiCall {

    private static ApiCall instance;
    private final RequestQueue requestQueue;

    private ApiCall() {
        // Built without a Context: no disk cache, and the platform's HttpURLConnection.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // A queue built directly must be started, or requests added to it never go out.
        requestQueue.start();
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a queue.
     */
    public static synchronized ApiCall getInstance() {
        if (instance == null) {
            instance = new ApiCall();
        }
        return instance;
    }

    /**
     * GET of url; the JSON object is not sent.
     */
    public void callingApi(String url, JSONObject jsonObject, final InstanceListner<String> listener) {
        requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.getResult(response);
            }
        }, errorListener(listener)));
    }

    /**
     * POST of the JSON object to url; the reply object is handed on as text.
     */
    public void callingPostApi(String url, JSONObject jsonObject, final InstanceListner<String> listener) {
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply object is handed on as text, so callers parse it again.
                listener.getResult(response.toString());
            }
        }, errorListener(listener)));
    }

    private Response.ErrorListener errorListener(final InstanceListner<String> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error, including an HTTP reply that has a body, is handed on as the same
                // "".
                listener.getResult("");
            }
        };
    }
}
