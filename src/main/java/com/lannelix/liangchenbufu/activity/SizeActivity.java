/*
 * Lets the user pick a size for a product and then hands the choice back to CameraActivity.
 * onCreate copies the launching intent's extras into fields, initView registers a receiver for the
 * "com.lannelix.sizeactivity.item" broadcast and wires the back and skip buttons, and initData
 * fills the list from the goods/showSize endpoint. A received SonSize, or a press of skip, is
 * routed in one of three ways: an upload through PostPro or PostProByTkl whose success ends in
 * setStartActivity, a direct return carrying addProBean, or a direct return carrying goods. Each
 * route that leaves starts CameraActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen;
 * the receiver is unregistered in onDestroy.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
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
import com.lannelix.liangchenbufu.util.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeActivity extends BaseActivity {

    /**
     * Product link or share-code text from the launching intent, read only on the is_camera_addpro
     * path; the upload sends it as "linkurl" or as "taokouling".
     */
    private String linkurl;
    private ImageView iv_back;
    private TextView tv_tiaoguo;
    private ListView lv_size;
    private SizeActivityAdapter adapter;
    private List<Size> sizeList;
    /**
     * Null until a broadcast arrives; setStartActivity forwards it as is, so on the
     * skip-then-upload path it sends null.
     */
    private SonSize receiverSize;
    /**
     * 0 means no size; it starts from the incoming "com.lannelix.seearchtaobaoSize_id" extra and
     * is overwritten by the broadcast's parsed sizeid.
     */
    private int sizeid = 0;
    /**
     * Loaded only when the incoming sizeid is nonzero.
     */
    private Size size;
    private BroaCast broaCast;
    /**
     * Both media paths are passed through unchanged on every route back to CameraActivity.
     */
    public String videopath;
    public String imgPath;
    /**
     * Decides which extras onCreate reads and whether addProBean or goods is sent back.
     */
    private boolean is_camera_addpro;
    private AddProBean addProBean;
    private int catid;
    private int extendid;
    /**
     * Introduction text, sent as the "introduce" body parameter of both uploads.
     */
    private String context;
    /**
     * When true on the add-product path, choosing or skipping a size starts an upload instead of
     * returning at once.
     */
    private boolean is_add_hrd;
    /**
     * Mapped to the "hide" parameter: true sends "2", false sends "1".
     */
    private boolean is_hide_pro;
    /**
     * Used only when is_camera_addpro is false.
     */
    private CameraProBean.Goods goods;
    /**
     * goodsid, xdgoodsid and extendid (above) are filled from the "data" object of a 200 upload
     * response and forwarded by setStartActivity.
     */
    private int goodsid;
    private int xdgoodsid;
    private List<CameraImageView> cameraImageViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_size);
        // Unchecked cast of the serialized image list; it is null when the extra is absent and is
        // forwarded back in that state.
        cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        is_camera_addpro = getIntent().getBooleanExtra("com.lannelix.is_camera_addpro", false);
        sizeid = getIntent().getIntExtra("com.lannelix.seearchtaobaoSize_id", 0);
        if (sizeid != 0) {
            size = (Size) getIntent().getSerializableExtra("com.lannelix.seearchtaobaoSize");
        }
        // The add-product path reads the upload inputs; the other path only needs the goods
        // object.
        if (is_camera_addpro) {
            is_add_hrd = getIntent().getBooleanExtra("com.lannelix.CAMERA_ADD_HRD", false);
            linkurl = getIntent().getStringExtra("com.lannelix.videoDetailActivity.linkurl");
            addProBean = (AddProBean) getIntent().getSerializableExtra("com.lannelix.goods");
            catid = getIntent().getIntExtra("com.lannelix.CAT_ID", 0);
            is_hide_pro = getIntent().getBooleanExtra("com.lannelix.is_pro_hide", false);
            context = getIntent().getStringExtra("com.lannelix.introduce");
        } else {

            goods = (CameraProBean.Goods) getIntent().getSerializableExtra("com.lannelix.goods");
        }
        // initView must run before initData, because initData sets the adapter on lv_size, which
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.sizeactivity.item");
        broaCast = new BroaCast();
        // From Android 13, a runtime-registered receiver needs an export flag;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broaCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broaCast, intentFilter);
        }
        iv_back = (ImageView) findViewById(R.id.back);
        tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
        lv_size = (ListView) findViewById(R.id.listview);
        // Back closes the screen without sending any size or result anywhere.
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
                // The skip button returns without choosing a size, so sizeid is whatever the
                // launching intent gave (0 when none). No "com.lannelix.seearchtaobaoSize" extra
                // is sent.
                if (is_camera_addpro) {
                    if (is_add_hrd) {

                        // This dialog stays up until the chosen upload's callback dismisses it;
                        // setStartActivity may already have finished the activity by then.
                        dialog.setContent("正在上传");
                        dialog.show();
                        // Taobao share-code text goes to the share-code endpoint, anything else is a plain link
                        if (linkurl.contains("打开👉手机淘宝👈")|| linkurl.contains("复制这条信息，打开手机淘宝即可看到")) {
                            PostProByTkl();
                        } else {
                            PostPro();
                        }
                    } else {
                        // CLEAR_TOP brings an existing CameraActivity in the task forward and
                        // removes the activities above it. That instance then receives these
                        // extras, including the incoming sizeid.
                        Intent resultIntent = new Intent(SizeActivity.this, CameraActivity.class);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        resultIntent.putExtra("com.lannelix.ishavegoods", true);
                        resultIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", linkurl);
                        resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
                        resultIntent.putExtra("com.lannelix.goods", addProBean);
                        resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                        resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                        resultIntent.putExtra("com.lannelix.is_camera_addpro", true);
                        resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                        startActivity(resultIntent);
                        finish();
                    }
                } else {
                    // The non-add-product route returns goods instead of addProBean. It sends
                    // neither linkurl nor is_camera_addpro.
                    Intent resultIntent = new Intent(SizeActivity.this, CameraActivity.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("com.lannelix.ishavegoods", true);
                    resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
                    resultIntent.putExtra("com.lannelix.goods", goods);
                    resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                    resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                    resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                    startActivity(resultIntent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        // The loading dialog stays up until GetSize's success or failure callback dismisses it.
        dialog.setContent(getString(R.string.isloading));
        dialog.show();
        // An empty list is bound first, so the screen shows an empty list while the request is in
        // flight and stays empty if it fails.
        sizeList = new ArrayList<>();
        adapter = new SizeActivityAdapter(SizeActivity.this, sizeList);
        lv_size.setAdapter(adapter);
        GetSize();
    }

    /**
     * Pairs with the registration in initView, which always runs in onCreate, so the receiver is
     * registered by the time this runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broaCast);
    }

    /**
     * Posts only the token to goods/showSize and parses the reply with SizeBean. A status other
     * than 200 leaves the list empty and shows no message.
     */
    private void GetSize() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "goods/showSize", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SizeBean sizeBean = new SizeBean(responseInfo.result);
                if (sizeBean.status == 200) {
                    // The field is replaced by the parsed list, so refreshAdapter is given the new
                    // list rather than the one bound in initData.
                    sizeList = sizeBean.sizeList;
                    adapter.refreshAdapter(sizeList);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Network failures dismiss the dialog and show a toast; the list stays empty and
                // there is no retry.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * Receives the size picked in the list as a SonSize under the "size" extra.
     */
    private class BroaCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            receiverSize = (SonSize) intent.getSerializableExtra("size");
            // sizeid arrives as a string, for example "12" becomes 12; a non-numeric value throws
            // NumberFormatException out of onReceive.
            sizeid = Integer.parseInt(receiverSize.sizeid);
         // Same three-way routing as the skip button, except that the chosen SonSize is also
         // passed back under "com.lannelix.seearchtaobaoSize".
         if (is_camera_addpro) {
                if (is_add_hrd) {

                    dialog.setContent("正在上传");
                    dialog.show();
                    if (linkurl.contains("打开👉手机淘宝👈") || linkurl.contains("复制这条信息，打开手机淘宝即可看到")) {
                        PostProByTkl();
                    } else {
                        PostPro();
                    }
                } else {
                    Intent resultIntent = new Intent(SizeActivity.this, CameraActivity.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    resultIntent.putExtra("com.lannelix.ishavegoods", true);
                    resultIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", linkurl);
                    resultIntent.putExtra("com.lannelix.seearchtaobaoSize", receiverSize);
                    resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
                    resultIntent.putExtra("com.lannelix.goods", addProBean);
                    resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                    resultIntent.putExtra("com.lannelix.is_camera_addpro", true);
                    resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                    resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                    startActivity(resultIntent);
                    finish();
                }
            } else {
                Intent resultIntent = new Intent(SizeActivity.this, CameraActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.putExtra("com.lannelix.ishavegoods", true);
                resultIntent.putExtra("com.lannelix.seearchtaobaoSize", receiverSize);
                resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
                resultIntent.putExtra("com.lannelix.goods", goods);
                resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                startActivity(resultIntent);
                finish();
            }
        }
    }

    /**
     * Runs only from a 200 upload response. It forwards the three server ids, sets CAMERA_ADD_HRD
     * to true, sends addProBean, and finishes this screen.
     */
    private void setStartActivity() {
        Intent resultIntent = new Intent(SizeActivity.this, CameraActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("com.lannelix.ishavegoods", true);
        resultIntent.putExtra("com.lannelix.seearchtaobaoSize", receiverSize);
        resultIntent.putExtra("com.lannelix.seearchtaobaoSize_id", sizeid);
        resultIntent.putExtra("com.lannelix.goods", addProBean);
        resultIntent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
        resultIntent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
        resultIntent.putExtra("com.lannelix.xd_goods_id", xdgoodsid);
        resultIntent.putExtra("com.lannelix.camera_goods_id", goodsid);
        resultIntent.putExtra("com.lannelix.CAMERA_ADD_HRD", true);
        resultIntent.putExtra("com.lannelix.is_camera_addpro", true);
        resultIntent.putExtra("com.lannelix.extendid", extendid);
        resultIntent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
        startActivity(resultIntent);
        finish();
    }

    /**
     * Uploads a product from a plain link with the user id from SPUtil (default 0 becomes "0"),
     * the app UUID, the introduction, the category and the hide flag. It posts them to
     * xiaodian/addByTaobao10.
     */
    private void PostPro() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("userid", "" + SPUtil.get(SizeActivity.this, "USER_ID", 0));
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("linkurl", linkurl);
        params.addBodyParameter("introduce", context);
        params.addBodyParameter("catid", catid + "");
        if (is_hide_pro) {
            params.addBodyParameter("hide", "2");
        } else {
            params.addBodyParameter("hide", "1");
        }
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/addByTaobao10", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A missing "status", "data" or id key throws JSONException, which is caught
                    // below. The dialog is still dismissed, but the user gets no message.
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        case 200:
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            goodsid = dataObj.getInt("goodsid");
                            xdgoodsid = dataObj.getInt("xdgoodsid");
                            extendid = dataObj.getInt("extendid");
                            // Only after all three ids are read does navigation start, so a
                            // partial response never leaves the screen.
                            setStartActivity();
                            break;
                        default:
                            // Any non-200 status shows the server's "reason" text, and the user
                            // stays here to try again.
                            String reason = jsonObject.getString("reason");
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * Same request as PostPro, except that linkurl is sent as "taokouling" to
     * xiaodian/addByTaobao11. The response handling is identical and also ends in setStartActivity
     * on status 200.
     */
    private void PostProByTkl() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("userid", "" + SPUtil.get(SizeActivity.this, "USER_ID", 0));
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("taokouling", linkurl);
        params.addBodyParameter("introduce", context);
        params.addBodyParameter("catid", catid + "");
        if (is_hide_pro) {
            params.addBodyParameter("hide", "2");
        } else {
            params.addBodyParameter("hide", "1");
        }
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/addByTaobao11", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        case 200:
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            goodsid = dataObj.getInt("goodsid");
                            xdgoodsid = dataObj.getInt("xdgoodsid");
                            // extendid is read last; if any of the three ids is missing,
                            // setStartActivity is skipped.
                            extendid = dataObj.getInt("extendid");
                            setStartActivity();
                            break;
                        default:
                            String reason = jsonObject.getString("reason");
                            showToast(reason, Toast.LENGTH_SHORT);
                            break;
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the dismiss below still runs.
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

}
