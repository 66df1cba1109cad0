/*
 * Lets the user attach a shop product to media captured by the camera screen. A link or copied
 * share message is typed or pasted into the search box, or taken from a saved history tag, and
 * handed to AddProTbActivity, which returns a resolved link under request code 1. That link is
 * posted to the xiaodian/taobao10 endpoint. A status of 200 swaps the history panel for a product
 * card and a submit button. Submitting forwards the parsed product, the link, the switch state and
 * the image path, video path and image list from the starting intent to SizeActivity. The
 * clipboard is checked on every resume.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.AddProBean;
import com.lannelix.liangchenbufu.Bean.SmallBrandFlListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import com.lannelix.liangchenbufu.weight.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraAddTbActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rl_pro;
    private EditText et_search;
    private TextView tv_link_open;
    private LinearLayout ll_history;
    private TagListView tag_history;
    private TextView tv_delete_history;
    private TextView tv_delete_history_tishi;
    private SearchHistoryDao searchHistoryDao;
    private List<Tag> tagList;
    private ClipboardManager mClipboard;
    /**
     * Trimmed search-box text from the last "open" tap; GetProByTkl posts it as the taokouling
     * parameter and copies it into finalUrl on a response.
     */
    private String linkurl;
    private int num = 40;
    private TextView tv_tishi;
    private TextView tv_history;
    private ImageView iv_pro;
    private TextView tv_detail;
    private TextView tv_price;
    private TextView tv_fan;
    private SwitchCompat switch_hrd;
    private TextView tv_submit;
    private boolean isHide;
    private boolean isAddHrd;
    /**
     * Link returned by AddProTbActivity under request code 1; it is posted to the detail endpoint
     * and forwarded on submit.
     */
    private String finalUrl;
    private SmallBrandFlListBean.Category category;
    /**
     * Stays 0 unless a category result arrives under request code 2; forwarded to SizeActivity as
     * CAT_ID.
     */
    private int catid;
    /**
     * Last parsed detail response; it is replaced before its status is checked, so a refused
     * response overwrites an earlier good one.
     */
    private AddProBean addProBean;
    /**
     * The list and the two paths below come from the starting intent and are only passed on to
     * SizeActivity, never read here.
     */
    private List<CameraImageView> cameraImageViewList;
    public String imgPath;
    public String videopath;
    private boolean isGk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_addtb);
        // getSerializableExtra returns null when the extra is absent, and a null list is forwarded
        // unchanged on submit.
        cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
        mClipboard = (ClipboardManager) this.getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
        imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
        // initView must run first because initData fills tag_history and the history labels that
        // it looks up, and onResume later writes into et_search.
        initView(); //初始化视图
        initData(); //初始化数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the user comes back, for example after
        // copying a share message in another app.
        getCilpo();
    }

    //获取剪切板的内容
    private void getCilpo() {
        if (mClipboard.hasPrimaryClip()) {
            // Only the first item of the primary clip is inspected; a clip holding non-text data
            // has null text and is ignored.
            ClipData.Item item = mClipboard.getPrimaryClip().getItemAt(0);
            if (item != null && item.getText() != null) {
                String clipboardText = item.getText().toString();
                //打开👉手机淘宝👈
                //复制这条信息，打开手机淘宝即可看到
                if (clipboardText.contains("\u6253\u5f00\ud83d\udc49\u624b\u673a\u6dd8\u5b9d\ud83d\udc48") || clipboardText.contains("复制这条信息，打开手机淘宝即可看到")) {
                    //对比上一次有没有复制
                    if (!clipboardText.equals(SPUtil.get(this, "taokouling", ""))) {
                        // The handled text is stored under the "taokouling" preference so the same
                        // message fills the box only once; copying it, returning, editing the box
                        // and returning again leaves the edit alone because the text now equals
                        // the stored value.
                        SPUtil.put(this, "taokouling", clipboardText);
                        et_search.setText(clipboardText);
                    }
                }
            }
        }
    }

    //初始化视图
    private void initView() {
        rl_pro = (RelativeLayout) findViewById(R.id.rl_pro);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_link_open = (TextView) findViewById(R.id.tv_link_open);
        tv_link_open.setOnClickListener(this);
        iv_pro = (ImageView) findViewById(R.id.iv_pro);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
        switch_hrd = (SwitchCompat) findViewById(R.id.switch_hrd);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_delete_history = (TextView) findViewById(R.id.tv_delete_history);
        tv_delete_history.setOnClickListener(this);
        tag_history = (TagListView) findViewById(R.id.tag_history);
        tv_delete_history_tishi = (TextView) findViewById(R.id.tv_delete_history_tishi);
        switch_hrd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state is mirrored into isAddHrd, which is read only when submit is
                // tapped.
                if (isChecked) {
                    isAddHrd = true;
                }else {
                    isAddHrd = false;
                }
            }
        });
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        searchHistoryDao = new SearchHistoryDao(this);
        tagList = new ArrayList<>();
        // The empty list created above is replaced at once by the DAO's list of "url" history
        // entries; that returned list object is the one cleared when history is deleted.
        tagList = searchHistoryDao.getHistory("url");
        tag_history.setTags(tagList);
        tag_history.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, Tag tag) {
                String title = tag.title;
                String type = tag.type;

                switch (type) {
                    // A "url" tag does the same as the open button: it fills the box and starts
                    // AddProTbActivity under request code 1, so its result also lands in
                    // onActivityResult case 1.
                    case "url"://链接
                        et_search.setText(title);
                        Intent intent = new Intent();
                        intent.setClass(CameraAddTbActivity.this, AddProTbActivity.class);
                        intent.putExtra("com.lannelix.searchtaobaoActivity", title);
                        startActivityForResult(intent, 1);
                        break;
                    // "text" tags are listed but do nothing when tapped.
                    case "text":
                        break;
                }
            }
        });
        //判断当前有没有搜索历史
        if (tagList.size() == 0) {
            tv_delete_history_tishi.setVisibility(View.VISIBLE);
            tag_history.setVisibility(View.GONE);
            tv_delete_history.setVisibility(View.GONE);
        } else {
            tv_delete_history_tishi.setVisibility(View.GONE);
            tag_history.setVisibility(View.VISIBLE);
            tv_delete_history.setVisibility(View.VISIBLE);
        }
    }

    //设置搜索成功调整的数据
    private void setData() {
        // Called only on a 200 detail response: hides every history view and shows the product
        // card, the switch and the submit button.
        tv_delete_history_tishi.setVisibility(View.GONE);
        tag_history.setVisibility(View.GONE);
        tv_delete_history.setVisibility(View.GONE);
        tv_history.setVisibility(View.GONE);
        switch_hrd.setVisibility(View.VISIBLE);
        rl_pro.setVisibility(View.VISIBLE);
        tv_tishi.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        // Loads the first thumbnail, so a successful response is expected to carry at least one.
        Glide.with(getApplicationContext()).load(addProBean.thumbList.get(0)).into(iv_pro);
        tv_detail.setText(addProBean.title);
        // The price gets a fixed label and a yen sign followed by a non-breaking space.
        tv_price.setText("售价\u00a5 " + addProBean.price);
        tv_fan.setText(addProBean.profile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored; resultCode is not checked, so any returned
        // intent is handled.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    finalUrl = data.getStringExtra("com.lannelix.videoDetailActivity.linkurl");
                    Log.i(Contant.TAG, "finalUrk:" + finalUrl);
                    if (dialog != null) {
                        // The detail request is started inside this null check, so it runs only
                        // when a progress dialog exists to show.
                        dialog.show();
                        //拿详情接口
                        GetDetail();
                    }
                    break;
                case 2:
                    category = (SmallBrandFlListBean.Category) data.getSerializableExtra("com.lannelix.fenleiactivty.category");
                    // The chosen category's id is only stored here; it is used later as the CAT_ID
                    // extra on submit.
                    catid = category.catid;
                    if (!(catid == 0)) {
                    }
                    break;
            }
        }
    }

    //从网页版复制链接进来过的商品详情
    private void GetDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("linkurl", finalUrl);
        // The user id is read from preferences with a default of 0 and sent as text, so a missing
        // id is posted as "0".
        requestParams.addBodyParameter("userid",  SPUtil.get(this, "USER_ID", 0)+"");
        requestParams.addBodyParameter("uuid", BaseApplication.UUID);
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/taobao10", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                addProBean = new AddProBean(responseInfo.result);
                switch (addProBean.status) {
                    case 200:
                        setData();
                        break;
                    default:
                        // On a refused lookup the submit button is hidden so the refused bean just
                        // parsed cannot be forwarded to SizeActivity.
                        tv_submit.setVisibility(View.GONE);
                        showToast(addProBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                // The dialog is dismissed on both success branches and on failure, ending the
                // progress shown in onActivityResult.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //从淘口令进来过的商品详情、
    private void GetProByTkl() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("taokouling", linkurl);
        requestParams.addBodyParameter("uuid", BaseApplication.UUID);
        requestParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0)+"");
        requestParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/taobao11", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The token itself becomes finalUrl, so a submit after this lookup forwards the
                // token as the link.
                finalUrl = linkurl;
                addProBean = new AddProBean(responseInfo.result);
                switch (addProBean.status) {
                    case 200:
                        setData();
                        break;
                    default:
                        showToast(addProBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent is built up front and filled by whichever case handles the click; iv_back and
        // tv_delete_history leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;

            case R.id.tv_submit:
                intent.setClass(CameraAddTbActivity.this, SizeActivity.class);
                intent.putExtra("com.lannelix.CAT_ID", catid);
                intent.putExtra("com.lannelix.goods", addProBean);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", finalUrl);
                // The introduction is always sent empty, and is_camera_addpro marks SizeActivity's
                // input as coming from this camera flow.
                intent.putExtra("com.lannelix.introduce", "");
                intent.putExtra("com.lannelix.is_pro_hide", isHide);
                intent.putExtra("com.lannelix.is_camera_addpro", true);
                intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                intent.putExtra("com.lannelix.CAMERA_ADD_HRD",isAddHrd);
                startActivity(intent);
                break;
            //打开
            case R.id.tv_link_open:
                linkurl = et_search.getText().toString().trim();
                // After trim() a box holding only spaces gives "", so blank input is refused with
                // a toast instead of opening the lookup.
                if (linkurl == null || linkurl.equals("")) {
                    showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    intent.setClass(CameraAddTbActivity.this, AddProTbActivity.class);
                    intent.putExtra("com.lannelix.searchtaobaoActivity", linkurl);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.tv_delete_history://清除历史记录
                tv_delete_history_tishi.setVisibility(View.VISIBLE);
                tag_history.setVisibility(View.GONE);
                tv_delete_history.setVisibility(View.GONE);
                // History is cleared in the database first, then in the shared in-memory list, and
                // the emptied list is pushed back to the tag view.
                searchHistoryDao.deleteAllHistory();
                tagList.clear();
                tag_history.setTags(tagList);
                break;

            case R.id.tv_fenlei:
                intent.setClass(this, SmallBrandFenLeiListActivity.class);
                intent.putExtra("com.lannelix.smallbrandedit.selectcategory", true);
                // Request code 2 sends the chosen category back into onActivityResult case 2.
                startActivityForResult(intent, 2);
                break;
        }
    }
}
