/*
 * Shows a user-account screen whose rows open other screens, and sends most of them to
 * registration when the login check fails. onCreateView inflates the layout once and keeps it in
 * view, so a rebuilt fragment reuses the same widgets. onActivityCreated then creates the helper
 * and request queue and, when logged in, fetches the profile and listens for the private-chat
 * unread count. loadData posts the stored uid and auth values and fills userData, which onClick
 * reads for the edit and house rows, so those rows only show a toast until a successful response
 * arrives. onActivityResult reruns that setup after a successful registration and refetches the
 * profile after a successful edit.
 */
package com.hh85.hezuke.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hh85.hezuke.R;
import com.hh85.hezuke.activity.EditUserActivity;
import com.hh85.hezuke.activity.FuwuActivity;
import com.hh85.hezuke.activity.MessageActivity;
import com.hh85.hezuke.activity.MyFavActivity;
import com.hh85.hezuke.activity.MyHouseActivity;
import com.hh85.hezuke.activity.RegActivity;
import com.hh85.hezuke.activity.RenzhenActivity;
import com.hh85.hezuke.data.UserData;
import com.hh85.hezuke.tools.AppTools;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends Fragment implements View.OnClickListener {
    private RequestQueue mQueue;
    private AppTools tools;
    private LinearLayout editUser;
    private LinearLayout fav;
    private LinearLayout renzhen;
    private LinearLayout msg;
    private LinearLayout fuwu;
    private LinearLayout house;
    private TextView weidu;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which screen
     * returned.
     */
    private static final int REQUEST_REG=1;
    private static final int REQUEST_EDIT_USER=2;
    private static final int REQUEST_RENZHENG=3;
    /**
     * Stays null until loadData gets a response with status 1; the edit and house rows check for
     * this.
     */
    private UserData userData;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          // The inflated view is cached in a field, so later calls return it as is and the lookups
          // and listener wiring run only once.
          if(view==null){
              view= inflater.inflate(R.layout.user_fragment,container,false);
              editUser=(LinearLayout) view.findViewById(R.id.edit_user);
              editUser.setOnClickListener(this);
              fav = (LinearLayout) view.findViewById(R.id.my_fav);
              fav.setOnClickListener(this);
              renzhen = (LinearLayout) view.findViewById(R.id.renzhen);
              renzhen.setOnClickListener(this);
              fuwu = (LinearLayout) view.findViewById(R.id.fuwu);
              fuwu.setOnClickListener(this);
              house = (LinearLayout) view.findViewById(R.id.my_house);
              house.setOnClickListener(this);
              msg = (LinearLayout) view.findViewById(R.id.my_msg);
              msg.setOnClickListener(this);
              weidu = (TextView) view.findViewById(R.id.weidu);
          }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated on every call, including when onActivityResult calls this method again after
        // registration.
        tools=new AppTools(getActivity());
        // The queue is built once and reused by every later loadData call.
        if(mQueue==null){
            mQueue= Volley.newRequestQueue(getActivity());
        }
        // Nothing login-dependent runs for a logged-out user, so userData stays null and the
        // unread badge keeps its layout state.
        if(tools.checkLogin()) {
            loadData();

            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
                @Override
                public void onMessageIncreased(int count) {
                    // A count of zero hides the badge; any other count shows it with the number,
                    // e.g. 3 becomes the text "3".
                    if (count == 0) {
                        weidu.setVisibility(View.GONE);
                    } else {
                        weidu.setVisibility(View.VISIBLE);
                        // Appending an empty string turns the int into text, because
                        // TextView.setText with a bare int would treat it as a string resource id.
                        weidu.setText(count + "");
                    }
                }
            }, Conversation.ConversationType.PRIVATE);
        }
    }

    private void loadData() {
        String url="https://api.rental.example/api/user/view_user";
        // A POST whose form body comes from getParams below; the response arrives on the main
        // thread, so it can touch userData and show toasts directly.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() { //第一个参数是请求方式，get/post 第二个参数是请求路径
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response); //把返回来的JSON字符串赋值给jsonObject
                    // Only status 1 fills userData; any other status shows the server's msg, and a
                    // body that is not JSON is caught and only logged.
                    if (jsonObject.getInt("status") == 1) { //判断返回状态值为1，才解析数据
                        JSONObject info=jsonObject.getJSONObject("result");
                        // userData is assigned before its fields are set, so a key missing partway
                        // through leaves a partly filled object in place when JSONException is
                        // thrown.
                        userData = new UserData();
                        userData.setUid(info.getString("uid"));
                        userData.setGender(info.getString("gender"));
                        userData.setAvatar(info.getString("avatar"));
                        userData.setNickname(info.getString("nickname"));
                        userData.setSfz(info.getString("sfz"));
                        userData.setSfzimg(info.getString("sfzimg"));
                        userData.setUsername(info.getString("username"));
                        userData.setRenzheng(info.getString("renzheng"));
                    }else{
                        Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();//这里的map的参数是用来向服务器传参
                map.put("uid",tools.getSharedVal("uid"));
                map.put("auth",tools.getSharedVal("auth"));
                return map; //返回参数给服务器
            }
        };
        mQueue.add(stringRequest);// 发送获取用户信息的请求
    }

    @Override
    public void onClick(View view) {
        // Every row except fuwu repeats the same fallback: when checkLogin fails, it opens
        // RegActivity with REQUEST_REG so a successful return reruns setup.
        switch (view.getId()){
            case R.id.edit_user:
                if(tools.checkLogin()) {
                    // userData is still null if the profile request has not returned yet or
                    // returned a non-1 status.
                    if(userData==null){
                        Toast.makeText(getActivity(),"空",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(getActivity(), EditUserActivity.class);
                        intent.putExtra("uid", userData.getUid());
                        intent.putExtra("nickname",userData.getNickname());
                        intent.putExtra("username", userData.getUsername());
                        intent.putExtra("renzheng", userData.getRenzheng());
                        intent.putExtra("avatar", userData.getAvatar());
                        // Passes the loaded profile values to the edit screen; a RESULT_OK return
                        // triggers loadData again.
                        startActivityForResult(intent, REQUEST_EDIT_USER);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), RegActivity.class);
                    startActivityForResult(intent, REQUEST_REG);
                }
                break;
            case R.id.my_msg:
                if(tools.checkLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }else{
                    Intent intent = new Intent(getActivity(), RegActivity.class);
                    startActivityForResult(intent, REQUEST_REG);
                }
                break;
            case R.id.my_fav:
                if(tools.checkLogin()) {
                    startActivity(new Intent(getActivity(), MyFavActivity.class));
                }else{
                    Intent intent = new Intent(getActivity(), RegActivity.class);
                    startActivityForResult(intent, REQUEST_REG);
                }
                break;

            case R.id.my_house:
                if(tools.checkLogin()) {
                    if(userData==null){
                        Toast.makeText(getActivity(),"空",Toast.LENGTH_SHORT).show();
                    }
                    else if(userData.getRenzheng().equals("1")) {
                        startActivity(new Intent(getActivity(), MyHouseActivity.class));
                    }
                    else{
                        Intent intent = new Intent(getActivity(), RenzhenActivity.class);
                        startActivityForResult(intent, REQUEST_RENZHENG);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), RegActivity.class);
                    startActivityForResult(intent, REQUEST_REG);
                }
                break;
            case R.id.renzhen:
                if(tools.checkLogin()) {
                    Intent intent = new Intent(getActivity(), RenzhenActivity.class);
                    startActivityForResult(intent, REQUEST_RENZHENG);
                }else{
                    Intent intent = new Intent(getActivity(), RegActivity.class);
                    startActivityForResult(intent, REQUEST_REG);
                }
                break;

            case R.id.fuwu:
                // The only row that opens its screen without a login check.
                startActivity(new Intent(getActivity(), FuwuActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_REG:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Reruns the whole login-dependent setup with a null bundle: a new helper,
                        // a profile fetch and the unread-count listener, now that checkLogin can
                        // succeed.
                        onActivityCreated(null);
                        break;
                }
                break;
            case REQUEST_EDIT_USER:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Refetches so userData reflects what the edit screen changed before the
                        // next tap on the edit row.
                        loadData();
                        break;
                }
                break;
            case REQUEST_RENZHENG:
                // A return from RenzhenActivity triggers nothing, so userData keeps the value it
                // had before verification.
                break;
        }

    }

}
