/*
 * Shows one topic's detail: header counts, author, cover image, a grid of its videos and a
 * favourite toggle. onCreate reads the topic id and type from the intent, initView binds the views
 * and shows the loading dialog, and initData attaches an empty list to the adapter before
 * getDetailAsy posts to topic/show. A success response builds zhuanTiBean, which either ends the
 * activity with its reason when status is 400 or fills the views through setData. Clicks then open
 * the comments, the author's person or brand page, or the favourite toggle. The toggle flips
 * zhuanTiBean.favouriteFlag and posts to favourite/add or favourite/delete, and their callbacks
 * set the flag again by result.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ZhuanTiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ZhuanTiDetailItemAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.ImageUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题详情
 */
public class ZhuanTiDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView iv_back, iv_bg;
    private RelativeLayout rl_comment, rl_collection, rl_head;
    private CircleImageView cv_head;
    private TextView tv_title, tv_nickname, tv_view, tv_collection, tv_btn_collection, tv_btn_comment;
    /**
     * Topic id from the intent, 0 when the extra is absent. All three requests send it as the id
     * parameter, and it is passed on to the comment list.
     */
    private int id;
    private GridView gridView;
    private List<Video> videoList;
    private ZhuanTiDetailItemAdapter adapter;
    /**
     * Every request sends this value. In onClick it decides whether the header opens a person or a
     * brand page, and the intent value replaces the empty default.
     */
    private String type = "";
    private getDetailAsy getDetailAsy;
    /**
     * Null until the detail request succeeds; setData and the header and favourite clicks all read
     * it.
     */
    private ZhuanTiBean zhuanTiBean;
    private ScrollView mScrollView;
    /**
     * width is the display width in pixels, used for the cover size and handed to the adapter.
     */
    private int width, pageAll;
    private int page = 1;
    /**
     * A copy of the flag taken in setData to pick the icon; the toggle in onClick reads and writes
     * zhuanTiBean.favouriteFlag instead.
     */
    private String favortiesFlag;
    private ImageView iv_collection;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_zhuanti);
        id = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        type = getIntent().getStringExtra("com.lannelix.uploadtype");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail task unless it is already cancelled, then releases the cover image
        // through ImageUtil.
        if (getDetailAsy != null && !getDetailAsy.isCancelled())
            getDetailAsy.cancel(true);
        ImageUtil.releaseImageViewResouce(iv_bg);
    }

    private void initView() {
        // The dialog is dismissed in the detail request's success and failure callbacks.
        dialog.setContent("正在加载...");
        dialog.show();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_head.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(ZhuanTiDetailActivity.this, VideoDetailActivity.class);
                // position indexes videoList, which setData replaces with the bean's list and
                // hands to the adapter in the same step.
                intent.putExtra("com.lannelix.videodetailactivity.video", videoList.get(position).id);
                startActivity(intent);
            }
        });
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_zhuanti);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_view = (TextView) findViewById(R.id.views_num);
        tv_collection = (TextView) findViewById(R.id.collection_num);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        // The height divides before it multiplies. A width of 1080 gives 1080 / 4 * 5 = 1350 px,
        // and 1082 also gives 1350 because 1082 / 4 truncates to 270.
        iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width,
                width / 4 * 5));
        iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        rl_collection = (RelativeLayout) findViewById(R.id.rl_dianzan);
        rl_collection.setOnClickListener(this);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(this);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        tv_btn_collection = (TextView) findViewById(R.id.tv_btn_dianzan);
        tv_btn_comment = (TextView) findViewById(R.id.tv_btn_comment);
    }

    private void initData() {
        // The adapter starts on an empty list so the grid can be set up before the detail response
        // arrives.
        videoList = new ArrayList<Video>();
        adapter = new ZhuanTiDetailItemAdapter(this, width, videoList);
        gridView.setAdapter(adapter);
        getDetailAsy = new getDetailAsy();
        getDetailAsy.execute();
    }

    /**
     * doInBackground only builds the form parameters and hands the POST to HTTP_UTIL. Everything
     * after that happens in the request callback, not in onPostExecute.
     */
    private class getDetailAsy extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("type", type);
            requestParams.addBodyParameter("id", "" + id);
            requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
            // userid is added only for a logged-in user, with false and 0 passed as the defaults
            // for unset keys.
            boolean isLogin = (boolean) SPUtil.get(ZhuanTiDetailActivity.this, "islogin", false);
            if (isLogin) {
                requestParams.addBodyParameter("userid", ""
                        + SPUtil.get(ZhuanTiDetailActivity.this, "USER_ID", 0));
            }
            requestParams.addBodyParameter("token",
                    Contant.TOKEN_TAG);
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "topic/show", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    zhuanTiBean = new ZhuanTiBean(responseInfo.result);
                    // Status 400 finishes the activity and shows the server's reason. Any other
                    // status is treated as success and fills the views.
                    if (zhuanTiBean.status ==400) {
                        finish();
                        Toast toast=Toast.makeText(ZhuanTiDetailActivity.this,
                                zhuanTiBean.reason, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else {
                        setData();
                    }
                    // This runs after either branch, so the dialog opened in initView is closed
                    // whether the topic loaded or was rejected.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure the activity stays open with an empty header and grid.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private void setData() {
        tv_view.setText("浏览:" + zhuanTiBean.views);
        tv_collection.setText("收藏:" + zhuanTiBean.favourites);
        tv_nickname.setText("作者:" + zhuanTiBean.name);
        tv_title.setText(zhuanTiBean.title);
        Glide.with(getApplicationContext()).load(zhuanTiBean.thumb).into(iv_bg);
        Glide.with(getApplicationContext()).load(zhuanTiBean.avatar).into(cv_head);
        videoList = zhuanTiBean.videoList;
        adapter.refreshAdapter(videoList);
        favortiesFlag = zhuanTiBean.favouriteFlag;
        tv_btn_comment.setText("评论(" + zhuanTiBean.comments + ")");
        // The value "favourite" shows the normal icon and any other value shows the selected icon.
        // The toggle and both request callbacks follow this same mapping.
        if (favortiesFlag.equals("favourite")) {
            iv_collection.setImageResource(R.mipmap.lcbf_zhuanti_collection_normal);
        } else {
            iv_collection.setImageResource(R.mipmap.lcbf_zhuanti_collection_select);
        }

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        // intent is shared, and each case sets its own target class before starting it.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.rl_comment:
                //评论
                intent.setClass(ZhuanTiDetailActivity.this,
                        CommentListActivity.class);
                // The comment list gets the same topic id and type used for the detail request.
                intent.putExtra("com.lannelix.intent.id", id);
                intent.putExtra("com.mujinrebn.itnent.type", type);
                startActivity(intent);
                break;
            case R.id.rl_head:

                // This needs zhuanTiBean from a successful detail load, and authid must be a
                // decimal integer string for parseInt. topicPerson opens PersonDetailActivity, and
                // any other type opens BrandDetailActivity.
                if (type.equals("topicPerson")) {
                    intent.setClass(this,
                            PersonDetailActivity.class);
                    intent.putExtra("com.lannelix.persondetailactivity.userid",
                            Integer.parseInt(zhuanTiBean.authid));
                    startActivity(intent);
                } else {
                    intent.setClass(this,
                            BrandDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id", Integer.parseInt(zhuanTiBean.authid));
                    startActivity(intent);
                }


                break;
            case R.id.rl_dianzan:  //点赞
                boolean isLogin = (boolean) SPUtil.get(this, "islogin", false);
                // A user who is not logged in is sent to LoginActivity, and the favourite state is
                // left untouched.
                if (!isLogin) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // The flag flips before the request is sent, so a second tap already sees the
                    // new value. When the flag is "not" it becomes "favourite" and the delete
                    // request runs; otherwise it becomes "not" and the add request runs.
                    if (zhuanTiBean.favouriteFlag.equals("not")) {
                        zhuanTiBean.favouriteFlag = "favourite";
                        new cancelCollectionAsy().execute();
                    } else {
                        zhuanTiBean.favouriteFlag = "not";
                        new CollectionAsy().execute();
                    }
                }
                break;

        }
    }


    //收藏视频
    private class CollectionAsy extends AsyncTask<Void, Void, Void> {

        /**
         * Posts type, userid, uuid, id and token to favourite/add, with 0 as the fallback USER_ID.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("type", type);
            requestParams.addBodyParameter("userid", "" + SPUtil.get(ZhuanTiDetailActivity.this, "USER_ID", 0));
            requestParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
            requestParams.addBodyParameter("id", id + "");
            requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int status = jsonObject.getInt("status");
                        // Status 200 shows the selected icon and keeps the "not" that onClick set.
                        // Any other status puts back "favourite", the value the flag had before
                        // the tap.
                        if (status == 200) {
                            iv_collection.setImageResource(R.mipmap.lcbf_zhuanti_collection_select);
                            showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                        } else {
                            zhuanTiBean.favouriteFlag = "favourite";
                            showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        // If the body is not JSON or has no status field, the error is only
                        // logged; the flag keeps the value onClick set and the icon does not
                        // change.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Example: the flag was "favourite", the tap set it to "not" and sent add. A
                    // network failure puts "favourite" back, so the next tap sends add again.
                    zhuanTiBean.favouriteFlag = "favourite";
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            });

            return null;
        }

    }

    //取消收藏
    private class cancelCollectionAsy extends AsyncTask<Void, Void, Void> {

        /**
         * Sends the same five parameters as the add request, but to favourite/delete.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("type", type);
            requestParams.addBodyParameter("userid", "" + SPUtil.get(ZhuanTiDetailActivity.this, "USER_ID", 0));
            requestParams.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
            requestParams.addBodyParameter("id", id + "");
            requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
            BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        int status = jsonObject.getInt("status");
                        // Success writes "favourite" again, the value onClick already set, and
                        // switches to the normal icon; any other status restores "not".
                        if (status == 200) {
                            zhuanTiBean.favouriteFlag = "favourite";
                            iv_collection.setImageResource(R.mipmap.lcbf_zhuanti_collection_normal);
                            showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                        } else {
                            zhuanTiBean.favouriteFlag = "not";
                            showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Restoring "not" means the next tap sends the delete request again.
                    zhuanTiBean.favouriteFlag = "not";
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            });

            return null;
        }

    }

}
