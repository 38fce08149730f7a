/*
 * Login screen that also registers new users. The button posts only username and password. On
 * status 1 it stores the reply's uid and auth in preferences, where later requests and checkLogin
 * read them, then returns RESULT_OK.
 */
package com.hh85.hezuke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hh85.hezuke.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录，新用户名即注册；成功后保存uid和auth并返回RESULT_OK
 */
public class RegActivity extends BaseRequestActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post("http://rental.example/api/user/login");
            }
        });
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // Built as a fresh map instead of extending the default one, so no stored uid or auth is
        // sent with the credentials.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", ((EditText) findViewById(R.id.username)).getText().toString());
        map.put("password", ((EditText) findViewById(R.id.password)).getText().toString());
        return map;
    }

    @Override
    protected void onSuccess(JSONObject jsonObject) throws JSONException {
        JSONObject info = jsonObject.getJSONObject("result");
        // uid is written before auth is read. If "auth" is missing, the uid stays saved while
        // checkLogin still returns false and the screen stays open.
        tools.setSharedVal("uid", info.getString("uid"));
        tools.setSharedVal("auth", info.getString("auth"));
        setResult(RESULT_OK);
        finish();
    }
}
