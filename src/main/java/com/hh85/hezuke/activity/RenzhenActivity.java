/*
 * Shows the user's identity verification screen and lets them submit an ID number and an ID photo.
 * onCreate builds the views, then loadData posts uid and auth to the server and uses the returned
 * renzheng code (0 to 3) to set the status labels, show the stored photo and hide the submit
 * button. Input is allowed only while userData is loaded and the code is 0 or 3. The photo comes
 * from the gallery or the camera via onActivityResult, which stores its path in myphoto. save then
 * uploads the number and that file and reloads the status.
 */
package com.hh85.hezuke.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.hh85.hezuke.data.UserData;
import com.hh85.hezuke.tools.ActionSheet;
import com.hh85.hezuke.tools.AppTools;
import com.hh85.hezuke.tools.MultipartRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RenzhenActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUESTCODE_PICK = 0;        //相册选图标记
    private static final int REQUESTCODE_TAKE = 1;        //相机拍照标记
    /**
     * Built once when the class loads, so every gallery pick and camera shot in the same process
     * reuses this one file name and overwrites the previous image.
     */
    private static final String IMAGE_FILE_NAME =  System.currentTimeMillis()+".png";      //图片命名
    /**
     * Stays empty until onActivityResult stores an image, and save is refused while it is empty.
     */
    private String myphoto = "";     //身份证照片路径
    private RequestQueue mQueue;     //请求队列
    /**
     * Null until the first successful loadData response; onClick treats null as "no status yet".
     */
    private UserData userData;    //用户数据
    private TextView renzheng,sfz,save;     //认证状态、身份证号、提交按钮
    private ImageView sfzimg;   //身份证图片
    private ImageView backBtn;     //返回按钮
    private AppTools tools;     //工具类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   //设置沉浸状态栏
        this.setContentView(R.layout.activity_renzhen);
        tools=new AppTools(this);
        // A single queue serves both the status query and the upload.
        mQueue= Volley.newRequestQueue(this);
        initView();
        // initView must run first, because the response handler writes into the views it looks up.
        loadData();
    }

    //初始化数据
    private void loadData(){
        String url = "http://rental.example/api/user/view_user";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than 1 shows the server's msg, leaves userData unchanged
                    // and keeps the layout defaults.
                    if(jsonObject.getInt("status")==1){
                        JSONObject info=jsonObject.getJSONObject("result");
                        userData=new UserData();
                        userData.setUid(info.getString("uid"));
                        userData.setGender(info.getString("gender"));
                        userData.setAvatar(info.getString("avatar"));
                        userData.setNickname(info.getString("nickname"));
                        userData.setSfz(info.getString("sfz"));
                        userData.setSfzimg(info.getString("sfzimg"));
                        userData.setUsername(info.getString("username"));
                        userData.setRenzheng(info.getString("renzheng"));

                        // renzheng arrives as a string and is parsed here. A code outside 0 to 3
                        // matches no case and leaves the labels as they are.
                        switch (Integer.parseInt(info.getString("renzheng"))){

                            case 0:      //0=未认证
                                renzheng.setText("未认证");
                                renzheng.setTextColor(Color.RED);
                                sfz.setHint("点击输入");
                                sfz.setHintTextColor(Color.RED);
                                break;
                            case 1:      //1=认证成功
                                renzheng.setText("已认证");
                                renzheng.setTextColor(Color.GREEN);
                                sfz.setText("验证通过");
                                sfz.setTextColor(Color.GREEN);
                                // In states 1 and 2 the submit button is removed and taps on sfz
                                // and sfzimg do nothing, so the data shown cannot be resubmitted.
                                save.setVisibility(View.GONE);
                                ImageLoader.getInstance()
                                        .displayImage(info.getString("sfzimg"), sfzimg);
                                break;
                            case 2:      //2=审核中
                                renzheng.setText("审核中");
                                sfz.setText("审核中");
                                sfz.setTextColor(Color.RED);
                                save.setVisibility(View.GONE);
                                ImageLoader.getInstance()
                                        .displayImage(info.getString("sfzimg"), sfzimg);
                                break;
                            case 3:      //3=认证失败
                                renzheng.setText("认证失败");
                                renzheng.setTextColor(Color.RED);
                                sfz.setHint("重新输入");
                                sfz.setHintTextColor(Color.RED);
                                break;
                        }
                    }
                    else {
                        Toast.makeText(getBaseContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getBaseContext(),"网络请求错误",Toast.LENGTH_SHORT).show();
            }
        }){
            // Volley calls this while building the POST body; both values are read from shared
            // storage when the request is sent.
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String,String>();
                map.put("uid",tools.getSharedVal("uid"));
                map.put("auth",tools.getSharedVal("auth"));
                return map;
            }
        };
        mQueue.add(stringRequest);
    }

    //组件初始化关联
    protected void initView(){
        renzheng=(TextView)this.findViewById(R.id.renzheng);
        renzheng.setOnClickListener(this);
        sfz=(TextView)this.findViewById(R.id.sfz);
        sfz.setOnClickListener(this);
        sfzimg=(ImageView)this.findViewById(R.id.sfzimg);
        sfzimg.setOnClickListener(this);
        backBtn=(ImageView)this.findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        save=(TextView)this.findViewById(R.id.save);
        save.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        //数据未加载时不匹配任何认证状态
        int rz = userData == null ? -1 : Integer.parseInt(userData.getRenzheng());
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // In states 0 and 3 sfz starts with only a hint, so its text stays empty until the
                // dialog fills it. A photo is also required before the upload starts.
                if(sfz.getText().toString().isEmpty()||myphoto.isEmpty()){
                    Toast.makeText(getBaseContext(),"请输入身份证号码和照片",Toast.LENGTH_SHORT).show();
                }
                else{
                    save();
                }
                break;
            case R.id.sfz:
                // Only codes 0 (not verified) and 3 (failed) allow entering a number.
                switch (rz){
                    case 0:
                        shenfenzheng();
                        break;
                    case 3:
                        shenfenzheng();
                        break;
                }
                break;
            case R.id.sfzimg:
                // Same rule as above: the photo can be picked only in states 0 and 3.
                switch (rz){
                    case 0:
                        sfzimg();
                        break;
                    case 3:
                        sfzimg();
                        break;
                }
                break;
        }
    }

    /**
     * 选择图片 上传或者修改
     */
    protected void sfzimg(){
        // The action sheet takes its look from the activity theme, so the theme is set just before
        // it is built.
        this.setTheme(R.style.ActionSheetStyleiOS7);
        ActionSheet.createBuilder(this, this.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                                          boolean isCancel) {

                    }
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first title, the gallery; any other index starts the
                        // camera.
                        if (index == 0) {
                            Intent intent = new Intent();
                            intent.setType("image/*");        //选择图片
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUESTCODE_PICK);
                        } else {
                            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full photo to this external-storage file.
                            // onActivityResult rebuilds the same path, so both places must use
                            // IMAGE_FILE_NAME.
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                            startActivityForResult(imageCaptureIntent, REQUESTCODE_TAKE);
                        }
                    }
                })
                .setOtherButtonTitles("从相册上传","拍照上传")
                .show();
    }

    /**
     * 输入身份证号码
     */
    protected void shenfenzheng(){
        final EditText text=new EditText(this);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("请输入18位身份证号码");
        builder.setView(text);
        builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input is ignored. Any other text is copied as it is, with no length or
                // format check, and the gray color marks it as entered but not yet sent.
                if(!text.getText().toString().isEmpty()){
                    sfz.setText(text.getText());
                    sfz.setTextColor(Color.GRAY);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * Activity返回执行的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot returns before data is read, so myphoto keeps its earlier
        // value.
        if (resultCode == Activity.RESULT_CANCELED) {       //取消
            return;
        }
        if (requestCode == REQUESTCODE_PICK && resultCode == Activity.RESULT_OK) {      //相册选图
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the media provider for the file path (the DATA column) behind the picked
            // content URI.
            Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int curIndex = cursor.getColumnIndex(proj[0]);
                myphoto = cursor.getString(curIndex);
                cursor.close();
                // The image is shrunk with compressBySize using 600 and 400 before it is saved.
                Bitmap bp = tools.compressBySize(myphoto, 600, 400);
                // myphoto is switched from the gallery file to a copy in the app cache, so the
                // upload sends the shrunk copy and the user's original stays untouched.
                myphoto = getCacheDir() + "/" + IMAGE_FILE_NAME;
                try {
                    tools.saveFile(bp, myphoto);
                    // The preview is set only when saving succeeds; after a failure, myphoto still
                    // names the cache path, which may not have been written.
                    sfzimg.setImageURI(Uri.fromFile(new File(myphoto)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this.getBaseContext(), "获取图片出错", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUESTCODE_TAKE && resultCode == Activity.RESULT_OK) {      //拍摄图片
            // Rebuilds the EXTRA_OUTPUT path given to the camera, because that request puts the
            // file there rather than returning it in data.
            myphoto = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
            Bitmap bp = tools.compressBySize(myphoto, 600, 400);
            try {
                // Writes the shrunk bitmap back over the camera's own file, so the same path then
                // holds the smaller image.
                tools.saveFile(bp, myphoto);
                sfzimg.setImageURI(Uri.fromFile(new File(myphoto)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void save(){
        // The progress dialog is closed in both the success and the error listener, so every
        // reply, even one that fails to parse, closes it.
        tools.showProgress("提示","图片上传中");
        Map<String,String> map=new HashMap<String,String>();
        map.put("uid",tools.getSharedVal("uid"));
        map.put("auth",tools.getSharedVal("auth"));
        // Sends the text shown in sfz, which the dialog in shenfenzheng has set by this point.
        map.put("sfz",sfz.getText().toString());
        File photo=new File(myphoto);
        String url = "http://rental.example/api/user/renzheng";
        MultipartRequest stringRequest=new MultipartRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                tools.hideProgress();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // On success the status is fetched again; the server's new code (for example
                    // 2, under review) then hides the submit button and locks input.
                    if(jsonObject.getInt("status")==1){
                        Toast.makeText(getBaseContext(),"提交认证成功 等待审核！",Toast.LENGTH_SHORT).show();
                        loadData();
                    }
                    else{
                        Toast.makeText(getBaseContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                tools.hideProgress();
                Toast.makeText(getBaseContext(),"网络请求错误",Toast.LENGTH_SHORT).show();
            }
        }, "f_file[]", photo, map);
        mQueue.add(stringRequest);
    }
}
