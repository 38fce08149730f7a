/*
 * Builds the home screen: a city label, a three-entry menu grid, a share button and an image
 * carousel whose photo URLs come from the server. The layout, listeners and carousel load are set
 * up only on the first onCreateView, and the view is cached in a field, so later calls return it
 * unchanged. The carousel fills asynchronously: loadSideData queues a Volley POST, parses the
 * reply into sideData and only then calls initSideView. Choosing a city runs CityActivity for a
 * result, and onActivityResult shows that city and stores it in shared values.
 */
package com.hh85.hezuke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hh85.hezuke.R;
import com.hh85.hezuke.activity.CityActivity;
import com.hh85.hezuke.activity.FuwuActivity;
import com.hh85.hezuke.activity.HouseActivity;
import com.hh85.hezuke.activity.MapActivity;
import com.hh85.hezuke.adapter.MenuAdapter;
import com.hh85.hezuke.tools.AppTools;
import com.hh85.hezuke.view.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private ImageCycleView sideView;
    private TextView cityText;
    public static final int REQUEST_CITY = 1;
    /**
     * imageID and title are parallel arrays passed to MenuAdapter; their order fixes the grid
     * positions 0 to 2 that onItemClick handles.
     */
    private int[] imageID = new int[]{R.mipmap.sy_icon_exf,
            R.mipmap.sy_icon_sydc,
            R.mipmap.sy_icon_maphome};//图标
    private String[] title = new String[]{"合租房",
            "服务保障",
            "地图找房"};

    private GridView gridView;
    private MenuAdapter menuAdapter;
    private View view;
    private AppTools tools;
    private RequestQueue mQueue;
    private ArrayList<String> sideData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tools = new AppTools(getActivity());
        // The request queue is made once, like the cached view.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getActivity());
        }

        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);

            cityText = (TextView) view.findViewById(R.id.city);
            // Shows the city last saved under the "city" key, which onActivityResult writes after
            // a city is picked.
            cityText.setText(tools.getSharedVal("city"));
            cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CityActivity.class);
                    startActivityForResult(intent, REQUEST_CITY);
                }
            });
            menuAdapter = new MenuAdapter(getActivity(), imageID, title);
            gridView = (GridView) view.findViewById(R.id.gridview);
            gridView.setAdapter(menuAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Positions follow the arrays above: 0 opens HouseActivity for 合租房, 1 opens
                    // FuwuActivity for 服务保障, and 2 opens MapActivity for 地图找房.
                    switch (i) {
                        case 0:
                            startActivity(new Intent(getActivity(), HouseActivity.class));
                            break;

                        case 1:
                            startActivity(new Intent(getActivity(), FuwuActivity.class));
                            break;

                        case 2:
                            startActivity(new Intent(getActivity(), MapActivity.class));
                            break;
                    }
                }
            });

            ImageView share = (ImageView) view.findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare();
                }
            });

            // sideData is created once along with the cached view, so loadSideData runs once per
            // fragment instance and photos are not appended twice.
            sideData = new ArrayList<String>();

            sideView = (ImageCycleView) view.findViewById(R.id.side_view);
            loadSideData();

        }
        return view;

    }

    //初始化轮播的控件
    protected void initSideView() {
        // Hands the collected URLs to the carousel; its displayImage callback loads each URL with
        // the ImageLoader singleton and logs it, and image clicks do nothing.
        sideView.setImageResources(sideData, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {

            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                ImageLoader.getInstance().displayImage(imageURL, imageView);
                Log.i("TAG", imageURL);

            }
        });
    }

    //加载side数据的操作
    protected void loadSideData() {
        // Posts with no body parameters and expects a JSON array of objects, each with a string
        // photo field.
        String url = "http://app-server.example/api/index/side";
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // For example, a reply of two objects with photo values a and b
                            // appends both URLs in order, and then initSideView runs once. If any
                            // element lacks photo or the reply is not a JSON array, a
                            // JSONException jumps to the catch, so URLs already added stay in
                            // sideData but the carousel is never set up.
                            JSONArray side = new JSONArray(s);
                            for (int i = 0; i < side.length(); i++) {
                                JSONObject info = side.getJSONObject(i);
                                sideData.add(info.getString("photo"));
                            }
                            initSideView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only shows a toast, and the carousel stays empty.
                Toast.makeText(getActivity(), "网络请求错误", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(request);
    }

    private void showShare() {
        // The SDK is initialised on every share tap before OnekeyShare is built; show opens the
        // share sheet on the current activity.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("合租客 提供您附近实惠的合租房源");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.hh85.hezuke");
        // text是分享文本
        oks.setText("合租客 提供您附近实惠的合租房源");
        oks.setImageUrl("http://app-server.example/logo.png");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.hh85.hezuke");
        // comment是我对这条分享的评论
        oks.setComment("合租客 提供您附近实惠的合租房源");
        // site是分享此内容的网站名称
        oks.setSite("合租客");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.hh85.hezuke");

// 启动分享GUI
        oks.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY) {
            // data is read only when the result is RESULT_OK; the city is shown at once and also
            // saved, so the label starts with it the next time the view is built.
            if (resultCode == getActivity().RESULT_OK) {
                cityText.setText(data.getStringExtra("city"));
                tools.setSharedVal("city", data.getStringExtra("city"));
            }
        }
    }
}
