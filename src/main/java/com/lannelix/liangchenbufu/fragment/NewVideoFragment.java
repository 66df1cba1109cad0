/*
 * Shows a pull-to-refresh list of recommended tutorial videos, opens a video screen when an item
 * is tapped, and shares items through the Umeng share panel. onCreate takes the share targets and
 * callback from the host activity. onActivityCreated runs initView to show the loading dialog,
 * size the banner and set up the list, then runs initData to attach the adapter and start the
 * first fetch. getVideoData sends one Retrofit request: status 200 refills the list, status 400
 * loads the reply's reason into the banner image, and any other status shows the reason as a
 * toast.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewVideoActivity;
import com.lannelix.liangchenbufu.adapter.NewVideoAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JiaochengApi;
import com.lannelix.liangchenbufu.retrofit.result.JiaochengResult;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 推荐教程列表
 */
public class NewVideoFragment extends BaseFragment implements NewVideoAdapter.OnplayLister,NewVideoAdapter.OnShareListener {
    private View mView;
    private XRecyclerView xrecyclerview;
    private Context mContext;
    /**
     * setData clears and refills this same list in place and hands it back to the adapter, so the
     * adapter is never given a different list object.
     */
    private List<JiaochengResult.VideoItem> videoItemList;
    private NewVideoAdapter newVideoAdapter;
    private ImageView iv_img;
    /**
     * Screen width in pixels, read once in initView; it sizes the banner and is passed to the
     * adapter.
     */
    private int width;
    /**
     * Holds the body of the most recent non-null reply, whatever its status.
     */
    private JiaochengResult result;
    private int page = 1;
    private int pageAll;
    private int postion;
    private SHARE_MEDIA[] displaylist;
    private UMShareListener umShareListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for system services, Retrofit, Glide and
        // intents.
        mContext = getActivity();
        // Shares go to the host's (MainActivity's) targets and report through its callback.
        BaseActivity host = (BaseActivity) getActivity();
        // If the host leaves either of these null, onShareItem returns without opening the share
        // panel.
        displaylist = host.displaylist;
        umShareListener = host.umShareListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hrz_activity_newvideo, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: initData attaches the adapter to xrecyclerview and passes the
        // width that initView measures.
        initView();
        initData();
    }

    private void initView() {
        // dialog comes from BaseFragment and may be null; when it exists it stays up until the
        // first reply or failure dismisses it.
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_loding));
            dialog.show();
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        iv_img = (ImageView) mView.findViewById(R.id.iv_img);
        // The banner fills the screen width, and SizeUtil.getdpHeight derives its height from that
        // width. The code only ever sets it visible, in the status-400 branch.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,SizeUtil.getdpHeight(width));
        iv_img.setLayoutParams(layoutParams);

        xrecyclerview = (XRecyclerView) mView.findViewById(R.id.xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Paging is switched off, so a pull-to-refresh through onRefresh is the only gesture that
        // fetches data.
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setRefreshProgressStyle(22);
        xrecyclerview.setLoadingMoreProgressStyle(7);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getVideoData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void getVideoData() {
        // The request always carries an empty map, so each call asks for the same list, and a
        // successful reply replaces what is shown.
        HashMap<String, String> postMap = new HashMap<>();
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        JiaochengApi jiaochengApi = retrofit.create(JiaochengApi.class);
        Call<JiaochengResult> jiaochengResultCall = jiaochengApi.getJiaochengResult(postMap);
        jiaochengResultCall.enqueue(new Callback<JiaochengResult>() {
            @Override
            public void onResponse(Call<JiaochengResult> call, Response<JiaochengResult> response) {
                // Retrofit gives a null body for non-2xx HTTP replies, and that case ends in the
                // generic network-error toast.
                if (response.body() != null) {
                    result = response.body();
                    if (result.getStatus() == 200) {
                        setData(result);
                    } else if (result.getStatus() == 400) {
                        // For status 400 the list is left as it is; the reason string becomes the
                        // image source that Glide loads into the banner.
                        iv_img.setVisibility(View.VISIBLE);
                        Log.i(Contant.TAG,"aaaaaaaaaa:\t"+result.getReason());
                        // Glide is given the application context, so the load is tied to the app's
                        // lifecycle and not to this fragment's.
                        Glide.with(mContext.getApplicationContext()).load(result.getReason()).into(iv_img);
                    } else {
                        showToast(result.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
                // The loading dialog is dismissed and the refresh completed for every response.
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.refreshComplete();
            }

            @Override
            public void onFailure(Call<JiaochengResult> call, Throwable t) {
                // Reached only when no HTTP reply arrives at all, for example on a connection
                // error. The dialog and both list spinners are stopped before the toast.
                if (dialog != null) {
                    dialog.dismiss();
                }
                xrecyclerview.refreshComplete();
                xrecyclerview.loadMoreComplete();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(JiaochengResult result) {
        videoItemList.clear();
        videoItemList.addAll(result.getData().getVideolist());
        newVideoAdapter.refreshAdapter(videoItemList);
        xrecyclerview.refreshComplete();
    }

    private void initData() {
        videoItemList = new ArrayList<>();
        // The adapter receives the same screen width used for the banner, along with the shared
        // list.
        newVideoAdapter = new NewVideoAdapter(mContext, width,videoItemList);
        xrecyclerview.setAdapter(newVideoAdapter);
        // The fragment handles both adapter callbacks: taps go to OnItemClick and share buttons go
        // to onShareItem.
        newVideoAdapter.setClickListern(this);
        newVideoAdapter.setOnShareListener(this);
        getVideoData();
    }

    @Override
    public void OnItemClick(JiaochengResult.VideoItem videoItem) {
        // getShare() must be non-null here, because every extra except the first is read from it.
        JiaochengResult.ShareItem share = videoItem.getShare();
        Intent intent = new Intent(mContext,NewVideoActivity.class);
        // The video's link URL travels under the id key, while the share item supplies the title,
        // link, description and thumbnail.
        intent.putExtra("com.lannelix.intent.id",videoItem.getLinkurl());
        intent.putExtra("com.lannelix.title",share.getShareTitle());
        intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl",share.getLinkurl());
        intent.putExtra("com.lannelix.search.txt",share.getIntroduce());
        intent.putExtra("com.lannelix.ISWXIMG",share.getThumb());
        intent.putExtra("IsHaveShare",true);
        startActivity(intent);
    }

    @Override
    public void onShareItem(JiaochengResult.VideoItem videoItem) {
        try {
            // A missing host target list, missing callback or null item ends the share quietly,
            // with nothing shown.
            if (displaylist == null || umShareListener == null || videoItem == null) {
                return;
            }
            JiaochengResult.ShareItem share = videoItem.getShare();
            // The shared card is a web link built from the share item's URL, title, thumbnail and
            // description.
            UMWeb web = new UMWeb(share.getLinkurl());
            web.setTitle(share.getShareTitle());//标题
            web.setThumb(new UMImage(mContext.getApplicationContext(), share.getThumb()));  //缩略图
            web.setDescription(share.getIntroduce());//描述
            // open() shows the host's share targets, and the outcome is reported to the host's
            // listener rather than to this fragment.
            new ShareAction(getActivity()).setDisplayList(displaylist)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .open();
        } catch (Exception e) {
            // Any exception here, such as one from a null share item, abandons the share without
            // any message.
            return;
        }
    }

}
