/*
 * Shows two fixed showroom entries and uses the Baidu location SDK to display the device's address
 * and recommend one showroom. The choice depends on which of two fixed coordinates is nearer.
 * onCreate creates the LocationClient and registers MyLocationListener before setLocationOption
 * starts it. inintView must run before inintData, because the adapter takes the screen width
 * measured there. When a fix arrives with an address of at least two characters, the listener
 * shows it, compares great-circle distances and stops the client. Tapping iv_dingwei spins the
 * icon and starts the client again, and the next such fix ends the spin.
 */
package com.lannelix.liangchenbufu.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.TygLocalBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TygLocalAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

public class TygLocalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_titlebar, tv_loacl, tv_tuijian;
    private ImageView iv_dingwei;
    private RecyclerView recyclerview;
    private int width;
    public LocationClient mLocationClient = null;
    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Equatorial radius in metres; getDistance scales the central angle by it.
     */
    private static final double EARTH_RADIUS = 6378137.0;//地球半径

    private List<TygLocalBean> imglist;
    /**
     * Spin of the locate icon, kept so that a received fix or onDestroy can stop it.
     */
    private ObjectAnimator objectAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tyglocal);

        // Uses the application context, so the client does not hold a reference to the activity
        // itself.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        setLocationOption();   //开始定位

        inintView();
        inintData();
    }

    @Override
    protected void onDestroy() {
        // Stops and unregisters the client and cancels any running spin, so no location callback
        // or animation outlives the screen.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient = null;
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    /**
     * 设置定位参数，并发起定位
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes are returned as BD-09 latitude/longitude, and the listener uses those values
        // directly in getDistance.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        // Address lookup is needed because the listener acts only on fixes whose getAddrStr is
        // non-null.
        option.setIsNeedAddress(true);
        option.setPriority(2);
        option.setPriority(1);
        option.disableCache(true);//禁止启用缓存定位
        mLocationClient.setLocOption(option);
        //启动位置获取
        mLocationClient.requestLocation();
        mLocationClient.start();
    }

    private void inintData() {
        imglist = new ArrayList<>();
        TygLocalBean tygLocalBean_one = new TygLocalBean();
        tygLocalBean_one.setImg(R.mipmap.hrz_activity_local_laogangchang);
        tygLocalBean_one.setName("东城示范展厅");
        tygLocalBean_one.setNum("NO.01店");
        tygLocalBean_one.setLocal("示例市东城区示范路1号");
        TygLocalBean tygLocalBean_two = new TygLocalBean();
        tygLocalBean_two.setImg(R.mipmap.hrz_activity_local_xiaozhai);
        tygLocalBean_two.setName("西城示范展厅");
        tygLocalBean_two.setNum("NO.02店");
        tygLocalBean_two.setLocal("示例市西城区示范路2号");

        imglist.add(tygLocalBean_one);
        imglist.add(tygLocalBean_two);

        // The adapter gets the list and the screen width from inintView; refreshAdapter is then
        // given the same two-item list.
        TygLocalAdapter tygLocalAdapter = new TygLocalAdapter(this, imglist, width);
        recyclerview.setAdapter(tygLocalAdapter);
        tygLocalAdapter.refreshAdapter(imglist);

        // Starts the client again, although setLocationOption has already started it in onCreate.
        mLocationClient.start();
    }

    private void inintView() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_titlebar = findViewById(R.id.tv_titlebar);
        tv_loacl = findViewById(R.id.tv_loacl);
        tv_tuijian = findViewById(R.id.tv_tuijian);
        iv_dingwei = findViewById(R.id.iv_dingwei);
        iv_dingwei.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                // Stops the client and clears the field before closing, so onDestroy finds it null
                // and skips its own cleanup.
                if (mLocationClient != null) {
                    mLocationClient.stop();
                    mLocationClient = null;
                }
                finish();
                break;
            case R.id.iv_dingwei:
                // Each tap makes a new animator that turns the icon once about its vertical axis,
                // from 0 to 360 degrees. The field keeps only the latest one, for the listener to
                // end.
                objectAnimator = ObjectAnimator.ofFloat(iv_dingwei, "rotationY", new float[]{0f, 360f});
                objectAnimator.start();
                // Restarting the client brings a fresh fix, which refreshes both the address line
                // and the recommendation.
                mLocationClient.start();
                break;
        }
    }

    class MyLocationListener implements BDLocationListener {
        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            // A fix with no address, or with one shorter than two characters, is ignored and the
            // client keeps running.
            if (location.getAddrStr() != null) {
                String local = location.getAddrStr();
                if (local.length() >= 2) {
                    // 去掉地址开头的"中国"
                    String[] parts = local.split("中国");
                    // Example: "中国示例市东城区" splits into "" and "示例市东城区", so parts[1] is shown; an
                    // address without "中国" yields one part and is shown whole.
                    String str = parts.length > 1 ? parts[1] : local;
                    Log.i(Contant.TAG, "位置\t" + str);
                    tv_loacl.setText(str);

                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    // getDistance takes longitude before latitude. If the device is nearer the
                    // first point, the 西城 showroom is recommended; otherwise, including a tie, the
                    // 东城 one is.
                    double london_shaomiao = getDistance(lon, lat, 108.952495, 34.231209);
                    double qiukeshidi = getDistance(lon, lat, 109.028975, 34.252699);
                    if (london_shaomiao < qiukeshidi) {
                        tv_tuijian.setText("根据目前的定位，推荐您去西城示范展厅");
                    } else {
                        tv_tuijian.setText("根据目前的定位，推荐您去东城示范展厅");
                    }
                    if (objectAnimator != null) {
                        // end() jumps the spin to its final frame rather than leaving the icon
                        // half-turned.
                        objectAnimator.end();
                        objectAnimator = null;
                    }
                    // Stops updates after one usable fix; a later tap on iv_dingwei starts the
                    // client again.
                    mLocationClient.stop();
                }
            }
        }

    }

    //转化为弧度(rad)
    private static double rad(double d) {
        // Example: 180 degrees gives π, and 90 gives π/2.
        return d * Math.PI / 180.0;
    }

    /**
     * @param longitude1
     * @param latitude1
     * @param longitude2
     * @param latitude2
     * @return double
     * @Description:返回单位是米
     */
    public double getDistance(double longitude1, double latitude1,
                              double longitude2, double latitude2) {
        // Haversine formula: s is the central angle in radians between the two points, turned into
        // metres on a sphere of EARTH_RADIUS; a and b are the latitude and longitude differences.
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;//两点纬度之差
        double b = rad(longitude1) - rad(longitude2); //经度之差
        //计算两点距离的公式
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));
        //弧长乘地球半径, 返回单位: 米
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, e.g. 1234.56789 → Math.round(12345678.9) = 12345679 →
        // 1234.5679 metres.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
}
