package com.lannelix.liangchenbufu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hyphenate.chat.EMClient;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.DockingActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MyKehuActivity;
import com.lannelix.liangchenbufu.activity.RecommendCodeActivity;
import com.lannelix.liangchenbufu.activity.ShareQrActivity;
import com.lannelix.liangchenbufu.entity.PersonalEntity;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;

class PersonalFragment$5 implements BaseQuickAdapter.OnItemClickListener {
    final PersonalFragment this$0;

    PersonalFragment$5(PersonalFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        if (!((Boolean) SPUtil.get(this.this$0.mContext, "islogin", Boolean.valueOf(false))).booleanValue()) {
            this.this$0.showToast(R.string.not_login, 0);
            intent.setClass(this.this$0.mContext, LoginActivity.class);
            this.this$0.mContext.startActivity(intent);
            return;
        }
        PersonalEntity.ButtonlistBean item = (PersonalEntity.ButtonlistBean) adapter.getItem(position);
        String type = item.getType();
        switch (type) {
            case "tuijian":
                ActivityUtils.skipActivity(this.this$0.getActivity(), RecommendCodeActivity.class);
                return;
            case "fengxiang":
                if ("0".equals(this.this$0.personalEntity.getShare())) {
                    ActivityUtils.skipActivity(this.this$0.getActivity(), ShareQrActivity.class);
                    return;
                } else if (this.this$0.mContext != null && !this.this$0.getActivity().isFinishing()) {
                    this.this$0.showToast("请扫推荐人的二维码才能分享赚钱", 1);
                    return;
                } else {
                    return;
                }
            case "wode":
                if (EMClient.getInstance().isLoggedInBefore()) {
                    ActivityUtils.skipActivity(this.this$0.getActivity(), MyKehuActivity.class);
                    return;
                } else {
                    EMClient.getInstance().login(String.valueOf(SPUtil.get(this.this$0.getActivity(), "USER_ID", Integer.valueOf(0))), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this.this$0.getActivity(), "USER_ID", Integer.valueOf(0)))), new PersonalFragment$5$1(this));
                    return;
                }
            case "xianxia":
                if (("" + SPUtil.get(this.this$0.getActivity(), "USRE_unionid", "-1")).equals("-1")) {
                    Dialog dialog = this.this$0.getDialog(this.this$0.getActivity(), R.layout.dialog_loginout);
                    dialog.getWindow().setBackgroundDrawableResource(17170445);
                    ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new PersonalFragment$5$$Lambda$0(dialog));
                    ((TextView) dialog.findViewById(R.id.submit)).setOnClickListener(new PersonalFragment$5$$Lambda$1(this, dialog));
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                    return;
                }
                ActivityUtils.skipActivity(this.this$0.getActivity(), DockingActivity.class);
                return;
            default:
                return;
        }
    }

    static final void _lambda$onItemClick$0$PersonalFragment$5(Dialog dialog, View view) {
        dialog.dismiss();
    }

    final void _lambda$onItemClick$1$PersonalFragment$5(Dialog dialog, View view) {
        ActivityUtils.skipActivity(this.this$0.getActivity(), LoginActivity.class);
        dialog.dismiss();
    }
}
