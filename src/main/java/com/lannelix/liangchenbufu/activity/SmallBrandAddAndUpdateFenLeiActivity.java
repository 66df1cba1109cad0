/*
 * Serves one form for both adding and editing a store category, with the mode taken from the
 * intent in onCreate. In edit mode the passed Category fills the two fields, and its catid is sent
 * with the update. Text watchers keep each field's live "count/max" label and trim input that goes
 * past the limit. Saving reads both fields, rejects an empty name, shows the inherited progress
 * dialog and posts to categoryAdd or categoryUpdate. On status 200 the screen sets result code 1,
 * broadcasts "com.lannelix.smallbrandfenlei.add" and finishes; any other status or a network
 * failure shows a toast and keeps the form open.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SmallBrandFenLeiBean;
import com.lannelix.liangchenbufu.Bean.SmallBrandFlListBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * One screen for both adding and editing a category. The boolean extra
 * "com.lannelix.fenleiactivty.add" picks the mode, and a missing extra means edit.
 */
public class SmallBrandAddAndUpdateFenLeiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_btn;
    private EditText et_name;
    private EditText et_jieshao;
    private TextView tv_title;
    private TextView tv_fenlei_num;
    private TextView tv_jieshao_num;
    /**
     * Set only in edit mode; it is the object received from the caller, and a successful update
     * writes the new name and description back into it.
     */
    private SmallBrandFlListBean.Category category;
    /**
     * Hold the field text, first from the passed category and then from the trimmed input at save
     * time; both request builders read them.
     */
    private String catname,descript;
    private SmallBrandFenLeiBean smallBrandFenLeiBean;
    private boolean isAdd;
    /**
     * Limits for the name and the description, read once into each watcher's charMaxNum; the
     * initial labels in initView write the same 15 and 60 as literals.
     */
    private int nameNum=15;
    private int jieshaoNum=60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_smallbrandaddandupdate);
        isAdd=getIntent().getBooleanExtra("com.lannelix.fenleiactivty.add",false);
        if(!isAdd){
            MobclickAgent.onEvent(this,"Hrz_MyStoreEditCate");
            category=(SmallBrandFlListBean.Category)getIntent().getSerializableExtra("com.lannelix.fenleiactivty.category");
        }else{
            MobclickAgent.onEvent(this,"Hrz_MyStoreAddCate");
        }


        initView();
        initData();
    }

    private void initView(){
        // The dialog is inherited from BaseActivity and is shown for either save request, so its
        // text is set once here.
        dialog.setContent("正在保存");
        tv_btn= (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_name= (EditText) findViewById(R.id.et_fenlei);
        et_jieshao= (EditText) findViewById(R.id.et_jieshao);
        et_jieshao.clearFocus();

        tv_title= (TextView) findViewById(R.id.tv_title);
        if(isAdd){
            tv_title.setText("新增分类");
        }else{
            tv_title.setText("编辑分类");
        }
        tv_fenlei_num= (TextView) findViewById(R.id.tv_fenlei_num);
        tv_jieshao_num= (TextView) findViewById(R.id.tv_jieshao_num);
        // Only edit mode has a category, so only then are the fields and counters filled with the
        // current values.
        if(category!=null){
            catname=category.catname;
            descript=category.descript;
            et_name.setText(catname);
            et_jieshao.setText(descript);
            // With a description of 12 characters the label reads "12/60"; this assumes descript
            // and catname are non-null.
            tv_jieshao_num.setText(descript.length()+"/"+60);
            tv_fenlei_num.setText(catname.length()+"/"+15);
            tv_btn.setOnClickListener(this);
        }
        et_name.addTextChangedListener(new TextWatcher() {
            // This Chinese comment means the text before the change, this one the cursor start,
            // and the last the cursor end.
            private CharSequence temp;  //监听前的文本
            private int editStart;      //光标开始位置
            private int editEnd;        //光标结束位置
            private final int charMaxNum = nameNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Keeps the CharSequence handed in before the edit, which afterTextChanged tests
                // against the limit.
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // charMaxNum - number is just s.length(), so a 7-character name shows "7/15".
                int number = charMaxNum - s.length();
                tv_fenlei_num.setText((charMaxNum-number)+"/"+charMaxNum);
                editStart = et_name.getSelectionStart();
                editEnd = et_name.getSelectionEnd();
                // Past the limit, the character just before the cursor is deleted. The text is
                // then set again and the cursor restored, so typing at the cursor cannot grow the
                // field beyond charMaxNum.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    et_name.setText(s);
                    et_name.setSelection(tempSelection);
                }
            }
        });
        et_jieshao.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  //监听前的文本
            private int editStart;      //光标开始位置
            private int editEnd;        //光标结束位置
            private final int charMaxNum = jieshaoNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Same counter as the name field with a limit of 60: 40 characters shows "40/60".
                int number = charMaxNum - s.length();
                tv_jieshao_num.setText((charMaxNum-number)+"/"+charMaxNum);
                editStart = et_jieshao.getSelectionStart();
                editEnd = et_jieshao.getSelectionEnd();
                // Same trimming as the name watcher, using this field's own cursor and
                // 60-character limit.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    et_jieshao.setText(s);
                    et_jieshao.setSelection(tempSelection);
                }
            }
        });

    }

    private void initData(){
    }
    /**
     * Posts a new category to categoryAdd. onClick has already filled catname and descript with
     * trimmed, non-empty text and shown the dialog.
     */
    private void GetDetail(){
        RequestParams request=new RequestParams();
        // String concatenation makes each value a non-null string for the request body.
        request.addBodyParameter("descript",""+descript);
        request.addBodyParameter("catname",""+catname);
        request.addBodyParameter("userid","" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/categoryAdd", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean parses the raw response text; only status 200 counts as success.
                smallBrandFenLeiBean=new SmallBrandFenLeiBean(responseInfo.result);
                switch (smallBrandFenLeiBean.status){
                    case 200:
                        MobclickAgent.onEvent(SmallBrandAddAndUpdateFenLeiActivity.this,"Hrz_MyStoreAddCateOk");
                        showToast("添加成功",Toast.LENGTH_SHORT);
                        Intent intent=new Intent();
                        // Builds a Category from the values the server returned, including its new
                        // catid.
                        SmallBrandFlListBean.Category category=new SmallBrandFlListBean().new Category();
                        category.catname=smallBrandFenLeiBean.catname;
                        category.descript=smallBrandFenLeiBean.descript;
                        category.catid=smallBrandFenLeiBean.catid;

                        // Broadcast with the action "com.lannelix.smallbrandfenlei.add" so that
                        // registered receivers can react to the change.
                        Intent broIntent = new Intent();
                        broIntent.setAction("com.lannelix.smallbrandfenlei.add");
                        sendBroadcast(broIntent);
                        // Result code 1 goes back to the activity that started this screen for a
                        // result.
                        setResult(1,intent);
                        finish();
                        break;
                    default:
                        showToast(smallBrandFenLeiBean.reason,Toast.LENGTH_SHORT);
                }
                // Runs on both branches; after a success finish() has already been called, and the
                // dialog is still dismissed.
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
    /**
     * Posts an edit to categoryUpdate; it needs the category passed in edit mode, since its catid
     * names the record.
     */
    private void UpdateDetail(){
        RequestParams request=new RequestParams();
        request.addBodyParameter("catid",""+category.catid);
        request.addBodyParameter("descript",""+descript);
        request.addBodyParameter("catname",""+catname);
        request.addBodyParameter("userid","" + SPUtil.get(this, "USER_ID", 0));
        request.addBodyParameter("uuid",BaseApplication.getInstance().UUID);
        request.addBodyParameter("token",Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/categoryUpdate", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                smallBrandFenLeiBean=new SmallBrandFenLeiBean(responseInfo.result);
                switch (smallBrandFenLeiBean.status){
                    case 200:
                        MobclickAgent.onEvent(SmallBrandAddAndUpdateFenLeiActivity.this,"Hrz_MyStoreEditCateOk");
                        showToast("修改成功",Toast.LENGTH_SHORT);
                        Intent intent=new Intent();
                        // Copies the saved values into the passed object and returns it under the
                        // same extra key it arrived with, so the list can copy the new text onto
                        // its row.
                        category.catname=catname;
                        category.descript=descript;
                        intent.putExtra("com.lannelix.fenleiactivty.category",category);
                        setResult(1,intent);
                        Intent broIntent = new Intent();
                        // Uses the same action as adding, so one receiver covers both changes.
                        broIntent.setAction("com.lannelix.smallbrandfenlei.add");
                        sendBroadcast(broIntent);
                        finish();
                        break;
                    default:
                        showToast(smallBrandFenLeiBean.reason,Toast.LENGTH_SHORT);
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
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // trim() means a name of only spaces counts as empty and is refused before any
                // request.
                catname=et_name.getText().toString().trim();
                descript=et_jieshao.getText().toString().trim();
                if(catname==null||catname.equals("")){
                    showToast("分类名不能为空",Toast.LENGTH_SHORT);
                }else{
                    // Each branch shows the progress dialog before sending, and every callback
                    // path of either request dismisses it.
                    if(isAdd){
                        dialog.show();
                        GetDetail();
                    }else{
                        dialog.show();
                        UpdateDetail();
                    }

                }
                break;
        }
    }
}
