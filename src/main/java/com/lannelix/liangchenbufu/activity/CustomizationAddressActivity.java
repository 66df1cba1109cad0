/*
 * Lets the user enter a delivery address, either a new one or an edit of the stored one, and
 * submits it with CustomizationManager.addressAdd. The "flag" extra picks the mode: "0" or "2"
 * show the add title, and any other value loads the current address through addressShow (request
 * code 2) to fill the form. The region comes from a CityPicker and sets selectQu, which then
 * limits the street wheel to the street names parsed from xianqu.json for that district. Saving
 * uses request code 1 and closes the screen; with flag "0" it first forwards the original extras
 * to CustomizationOrderActivity.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.entity.AddressCustomizationEntity;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpannerUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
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

/**  
 * Function:  添加收货地址 Activity 
 */
public class CustomizationAddressActivity extends TitleBaseActivity implements View.OnClickListener {

    private CityPicker cityPicker;
    private AppCompatEditText phone;
    private AppCompatEditText userName;
    private AppCompatTextView selectCity;
    private AppCompatTextView selectStreet;
    private AppCompatEditText detailsAddress;
    /**
     * District chosen in the picker or loaded for editing; it keys the street list and must be
     * non-empty before the street wheel opens.
     */
    private String selectQu="";
    /**
     * Province and city used only to preselect the picker; they are set from the loaded address
     * and are not changed by a new selection.
     */
    private String shengfen="";
    private String chengshi="";
    private LinearLayout ll_parent;
    private TextView other;
    private String flag="0";
    private AddressCustomizationEntity mEntity;
    /**
     * Holds the incoming extras, which replace this value in onCreate, so they can be passed on to
     * the order screen after a first address is added.
     */
    private Bundle mBundle=new Bundle();
private TextView titleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.isShowOTher=true;
        setContentView(R.layout.hrz_activity_address_cus);
        StatusBarUtil.setStatusBarWhite(this);
        mBundle=getIntent().getExtras();
        // The extras and their "flag" entry must be present, since flag.equals is called right
        // after this and again in onNext.
        flag=getIntent().getExtras().getString("flag");
        other= (TextView) findViewById(R.id.other);
        other.setText("保存");
        other.setTextColor(Color.parseColor("#f94c79"));
        other.setOnClickListener(this);
        titleName= (TextView) findViewById(R.id.titleName);
        if (flag.equals("0")||flag.equals("2")){
            titleName.setText("新增收货地址");
        }else{
            titleName.setText("修改收货地址");
            // Edit mode fetches the saved address here; onNext with code 2 fills the fields when
            // the reply arrives.
            getUserInfo();
        }
        userName= (AppCompatEditText) findViewById(R.id.userName);
        phone= (AppCompatEditText) findViewById(R.id.phone);
        selectCity= (AppCompatTextView) findViewById(R.id.selectCity);
        selectStreet= (AppCompatTextView) findViewById(R.id.selectStreet);
        detailsAddress = (AppCompatEditText) findViewById(R.id.detailsAddress);
        ll_parent= (LinearLayout) findViewById(R.id.ll_parent);
        selectCity.setOnClickListener(this);
        selectStreet.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.selectCity){
            // The keyboard is hidden first so it does not cover the picker or popup that opens
            // next.
            hideSoftKeyboard(CustomizationAddressActivity.this);
            getMainAddress();
        }
        if (view.getId()==R.id.selectStreet){
            hideSoftKeyboard(CustomizationAddressActivity.this);
            // Streets are listed per district, so without a district the wheel would have nothing
            // to show.
            if (selectQu!=null&&!selectQu.equals("")){
                getDetailAddress();
            }else{
                showToast("请先选择地区",Toast.LENGTH_SHORT);
            }
        }
        if (view.getId()==R.id.other){
            hideSoftKeyboard(CustomizationAddressActivity.this);
            saveOrChangeData();
        }
    }

    private void getDetailAddress(){
        // The whole file is parsed on every tap, and the result maps each district name to its
        // street names.
        String jsonData = SpannerUtil.getJson("xianqu.json",this);// 获取的Data, json格式的字符串
        Map<String, List<String>> map=getXianquList(jsonData);
        showWindow(map);
    }
    private void showWindow(Map<String, List<String>> map){
        Set<Map.Entry<String, List<String>>> entries = map.entrySet();
        View wh = getLayoutInflater().inflate(R.layout.hrz_activity_pop_street, null);
        final WheelView picker = (WheelView) wh.findViewById(R.id.wheel);
        picker.setTextSize(20);
        for (Map.Entry<String, List<String>> entry : entries) {
            // Only the entry whose key equals selectQu is loaded; if none matches, the wheel stays
            // empty.
            if (selectQu.equals(entry.getKey())){
                for (int i=0;i<entry.getValue().size();i++){
                    picker.addData(entry.getValue().get(i));
                }
            }
        }
        picker.setCenterItem(0);
        final WPopupWindow popupWindow= new WPopupWindow(wh);
        popupWindow.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
        wh.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen street is whichever item sits in the wheel's center when confirm is
                // pressed.
                selectStreet.setText((String) picker.getCenterItem());
                popupWindow.dismiss();
            }
        });
        wh.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Walks provinces, then "cities", then "counties", then "circles", and maps each county "name"
     * to the list of its circles' names. Example: the county
     * {"name":"D","circles":[{"name":"S1"},{"name":"S2"}]} gives D mapped to [S1, S2]. A county
     * name seen twice keeps only the later list, and on a JSONException the map built so far is
     * returned.
     */
    private Map<String, List<String>> getXianquList(String jsonData) {
        JSONArray jsonarry;
        Map<String, List<String>> map = new HashMap<>();
        try {
            jsonarry = new JSONArray(jsonData);
            //获取省级json数组
            for (int i = 0; i < jsonarry.length(); i++) {
                JSONObject o = (JSONObject) jsonarry.get(i);
                //获取市级json数组
                JSONArray jsonArray = o.getJSONArray("cities");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(j);

                    //获取区县级json数组
                    JSONArray array = jsonObject.getJSONArray("counties");
                    for (int l = 0; l < array.length(); l++) {
                        JSONObject object = array.getJSONObject(l);

                        JSONArray jarray = object.getJSONArray("circles");
                        String quName = object.getString("name");//地区级别
                        List<String> quList = new ArrayList<>();
                        for (int i1 = 0; i1 < jarray.length(); i1++) {
                            JSONObject o1 = (JSONObject) jarray.get(i1);
                            String xianquname = o1.getString("name");//县区级别数组
                            quList.add(xianquname);
                        }
                        map.put(quName, quList);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static flag set in onCreate.
        BaseApplication.isShowOTher=false;
    }

    private void getMainAddress(){
        cityPicker= new CityPicker.Builder(this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(shengfen)
                .city(chengshi)
                .district(selectQu)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The text keeps a trailing space after the district.
                selectCity.setText(citySelected[0]+" "+citySelected[1]+" "+citySelected[2]+" ");
                // Changing the district clears the street, because the old street belongs to a
                // different district's list.
                if (!(citySelected[2]+"").equals(selectQu)){
                    selectStreet.setText("");
                }
                selectQu=citySelected[2]+"";
            }
            @Override
            public void onCancel() {

            }
        });
    }
    public void saveOrChangeData(){
        if (dialog != null) {
            dialog.setContent(getString(R.string.is_saveing));
            dialog.show();
        }
        JSONObject ob = new JSONObject();
        try {
            ob.put("name", userName.getText().toString());
            ob.put("phonenum", phone.getText().toString());
            // Region and street are joined with a space. Example: picker choice P, C, D with
            // street S gives "P C D  S" with two spaces, because the picker text already ends in
            // one; a loaded address gives "P C D S".
            ob.put("address", selectCity.getText().toString()+" "+selectStreet.getText().toString());
            ob.put("addressdetail", detailsAddress.getText().toString());
            ob.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
            // Add and edit both go through addressAdd with code 1; only the handling in onNext
            // differs.
            CustomizationManager.getInstance().addressAdd(getSubscriber(1), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onNext(object, what);
        if (what==1){
            // Any flag other than "0", including "2", takes the edit branch, which sets result
            // code 200 and closes the screen.
            if (!flag.equals("0")){
                ToastUtils.showShort(this,"修改成功");
                setResult(200);
                finish();
            }else{
                ToastUtils.showShort(this,"添加成功");
                // Flag "0" records that the user now has an address and moves on to the order
                // screen with the original extras.
                SPUtil.put(this,"USER_ISHAVEGOODADDRESS","1");
                ActivityUtils.skipActivity(this, CustomizationOrderActivity.class,mBundle);
                finish();
            }
        }if (what==2){
            // A null reply keeps the earlier mEntity; the address list must hold province, city,
            // district and street at indexes 0 to 3.
            if (object!=null){
                mEntity= (AddressCustomizationEntity) object;
            }
            userName.setText(""+mEntity.getName());
            phone.setText(""+mEntity.getPhonenum());
           selectCity.setText(mEntity.getAddresslist().get(0)+" "+mEntity.getAddresslist().get(1)+" "+mEntity.getAddresslist().get(2));
           selectStreet.setText(mEntity.getAddresslist().get(3));
            detailsAddress.setText(mEntity.getAddressdetail());
            // Restoring selectQu, shengfen and chengshi lets the street wheel open at once and
            // makes the city picker start at the saved region.
            selectQu=mEntity.getAddresslist().get(2);
            shengfen=mEntity.getAddresslist().get(0);
            chengshi=mEntity.getAddresslist().get(1);
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only save failures show the message; a failed load just closes the dialog and leaves the
        // form as it is.
        if (what==1){
            ToastUtils.showShort(this,e.getMessage());
            LogUtils.e(e.getMessage());
        }
    }

    private void getUserInfo(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid",SPUtil.get(this,"USER_ID",0).toString());
            CustomizationManager.getInstance().addressShow(getSubscriber(2),jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 隐藏软键盘
     *
     * @param activity activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View localView = activity.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
