/*
 * Shows the user's store categories loaded from categoryList, in select mode, where a tapped item
 * is handed back to the caller, or in edit mode, where it opens the add/edit form. A long press
 * asks for confirmation and then deletes the category through categoryDelete. Results from started
 * screens are told apart by request code: 1 copies edited text onto the tapped item, 2 appends a
 * new item and 3 reloads the whole list. The category field holds the last tapped item so that the
 * request-1 result can be written onto that same object in categoryList.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SmallBrandFlListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SmallBrandFenLeiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class SmallBrandFenLeiListActivity extends BaseActivity implements View.OnClickListener, SmallBrandFenLeiAdapter.OnItemClickListener {

    private TextView tv_title;
    private ImageView iv_back;
    private XRecyclerView xRecyclerView;
    private SmallBrandFenLeiAdapter smallBrandFenLeiAdapter;
    private Dialog deleteDialog;
    private List<SmallBrandFlListBean.Category> categoryList;
    /**
     * Taken from the "com.lannelix.smallbrandedit.selectcategory" extra; when it is absent, the
     * screen opens in edit mode.
     */
    private boolean isSelect;
    private SmallBrandFlListBean.Category category;
    private LinearLayout ll_caozuo;
    private RelativeLayout rl_edit,rl_add;

    /**
     * page is never changed in this class, so each load asks for page 1 only.
     */
    private int page=1;
    private int pageAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_smallbrandfenlei);
        isSelect=getIntent().getBooleanExtra("com.lannelix.smallbrandedit.selectcategory",false);
        initView();
        initData();
    }

    private void initView(){
        // The inherited dialog is shown only before a delete here, so its text is set once.
        dialog.setContent("正在删除");
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.tv_title);
        ll_caozuo= (LinearLayout) findViewById(R.id.ll_caozuo);
        rl_edit= (RelativeLayout) findViewById(R.id.rl_edit);
        rl_edit.setOnClickListener(this);
        rl_add= (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        if(isSelect){
            tv_title.setText("选择分类");
        }else{
            // In edit mode the ll_caozuo bar, which holds the rl_edit and rl_add click targets, is
            // hidden.
            ll_caozuo.setVisibility(View.GONE);
            tv_title.setText("编辑分类");
        }
        xRecyclerView=(XRecyclerView)findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both off, so the empty listener below is never needed
        // to page.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    private void initData(){
        categoryList=new ArrayList<>();
        // The adapter starts with an empty list; GetDetail later passes it the server's list
        // through refreshAdapter.
        smallBrandFenLeiAdapter=new SmallBrandFenLeiAdapter(this,categoryList);
        smallBrandFenLeiAdapter.setOnItemClicklistener(this);
        xRecyclerView.setAdapter(smallBrandFenLeiAdapter);
        GetDetail();
    }
    /**
     * Loads the category list; it is called on start and again after the request-3 result, each
     * time replacing the whole list.
     */
    private void GetDetail(){



        RequestParams request=new RequestParams();
        request.addBodyParameter("page",""+page);
        request.addBodyParameter("userid","" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/categoryList", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SmallBrandFlListBean smallBrandFlListBean=new SmallBrandFlListBean(responseInfo.result);
                switch (smallBrandFlListBean.status){
                    case 200:
                        // Replaces the field with the parsed list, so later adds, removes and
                        // result patches all act on this new list.
                        categoryList=smallBrandFlListBean.categoryList;
                        // Outside select mode the first entry from the server is dropped, so it
                        // appears only when picking. An empty list then leaves nothing to remove.
                        if(!isSelect){
                            categoryList.remove(0);
                        }
                        smallBrandFenLeiAdapter.refreshAdapter(categoryList);
                        if(categoryList.size()==0){
                            showToast("您还没有分类",Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        showToast(smallBrandFlListBean.reason,Toast.LENGTH_SHORT);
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
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    private void DeletePro(final SmallBrandFlListBean.Category category ){
        RequestParams request=new RequestParams();
        request.addBodyParameter("catid",""+category.catid);
        request.addBodyParameter("userid","" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/categoryDelete", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing and again after the switch; both calls
                // are guarded by the null check.
                if (dialog != null) {
                    dialog.dismiss();
                }
                SmallBrandFlListBean smallBrandFlListBean=new SmallBrandFlListBean(responseInfo.result);
                switch (smallBrandFlListBean.status){
                    case 200:

                        // Removes the long-pressed item from the current list by equals and
                        // redraws without fetching again.
                        categoryList.remove(category);
                        smallBrandFenLeiAdapter.refreshAdapter(categoryList);
                        showToast("删除成功",Toast.LENGTH_SHORT);
                        break;
                    default:
                        showToast(smallBrandFlListBean.reason,Toast.LENGTH_SHORT);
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
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent is built per click and is filled only by the add and edit branches.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add:
                intent.setClass(this, SmallBrandAddAndUpdateFenLeiActivity.class);
                intent.putExtra("com.lannelix.fenleiactivty.add",true);
                // Request code 2 sends the form's result to the append branch of onActivityResult.
                startActivityForResult(intent,2);
                break;
            case R.id.rl_edit:
                // Starts this same activity without the select extra, so the new screen runs in
                // edit mode; request 3 reloads on return.
                intent.setClass(this, SmallBrandFenLeiListActivity.class);
                startActivityForResult(intent,3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // data is null when the form closes through its back button, so nothing changes
                // then.
                if(data!=null){
                    SmallBrandFlListBean.Category resultcategory=(SmallBrandFlListBean.Category)data.getSerializableExtra("com.lannelix.fenleiactivty.category");
                    // The tapped item is the same object held in categoryList, so changing its
                    // fields and refreshing shows the new text without a fetch.
                    category.catname=resultcategory.catname;
                    category.descript=resultcategory.descript;
                     smallBrandFenLeiAdapter.refreshAdapter(categoryList);
                }
                break;
            case 2:
                if(data!=null){
                    SmallBrandFlListBean.Category addCategory=(SmallBrandFlListBean.Category)data.getSerializableExtra("com.lannelix.fenleiactivty.category");
                    categoryList.add(addCategory);
                    smallBrandFenLeiAdapter.refreshAdapter(categoryList);
                }
                break;
            case 3:
                // Request 3 reloads whatever the result code or data, since the edit screen may
                // have added, changed or removed entries.
                GetDetail();
                break;
        }
    }

    @Override
    public void onItemClick(SmallBrandFlListBean.Category category) {
        // Kept for the request-1 result, which writes the edited values back onto this object.
        this.category=category;
        if(isSelect){
            Intent intent=new Intent();
            intent.putExtra("com.lannelix.fenleiactivty.category",this.category);
            // In select mode result code 1 carries the chosen category back under the same extra
            // key the form uses.
            setResult(1,intent);
            finish();
        }else{
            Intent intent=new Intent(this, SmallBrandAddAndUpdateFenLeiActivity.class);
            intent.putExtra("com.lannelix.fenleiactivty.add",false);
            intent.putExtra("com.lannelix.fenleiactivty.category",this.category);
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void onItemLongClieck(final SmallBrandFlListBean.Category category) {
        // The callback shows the progress dialog and then starts the delete for the item that was
        // long-pressed.
        deleteDialog= DialogUtil.isDeleteSmallBrandFenLeiDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.show();
                DeletePro(category);
            }
        });
    }
}
