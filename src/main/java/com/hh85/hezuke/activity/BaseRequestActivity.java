/*
 * Screens that call the JSON API send their requests through post. post builds a new Volley queue
 * on every call and sends the map from getRequestParams as POST form fields. Subclasses override
 * getRequestParams to add fields to the defaults or replace them, and they implement onSuccess for
 * the status-1 reply. A network failure shows a fixed error toast instead.
 */
package com.hh85.hezuke.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hh85.hezuke.tools.AppTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向接口提交参数（默认uid和auth），status为1时交给onSuccess，否则提示msg
 */
public abstract class BaseRequestActivity extends AppCompatActivity {
    protected AppTools tools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tools has to exist before any post, because the default getRequestParams reads uid and
        // auth through it.
        tools = new AppTools(this);
    }

    protected abstract void onSuccess(JSONObject jsonObject) throws JSONException;

    protected Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<String, String>();
        // Both values come from shared preferences and are empty strings until a login has stored
        // them.
        map.put("uid", tools.getSharedVal("uid"));
        map.put("auth", tools.getSharedVal("auth"));
        return map;
    }

    protected void post(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        onSuccess(jsonObject);
                    } else {
                        Toast.makeText(getBaseContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed and the user sees nothing. These include a
                    // reply with no "status", a failing reply with no "msg", and any JSONException
                    // thrown by onSuccess.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getBaseContext(), "网络请求错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley reads the form fields through this override, so whichever getRequestParams a
            // subclass supplies decides what is sent.
            protected Map<String, String> getParams() throws AuthFailureError {
                return getRequestParams();
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
