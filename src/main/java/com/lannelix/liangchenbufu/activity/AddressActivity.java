/*
 * Collects or edits a name, phone and address for the current user and posts them to the server's
 * buyaddress/add13 endpoint. A boolean intent extra picks the mode. Edit mode fetches the saved
 * record through Retrofit and fills the form through setData, while fill mode starts blank with
 * hints. The rl_diqu row opens a CityPicker whose choice is kept in shengfen, chengshi and
 * selectQu. The rl_jiedao row needs selectQu and lists that key's entries, parsed from
 * xianqu.json, in a wheel popup. Save or submit validates the form, shows the shared dialog and
 * posts through xUtils; on status 200 the activity returns RESULT_OK and finishes.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddressApi;
import com.lannelix.liangchenbufu.retrofit.result.AddressResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpannerUtil;
import com.lannelix.liangchenbufu.weight.WPopupWindow;
import com.lannelix.liangchenbufu.weight.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText et_address_home,et_phone,et_name;
    private TextView et_address,et_address_detail,tv_address_home;
    private TextView tv_save, tv_submit;
    private RelativeLayout rl_jiedao, rl_diqu;
    /**
     * Form values that onClick captures just before validation; goSubmit reads them, so they must
     * be filled in that order.
     */
    private String username;
    private String phone;
    private String address;
    private String address_detail;
    private String address_home;
    private TextView tv_titlebar;
    private TextView sign;
    private boolean ischangeType;
    private AddressResult result;
    private CityPicker cityPicker;//选择地区
    /**
     * Region values that seed the CityPicker and that showWindow matches against xianqu.json keys.
     * They start as empty strings, so the rl_jiedao check reports no region until setData,
     * onSelected or the fill-mode default in getMainAddress sets them.
     */
    private String selectQu = "";
    private String shengfen="";
    private String chengshi="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_address);
        // Read before inintView and inintData because both branch on it; a missing extra means
        // fill-in mode.
        ischangeType = getIntent().getBooleanExtra("com.lannelix.ISCHANGEADDRESS", false);

        inintView();
        inintData();
    }

    private void inintData() {
        if (ischangeType) {
            // Edit mode fills the form asynchronously, so the fields stay empty until the response
            // arrives.
            getAddress();
        }else {
            et_name.setHint("请输入您的姓名");
            et_phone.setHint("请输入您的电话");
        }
    }

    private void inintView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setOnClickListener(this);

        et_address = (TextView) findViewById(R.id.et_address);

        et_address_detail = (TextView) findViewById(R.id.et_address_detail);

        et_address_home = (EditText) findViewById(R.id.et_address_home);
        et_address_home.setOnClickListener(this);

        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        rl_jiedao = (RelativeLayout) findViewById(R.id.rl_jiedao);
        rl_jiedao.setOnClickListener(this);

        rl_diqu = (RelativeLayout) findViewById(R.id.rl_diqu);
        rl_diqu.setOnClickListener(this);

        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        sign = (TextView) findViewById(R.id.sign);

        View ll_bottom = findViewById(R.id.ll_bottom);

        tv_address_home = (TextView) findViewById(R.id.tv_address_home);

        // Both modes end in the same onClick branch; only the title, the visible button and the
        // bottom views differ.
        if (ischangeType) {
            tv_titlebar.setText("修改收货信息");
            tv_save.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            sign.setVisibility(View.GONE);

        }else {
            tv_titlebar.setText("收货信息填写");
            tv_save.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
            sign.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fetches the saved record for the stored user id and hands a status-200 reply to setData.
     */
    private void getAddress() {
        //创建参数集合
        Map<String, String> map = new HashMap<>();
        //获取用户的userID
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        //创建Retrofit对象
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        //创建Api接口对象
        AddressApi api = retrofit.create(AddressApi.class);
        Call<AddressResult> call = api.getAddressResult(map);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so the views can be set directly from it.
        call.enqueue(new Callback<AddressResult>() {
            @Override
            public void onResponse(Call<AddressResult> call, Response<AddressResult> response) {
                try {
                    if (response.body() != null) {
                        AddressResult result = response.body();
                        // Any status other than 200 leaves the form unchanged and shows no
                        // message.
                        if (result.getStatus() == 200) {
                            setData(result);
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<AddressResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setData(AddressResult result) {
        this.result = result;
        et_name.setText(result.getData().getName());
        et_phone.setText(result.getData().getPhonenum());
        List<String> addresslist = result.getData().getAddresslist();
        // The first three list items are joined with a trailing space, the same shape onSelected
        // builds, so picking the same region later compares equal and keeps the detail line; e.g.
        // [A, B, C, D] shows "A B C " here and D below.
        et_address.setText(addresslist.get(0) + " " + addresslist.get(1) + " " + addresslist.get(2) + " ");
        if(addresslist.size()>3) {
            et_address_detail.setText(addresslist.get(3));
        }
        et_address_home.setText(result.getData().getAddressdetail());
        // Copying the three items into the picker fields lets the picker reopen at the saved
        // region and lets the rl_jiedao row look up the saved selectQu.
        if (addresslist.size()>=3){
            selectQu = addresslist.get(2);
            shengfen=addresslist.get(0);
            chengshi =addresslist.get(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
            // Save (edit mode) and submit (fill mode) share this path.
            case R.id.tv_submit:

                username = et_name.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                // The region text is not trimmed, so it keeps the trailing space from onSelected
                // or setData; the detail line is not required by the check below.
                address = et_address.getText().toString();
                address_detail = et_address_detail.getText().toString();
                address_home = et_address_home.getText().toString().trim();

                // Name, phone, region and et_address_home must all be non-empty. The dialog is
                // shown before the request and is closed by goSubmit's callbacks on every path
                // that does not finish the activity.
                if (!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(address_home)){
                    dialog.setContent(getString(R.string.is_saveing));
                    dialog.show();
                    goSubmit();
                }else {
                    showToast(R.string.not_alladdress, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_diqu:
                //点击地区，隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rl_diqu.getWindowToken(), 0); //强制隐藏键盘
                getMainAddress();
                break;
            case R.id.rl_jiedao:
                InputMethodManager iM = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                iM.hideSoftInputFromWindow(rl_jiedao.getWindowToken(), 0); //强制隐藏键盘
                // ADJUST_NOTHING stops the window from resizing for the keyboard, and the mode
                // stays set for the rest of this activity.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // The list is keyed by selectQu, so it can't be looked up before a region has been
                // loaded, picked or defaulted.
                if (selectQu==null||selectQu.equals("")) {
                    showToast("请先选择地区", Toast.LENGTH_SHORT);
                } else {
                    getDetailAddress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the values captured in onClick as a POST form body, together with the application's
     * UUID and the token constant.
     */
    private void goSubmit() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("name", username);
        request.addBodyParameter("phonenum", phone);
        // Region and detail go in one field, each followed by a tab; e.g. "A B C " and "D" become
        // region, tab, D, tab, and an empty detail still leaves both tabs.
        request.addBodyParameter("address", address + "\t" + address_detail + "\t");
        request.addBodyParameter("addressdetail", address_home);
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "buyaddress/add13", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // getInt and getString throw when a key is absent, so a reply without status
                    // or reason ends in the catch and is shown as a network error, the same as a
                    // body that is not JSON.
                    int status = json.getInt("status");
                    String reason = json.getString("reason");
                    if (status == 200) {
                        Intent intent = new Intent();
                        // The result intent carries no extras; only the RESULT_OK code reports
                        // success.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // The server's reason is shown and the dialog closed so the form can be
                        // corrected and sent again.
                        showToast(reason, Toast.LENGTH_SHORT);
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 获取所有的县区街道信息的方法
     */
    private void getDetailAddress() {
        // The JSON is read and parsed again on every tap of the rl_jiedao row.
        String jsonData = SpannerUtil.getJson("xianqu.json", this);
        Map<String, List<String>> map = getXianquList(jsonData);
        showWindow(map);
    }

    /**
     * 根据json字符串获取县门街道的信息的方法
     */
    private Map<String, List<String>> getXianquList(String jsonData) {
        // Keys are the name of each object in a counties array, and values are the names found in
        // that object's circles array.
        Map<String, List<String>> map = new HashMap<>();
        try {
            JSONArray jsonarry = new JSONArray(jsonData);
            // Walks the top array, then each item's cities, then each city's counties; e.g. {name:
            // C, circles: [{name: X}, {name: Y}]} becomes C mapped to [X, Y].
            for (int i = 0; i < jsonarry.length(); i++) {
                JSONObject o = (JSONObject) jsonarry.get(i);
                JSONArray jsonArray = o.getJSONArray("cities");
                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject jsonObject = (JSONObject) jsonArray.get(j);
                    JSONArray array = jsonObject.getJSONArray("counties");
                    for (int l = 0; l < array.length(); l++) {
                        JSONObject object = array.getJSONObject(l);
                        JSONArray jarray = object.getJSONArray("circles");
                        String quName = object.getString("name");
                        List<String> quList = new ArrayList<>();
                        for (int i1 = 0; i1 < jarray.length(); i1++) {
                            JSONObject o1 = (JSONObject) jarray.get(i1);
                            String xianquname = o1.getString("name");
                            quList.add(xianquname);
                        }
                        // A name repeated under another city replaces the earlier list, since a
                        // HashMap keeps one value per key.
                        map.put(quName, quList);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error, the entries collected so far are returned, possibly none, and
            // showWindow then uses its two fixed items.
            e.printStackTrace();
        }
        return map;
    }


    private void showWindow(Map<String, List<String>> map) {
        Set<Map.Entry<String, List<String>>> entries = map.entrySet();
        final View wh = getLayoutInflater().inflate(R.layout.hrz_activity_pop_street, null);
         final WheelView picker = (WheelView) wh.findViewById(R.id.wheel);

        picker.setTextSize(20);
        for (Map.Entry<String, List<String>> entry : entries) {
            // Map keys are unique, so the values of at most one entry are added.
            if (selectQu.equals(entry.getKey())) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    picker.addData(entry.getValue().get(i));
                }
            }
        }
        int dataSize = picker.getDataSize(false);
        // When selectQu has no entry, two fixed items are added so the wheel still has something
        // to pick; the count logged below was taken before this.
        if(dataSize==0){
            picker.addData("市辖区");
            picker.addData("其他");
        }
        Log.i("Test","dataSize\t"+dataSize);
        picker.setCenterItem(0);
        final WPopupWindow popupWindow = new WPopupWindow(wh);
        // The popup uses et_address_home's window and is placed at the bottom of the screen.
        popupWindow.showAtLocation(et_address_home, Gravity.BOTTOM, 0, 0);
        //底部确定按钮
        wh.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm writes the centred wheel item to the detail line, which goSubmit later
                // sends after the region.
                et_address_detail.setText((String) picker.getCenterItem());
                popupWindow.dismiss();
            }
        });
        //底部取消按钮
        wh.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    private void getMainAddress() {
        // In fill-in mode the picker opens at this fixed default until a region is chosen. In edit
        // mode it opens at the values from setData, which stay empty until the load finishes.
        if(!ischangeType && TextUtils.isEmpty(selectQu)){
            shengfen="陕西省";
            chengshi = "西安市";
            selectQu = "新城区";
        }
        cityPicker = new CityPicker.Builder(this).textSize(20).titleTextColor("#000000").backgroundPop(0xa0000000)
                .province(shengfen)
                .city(chengshi)
                .district(selectQu)
                .textColor(Color.parseColor("#000000")).provinceCyclic(false).cityCyclic(false).districtCyclic(false).visibleItemsCount(7).itemPadding(10).build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The three parts are joined with a trailing space, the same format setData uses.
                String region = citySelected[0] + " " + citySelected[1] + " " + citySelected[2] + " ";
                // A different region clears the detail line, because that value came from the old
                // selectQu's list; picking the same region again keeps it.
                if (!region.equals(et_address.getText().toString())) {
                    et_address_detail.setText("");
                }
                et_address.setText(region);
                // Stored so the picker reopens at this choice and showWindow looks up the new
                // selectQu.
                shengfen = "" + citySelected[0];
                chengshi = "" + citySelected[1];
                selectQu = "" + citySelected[2];
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
