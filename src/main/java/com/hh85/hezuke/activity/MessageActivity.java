/*
 * Only sets the shared list layout. No adapter or data is attached, so the list stays empty.
 */
package com.hh85.hezuke.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.hh85.hezuke.R;

/**
 * 我的消息：会话列表（即时通讯未接入时为空）
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
    }
}
