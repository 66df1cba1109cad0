/*
 * Lets the user pick a size for a product on its way to TygCameraActivity. It forwards the goods,
 * image path, video path and camera image list it was started with. onCreate reads those extras
 * and registers BroaCast for "com.lannelix.sizeactivity.item", then initData shows the dialog and
 * loads the size list from "goods/showSize" into the ListView adapter. A size selection arrives as
 * that broadcast. The receiver starts TygCameraActivity with the chosen SonSize and its numeric
 * id, then finishes this screen. The skip text does the same without a SonSize, sending the
 * current sizeid.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.AddProBean;
import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.Bean.SizeBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SizeActivityAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.entity.Size;
import com.lannelix.liangchenbufu.entity.SonSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TygSizeActivity extends BaseActivity {

    private TextView tv_tiaoguo;
    private BroaCast broaCast;
    private List<Size> sizeList;
    private ListView lv_size;
    private Size size;
    /**
     * Stays 0 unless a broadcast sets it, so skipping normally sends 0 as the size id.
     */
    private int sizeid = 0;
    private SonSize receiverSize;
    private int xdgoodsid;
    private int extendid;
    private String context;
    private int catid;
    private AddProBean addProBean;
    private ImageView iv_back;
    private SizeActivityAdapter adapter;

    public String videopath;
    public String imgPath;
    private int goodsid;
    private String linkurl;

    /**
     * Forwarded unchanged to TygCameraActivity on both exit paths.
     */
    private CameraProBean.Goods goods;
    private boolean is_camera_addpro;
    private boolean is_hide_pro;
    private boolean is_add_hrd;
    private List<CameraImageView> cameraImageViewList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_size);
        // Unchecked cast of the serializable extra; the value is forwarded as received on both
        // exit paths.
        cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");

        goods = (CameraProBean.Goods) getIntent().getSerializableExtra("com.lannelix.goods");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.sizeactivity.item");
        broaCast = new BroaCast();
        // The receiver is registered here and unregistered in onDestroy, so broadcasts are handled
        // for the whole life of the activity.
        registerReceiver(broaCast, intentFilter);
        initView();
        initData();
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.back);

        tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);

        //listview
        lv_size = (ListView) findViewById(R.id.listview);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        tv_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent resultIntent = new Intent(TygSizeActivity.this, TygCameraActivity.class);
                // CLEAR_TOP makes an existing TygCameraActivity in the back stack come to the top,
                // with any activities above it removed.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
                resultIntent.putExtra("com.lannelix.goods", goods);
                // goods.title is read here, so the Intent must have carried a non-null goods extra
                // or the skip tap throws.
                Log.i(Contant.TAG, "货物2" + goods.title);
                resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                // The List type is not itself Serializable, so it is cast to match the putExtra
                // overload.
                resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(resultIntent);
                finish();
            }
        });


    }

    private void initData() {
        // Dismissed in both request callbacks, whatever the outcome.
        dialog.setContent(getString(R.string.isloading));
        dialog.show();
        sizeList = new ArrayList<>();
        adapter = new SizeActivityAdapter(TygSizeActivity.this, sizeList);
        lv_size.setAdapter(adapter);
        GetSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broaCast);
    }

    private void GetSize() {
        RequestParams request = new RequestParams();
        // Only the token is sent, so the same size list is shown whatever goods was passed in.
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "goods/showSize", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SizeBean sizeBean = new SizeBean(responseInfo.result);
                if (sizeBean.status == 200) {
                    // A non-200 status leaves the list empty and shows no message; only network
                    // failure toasts.
                    sizeList = sizeBean.sizeList;
                    adapter.refreshAdapter(sizeList);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }




    /**
     * Handles "com.lannelix.sizeactivity.item" broadcasts. Each must carry a SonSize under
     * "size" whose sizeid is a decimal string, such as "12".
     */
    private class BroaCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            receiverSize = (SonSize) intent.getSerializableExtra("size");
            // For example, a sizeid of "12" becomes 12, which is sent under the _id key next to
            // the SonSize itself.
            sizeid = Integer.parseInt(receiverSize.sizeid);
            Intent resultIntent = new Intent(TygSizeActivity.this, TygCameraActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.putExtra("com.lannelix.seearchtaobaoSize", receiverSize);
            resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
            resultIntent.putExtra("com.lannelix.goods", goods);
            resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
            resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
            resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
            startActivity(resultIntent);
            // Finishing after the start removes the size screen from the back stack, so Back from
            // the camera screen does not return here.
            finish();
        }
    }
}
