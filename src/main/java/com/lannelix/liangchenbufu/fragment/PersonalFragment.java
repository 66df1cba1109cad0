package com.lannelix.liangchenbufu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.adapter.PersonFoukAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.PersonalEntity;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mine tab: the account's phone and level, its button grid (from the personal info request,
 * what 110) and the logout. Logged out, the header leads to the login screen.
 */
public class PersonalFragment extends NewBaseFragment implements View.OnClickListener {

    PersonalEntity personalEntity;
    private TextView tv_nickname, tv_level, tv_loginout;
    private PersonFoukAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_level = view.findViewById(R.id.tv_level);
        tv_loginout = view.findViewById(R.id.tv_loginout);
        tv_loginout.setOnClickListener(this);
        view.findViewById(R.id.rl_personal_top).setOnClickListener(new PersonalFragment$$Lambda$0(this));
        RecyclerView recyclerView = view.findViewById(R.id.rv_personal_button);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new PersonFoukAdapter(R.layout.item_personal_button);
        adapter.setOnItemClickListener(new PersonalFragment$5(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLogin()) {
            personalEntity = null;
            setData();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            object.put("CID", SPUtil.get(mContext, "com.lannelix.CID", ""));
        } catch (JSONException ignored) {
        }
        UserManager.getInstance().getPersonalApi(getSubscriber(110), object.toString());
    }

    @Override
    public void onNext(Object object, int what) {
        if (what == 110 && object instanceof PersonalEntity) {
            personalEntity = (PersonalEntity) object;
            setData();
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        showToast(R.string.network_error, 0);
    }

    private boolean isLogin() {
        return (Boolean) SPUtil.get(mContext, "islogin", false);
    }

    private void setData() {
        if (personalEntity == null || personalEntity.getUser() == null) {
            tv_nickname.setText(R.string.not_login);
            tv_level.setVisibility(View.GONE);
            tv_loginout.setVisibility(View.GONE);
            adapter.setNewData(personalEntity == null ? null : personalEntity.getButtonlist());
            return;
        }
        PersonalEntity.UserBean user = personalEntity.getUser();
        tv_nickname.setText(TextUtils.isEmpty(user.getNickname()) ? user.getPhonenum() : user.getNickname());
        tv_level.setVisibility(View.VISIBLE);
        tv_level.setText("2".equals(user.getAuth()) ? "店主" : "1".equals(user.getAuth()) ? "皇冠" : "会员");
        tv_level.setOnClickListener(new PersonalFragment$$Lambda$3(this));
        tv_loginout.setVisibility(View.VISIBLE);
        adapter.setNewData(personalEntity.getButtonlist());
    }

    Dialog getDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_loginout) {
            Dialog dialog = getDialog(getActivity(), R.layout.dialog_loginout);
            ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new PersonalFragment$$Lambda$1(dialog));
            ((TextView) dialog.findViewById(R.id.submit)).setOnClickListener(new PersonalFragment$$Lambda$2(this, dialog));
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    final void _lambda$initView$0$PersonalFragment(View view) {
        if (!isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    static final void _lambda$onClick$1$PersonalFragment(Dialog dialog, View view) {
        dialog.dismiss();
    }

    final void _lambda$onClick$2$PersonalFragment(Dialog dialog, View view) {
        SPUtil.put(mContext, "islogin", false);
        SPUtil.put(mContext, "USER_ID", 0);
        personalEntity = null;
        setData();
        dialog.dismiss();
    }

    final void _lambda$setData$3$PersonalFragment(View view) {
        EventBus.getDefault().post(new MainTabEvent(2));
    }
}
