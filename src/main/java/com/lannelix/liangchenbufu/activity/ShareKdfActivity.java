/*
 * Displays a shareable item passed in as JSON and lets the user copy its text or share it to one
 * of four social targets through the Umeng ShareAction API. onCreate parses the "param" extra into
 * entity, binds the views, requests a share link for the stored user id, and fills the image and
 * comment areas from entity. The link arrives through onNext, or onError falls back to the item's
 * click URL, and either one writes the text shown in shareContent. Each share button builds a
 * UMWeb from that link and entity, and onResume closes the progress dialog that was shown before
 * the share.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.KDFEntity;
import com.lannelix.liangchenbufu.manager.ShareManager;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareKdfActivity extends TitleBaseActivity implements View.OnClickListener {
    private AppCompatTextView shareContent;
    private AppCompatTextView copy;
    private AppCompatImageView cardImage;
    private RelativeLayout infoLayout;
    private AppCompatTextView info;
    private AppCompatTextView copyComment;
    private AppCompatTextView text;
    private TextView tv_wxchat;
    private TextView tv_wxfriend;
    private TextView tv_qq;
    private TextView tv_qqzone;
    /**
     * Raw JSON from the "param" intent extra; it stays empty when the extra is missing.
     */
    private String params = "";
    /**
     * Starts as an empty instance so the getters work even when no JSON is parsed.
     */
    private KDFEntity entity = new KDFEntity();
    private ClipboardManager mClipboard;
    /**
     * Link set by onNext; while it is empty, shares and copies use entity's click URL instead.
     */
    private String shareUrl = "";
    /**
     * Rebuilt on every share button click, so a share never carries values from an earlier click.
     */
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharekdf);
        mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        params = getIntent().getStringExtra("param");
        if (params != null && !"".equals(params))
            entity = JSON.parseObject(params, new TypeReference<KDFEntity>() {
            });
        // Views are bound before the request starts, so shareContent exists when onNext or onError
        // writes to it.
        initView();
        getKDFUrl();//获取分享url
        // Fills the image and comment areas only when entity is not null, because setData reads
        // every field through it.
        if (entity != null && !"".equals(entity))
            setData();
    }

    public void initView() {
        shareContent = (AppCompatTextView) findViewById(R.id.shareContent);//分享内容
        copy = (AppCompatTextView) findViewById(R.id.copy);//复制分享内容
        cardImage = (AppCompatImageView) findViewById(R.id.cardImage);//分享图片
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);//评论整体布局
        info = (AppCompatTextView) findViewById(R.id.info);//评论
        copyComment = (AppCompatTextView) findViewById(R.id.copyComment);//复制word评论
        text = (AppCompatTextView) findViewById(R.id.text1);//复制word文字
        tv_wxchat = (TextView) findViewById(R.id.tv_wxchat);
        tv_wxfriend = (TextView) findViewById(R.id.tv_wxfriend);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_qqzone = (TextView) findViewById(R.id.tv_qqzone);
        tv_wxchat.setOnClickListener(this);
        tv_wxfriend.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_qqzone.setOnClickListener(this);
        // Copies whatever shareContent shows now, which is the onNext or onError text, or nothing
        // if neither has run.
        copy.setOnClickListener((v)->{
            if (entity.getClick_url() != null && !"".equals(entity.getClick_url()))
                mClipboard.setText(shareContent.getText() + "&iframeurl=" + Uri.encode(entity.getClick_url()));
            else
                mClipboard.setText(shareContent.getText());
            ToastUtils.showShort(ShareKdfActivity.this, "复制成功");
        });
        // Copies the comment text that setData put into info; the + "" turns the CharSequence into
        // a String.
        copyComment.setOnClickListener((v)->{
            mClipboard.setText(info.getText() + "");
            ToastUtils.showShort(ShareKdfActivity.this, "复制成功");
        });
    }

    public void setData() {
        // The image and the label above it are shown or hidden together, based on whether pic_url
        // is non-empty.
        if (!"".equals(entity.getPic_url()) && entity.getPic_url() != null) {
            text.setVisibility(View.VISIBLE);
            cardImage.setVisibility(View.VISIBLE);
            Glide.with(ShareKdfActivity.this).load(entity.getPic_url()).into(cardImage);
        } else {
            text.setVisibility(View.GONE);
            cardImage.setVisibility(View.GONE);
        }
        // The whole comment block is hidden when info is null or empty, so the copy button inside
        // it cannot be reached either.
        if (!"".equals(entity.getInfo()) && entity.getInfo() != null) {
            infoLayout.setVisibility(View.VISIBLE);
            info.setText(entity.getInfo() + "");
        } else {
            infoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public String getTitleName() {
        return "创建分享";
    }

    @Override
    public void onClick(View v) {
        // All four cases build the same UMWeb and differ only in the dialog text and the
        // SHARE_MEDIA target.
        switch (v.getId()) {
            case R.id.tv_wxchat://微信好友
                // The progress dialog from the base class stays open until onResume dismisses it
                // after the user returns from the other app.
                dialog.setContent("正在赶往微信...").show();
                // Prefers the fetched link with the encoded click URL as an iframeurl parameter,
                // and falls back to the bare click URL.
                if (shareUrl != null && !"".equals(shareUrl))
                    web = new UMWeb(shareUrl + "&iframeurl=" + Uri.encode(entity.getClick_url()));
                else
                    web = new UMWeb(entity.getClick_url());
                // A fixed default title is used when entity has none.
                if (entity.getTitle() != null && !"".equals(entity.getTitle()))
                    web.setTitle(entity.getTitle() + "");
                else
                    web.setTitle("下载红人装，368种大额信用卡一次申请，办卡立返现金");
                // The description is read from the info view, which holds entity's info text once
                // setData has run.
                if (entity.getInfo() != null && !"".equals(entity.getInfo()))
                    web.setDescription(info.getText().toString() + "");
                else
                    web.setDescription("多种权益任你选，涵盖衣食住行超值优惠");
                // A bundled drawable is the thumbnail when pic_url is missing.
                if (entity.getPic_url() != null && !"".equals(entity.getPic_url()))
                    web.setThumb(new UMImage(getApplicationContext(), entity.getPic_url()));
                else
                    web.setThumb(new UMImage(getApplicationContext(), R.mipmap.share_no_pic));
                // umShareListener comes from the base class and receives the share result.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.tv_wxfriend://微信朋友圈
                dialog.setContent("正在赶往朋友圈...").show();
                if (shareUrl != null && !"".equals(shareUrl))
                    web = new UMWeb(shareUrl + "&iframeurl=" + Uri.encode(entity.getClick_url()));
                else
                    web = new UMWeb(entity.getClick_url());
                if (entity.getTitle() != null && !"".equals(entity.getTitle()))
                    web.setTitle(entity.getTitle() + "");
                else
                    web.setTitle("下载红人装，368种大额信用卡一次申请，办卡立返现金");
                if (entity.getInfo() != null && !"".equals(entity.getInfo()))
                    web.setDescription(info.getText().toString() + "");
                else
                    web.setDescription("多种权益任你选，涵盖衣食住行超值优惠");
                if (entity.getPic_url() != null && !"".equals(entity.getPic_url()))
                    web.setThumb(new UMImage(getApplicationContext(), entity.getPic_url()));
                else
                    web.setThumb(new UMImage(getApplicationContext(), R.mipmap.share_no_pic));
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.tv_qq://qq
                dialog.setContent("正在赶往QQ...").show();
                if (shareUrl != null && !"".equals(shareUrl))
                    web = new UMWeb(shareUrl + "&iframeurl=" + Uri.encode(entity.getClick_url()));
                else
                    web = new UMWeb(entity.getClick_url());
                if (entity.getTitle() != null && !"".equals(entity.getTitle()))
                    web.setTitle(entity.getTitle() + "");
                else
                    web.setTitle("下载红人装，368种大额信用卡一次申请，办卡立返现金");
                if (entity.getInfo() != null && !"".equals(entity.getInfo()))
                    web.setDescription(info.getText().toString() + "");
                else
                    web.setDescription("多种权益任你选，涵盖衣食住行超值优惠");
                if (entity.getPic_url() != null && !"".equals(entity.getPic_url()))
                    web.setThumb(new UMImage(getApplicationContext(), entity.getPic_url()));
                else
                    web.setThumb(new UMImage(getApplicationContext(), R.mipmap.share_no_pic));
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.tv_qqzone://qq空间
                dialog.setContent("正在赶往QQ空间...").show();
                if (shareUrl != null && !"".equals(shareUrl))
                    web = new UMWeb(shareUrl + "&iframeurl=" + Uri.encode(entity.getClick_url()));
                else
                    web = new UMWeb(entity.getClick_url());
                if (entity.getTitle() != null && !"".equals(entity.getTitle()))
                    web.setTitle(entity.getTitle() + "");
                else
                    web.setTitle("下载红人装，368种大额信用卡一次申请，办卡立返现金");
                if (entity.getInfo() != null && !"".equals(entity.getInfo()))
                    web.setDescription(info.getText().toString() + "");
                else
                    web.setDescription("多种权益任你选，涵盖衣食住行超值优惠");
                if (entity.getPic_url() != null && !"".equals(entity.getPic_url()))
                    web.setThumb(new UMImage(getApplicationContext(), entity.getPic_url()));
                else
                    web.setThumb(new UMImage(getApplicationContext(), R.mipmap.share_no_pic));
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so it dismisses the dialog whether a
        // share was started or not.
        dialog.dismiss();
    }

    /**
     * 获取分享链接
     */
    private void getKDFUrl() {
        // Builds the request body as {"userid": "<id>"}, with the id stored in SPUtil under
        // USER_ID and 0 passed as the fallback.
        JSONObject ob = new JSONObject();
        try {
            ob.put("userid", "" + SPUtil.get(this,"USER_ID",0));
            // The answer comes back through getSubscriber() into onNext or onError.
            ShareManager.getInstance().getKDFShare(getSubscriber(),ob.toString());
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and shareContent stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        // A null or empty answer is ignored, so shareUrl stays empty and later shares use the
        // click URL.
        if (object != null && !"".equals(object)){
            // The answer is cast to String, so the share request is expected to deliver the link
            // as a plain string.
            shareUrl = (String) object;
            // Share text has three lines: the title, the cash-back amount from share_money, and
            // the fetched link.
            shareContent.setText(entity.getTitle() + "\n免费下载【红人装】，成功申请信用卡即返¥" + entity.getShare_money() + "元\n【申请地址】" + shareUrl);}
    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        LogUtils.e(e.getMessage()+"");
        // Builds the same three-line text as onNext but ends with the item's click URL, so the
        // copy button still has something to copy.
        shareContent.setText(entity.getTitle() + "\n免费下载【红人装】，成功申请信用卡即返¥" + entity.getShare_money() + "元\n【申请地址】" + entity.getClick_url());
    }

}
