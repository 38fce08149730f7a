/*
 * Reacts to the push library's broadcast for a tapped notification. It reads the notification's
 * JSON extra and clears that notification from the tray. It then opens MainActivity with the
 * payload's id field under "id" or "url", chosen by the "types" field, and marks both intents with
 * a "jpush" extra.
 */
package com.hh85.hezuke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hh85.hezuke.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any other broadcast action does nothing.
        if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
            Log.i("TAG",bundle.getString(JPushInterface.EXTRA_EXTRA));
            try {
                // Malformed JSON or a missing "types" or "id" key throws JSONException, which is
                // caught below and only logged, so no screen opens.
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                JPushInterface.clearNotificationById(context, notificationId);
                String types=json.getString("types");
                // Only "dongtai" and "url" start an activity; any other types value falls through,
                // and only the id is logged.
                switch (types){
                    case "dongtai":
                        Intent dongtai=new Intent(context,MainActivity.class);
                        dongtai.putExtra("id",json.getString("id"));
                        dongtai.putExtra("jpush","jpush");
                        // A receiver's context is not an activity, so starting one from it needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        dongtai.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dongtai);
                        break;
                    case "url":
                        Intent url=new Intent(context,MainActivity.class);
                        // The "url" case sends the payload's "id" value, not a separate url field,
                        // under the "url" extra key.
                        url.putExtra("url",json.getString("id"));
                        url.putExtra("jpush","jpush");
                        url.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(url);
                        break;
                }
                Log.i("TAG","id:"+json.getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
