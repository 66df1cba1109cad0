/*
 * Shows one server-provided image. initView inflates the layout, shows the loading dialog and
 * finds the image view; onLazyLoad then calls getTopData, which chooses one of two UserManager
 * requests from a stored switch and tags both with code 1. onNext accepts either response type
 * under code 1, extracts a PersonIndexTop, loads its thumbtext image with Glide and dismisses the
 * dialog.
 */
package com.lannelix.liangchenbufu.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.PersonIndexTop;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.NewPersonIndexTop;

import java.util.HashMap;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRulesFragment extends BaseFragmentForUser {
    private static ActivityRulesFragment activityRulesFragment;
    private View view;
    private ImageView iv_imgicon;
    private PersonIndexTop personIndexTop;

    /**
     * 懒加载
     */
    @Override
    public void onLazyLoad() {
        getTopData();
    }

    /**
     * The instance lives in a static field: the first call creates it and later calls return the
     * same object.
     */
    public static ActivityRulesFragment getInstance() {
        if (activityRulesFragment == null) {
            activityRulesFragment = new ActivityRulesFragment();
        }
        return activityRulesFragment;
    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.hrz_fragment_activityrules, container, false);
        // dialog comes from the base class and may be null, so it is shown only when present;
        // onNext dismisses it under the same check.
        if (dialog != null) {
            dialog.setContent("正在加载");
            dialog.show();
        }
        iv_imgicon = view.findViewById(R.id.iv_imgicon);
        return view;
    }


    // 获取首页置顶信息
    private void getTopData() {
        // With the switch on, token, userid and uuid go as a JSON map to getBecomeDocking;
        // otherwise only userid, as a string, goes to getTopIntroduce.
        if (SPUtil.getSwithPo(getActivity())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", Contant.TOKEN_TAG);
            // The saved user id defaults to 0, so a user with no saved id sends "0".
            map.put("userid", SPUtil.get(getActivity(), "USER_ID", 0).toString());
            map.put("uuid", BaseApplication.UUID);
            String json = JSONUtils.toJson(map);
            UserManager.getInstance().getBecomeDocking(getSubscriber(1), json);
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("userid", ""
                        + SPUtil.get(getActivity(), "USER_ID", 0));
                UserManager.getInstance().getTopIntroduce(getSubscriber(1), obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
    }

    @Override
    public void onNext(Object t, int what) {
        switch (what) {
            case 1: //请求置顶信息成功

                // Any other result is cast to NewPersonIndexTop and unwrapped with getData, which
                // may give null; the image loads only for a non-null record.
                if (t instanceof PersonIndexTop) {
                    personIndexTop = (PersonIndexTop) t;
                } else {
                    NewPersonIndexTop top = (NewPersonIndexTop) t;
                    personIndexTop = top.getData();
                }
                if (personIndexTop != null) {
                    Glide.with(this.getActivity().getApplicationContext()).load(personIndexTop.getThumbtext()).apply(GlideUtil.setskipMemoryCache()).into(iv_imgicon);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }

    }


}
