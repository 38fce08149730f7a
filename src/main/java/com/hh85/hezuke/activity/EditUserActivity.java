/*
 * Fills its views from the launching intent's extras: avatar, uid, username, renzheng and
 * nickname. Save posts uid, auth and the edited nickname to the edit endpoint. A status-1 reply
 * returns RESULT_OK and closes the screen, so the caller can reload.
 */
package com.hh85.hezuke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh85.hezuke.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料，可修改昵称
 */
public class EditUserActivity extends BaseRequestActivity {
    private EditText nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        Intent intent = getIntent();
        // The avatar URL goes to the image loader set up at app start. In the info text below,
        // only the exact string "1" for renzheng shows as verified, and a missing extra or any
        // other value shows as unverified.
        ImageLoader.getInstance().displayImage(intent.getStringExtra("avatar"), (ImageView) findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.info)).setText("ID:" + intent.getStringExtra("uid") + "\n用户名:"
                + intent.getStringExtra("username") + "\n实名认证:" + ("1".equals(intent.getStringExtra("renzheng")) ? "已认证" : "未认证"));
        nickname = (EditText) findViewById(R.id.nickname);
        nickname.setText(intent.getStringExtra("nickname"));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post("http://rental.example/api/user/edit_user");
            }
        });
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = super.getRequestParams();
        map.put("nickname", nickname.getText().toString());
        return map;
    }

    @Override
    protected void onSuccess(JSONObject jsonObject) {
        setResult(RESULT_OK);
        finish();
    }
}
