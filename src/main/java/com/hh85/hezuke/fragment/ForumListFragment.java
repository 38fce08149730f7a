/*
 * Shows the posts of one forum board. newInstance stores the board id as the "cate" argument. Each
 * time the view is created, the fragment posts that id to the forum list endpoint. On status 1 the
 * list is replaced with the "content" field of each result and the adapter is refreshed. Other
 * statuses toast the reply's "msg", and network errors toast a fixed message.
 */
package com.hh85.hezuke.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个板块的帖子列表
 */
public class ForumListFragment extends ListFragment {
    /**
     * The list lives as long as the fragment, not just its view. Old posts therefore stay visible
     * after a view rebuild until the new reply clears them.
     */
    private ArrayList<String> list = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    /**
     * The id is passed through arguments rather than a constructor parameter, so the system
     * restores it when it recreates the fragment.
     */
    public static ForumListFragment newInstance(String cate) {
        ForumListFragment fragment = new ForumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cate", cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    //每次建立视图（包括刷新时）都重新加载帖子
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation makes a new adapter that wraps the same list, and loadData refreshes
        // through whichever adapter is current.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);
        setListAdapter(adapter);
        loadData();
    }

    private void loadData() {
        String url = "http://rental.example/api/forum/lists";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        // The list is cleared only after a successful reply. A failed request or a
                        // non-1 status keeps the previous posts instead of showing an empty list.
                        list.clear();
                        for (int i = 0; i < result.length(); i++) {
                            list.add(result.getJSONObject(i).getString("content"));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络请求错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Only cate is sent. Unlike the activity requests, no uid or auth goes with it.
                map.put("cate", getArguments().getString("cate"));
                return map;
            }
        };
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
}
