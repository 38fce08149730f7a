/*
 * Forum post form. The publish button sends uid, auth, the chosen cate and the content text, and a
 * status-1 reply returns RESULT_OK and closes the screen.
 */
package com.hh85.hezuke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.hh85.hezuke.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 发帖：选择板块（1-3，0是全部板块）和内容
 */
public class PublishActivity extends BaseRequestActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post("http://rental.example/api/forum/publish");
            }
        });
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = super.getRequestParams();
        // Spinner positions start at 0 while board ids here start at 1, so the first entry sends
        // "1" and the third sends "3".
        map.put("cate", String.valueOf(((Spinner) findViewById(R.id.cate)).getSelectedItemPosition() + 1));
        map.put("content", ((EditText) findViewById(R.id.content)).getText().toString());
        return map;
    }

    @Override
    protected void onSuccess(JSONObject jsonObject) {
        setResult(RESULT_OK);
        finish();
    }
}
