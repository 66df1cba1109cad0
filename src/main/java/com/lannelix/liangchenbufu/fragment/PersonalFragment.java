/*
 * Shows the signed-in account's name and level, a four-column button grid and a logout control, or
 * a not-logged-in state. On each onResume with the "islogin" preference true, it posts the user id
 * and CID as JSON with request code 110; onNext keeps the PersonalEntity and setData redraws the
 * views from it. Clicks go through small static listener classes that report to VdsAgent first and
 * then call a handler on the fragment or grid listener, each holding only the objects it was built
 * with. Grid buttons act on their type string and send logged-out users to LoginActivity first.
 */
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
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lannelix.liangchenbufu.activity.DockingActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MyKehuActivity;
import com.lannelix.liangchenbufu.activity.RecommendCodeActivity;
import com.lannelix.liangchenbufu.activity.ShareQrActivity;
import com.lannelix.liangchenbufu.adapter.PersonFoukAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.PersonalEntity;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mine tab: the account's phone and level, its button grid (from the personal info request,
 * what 110) and the logout. Logged out, the header leads to the login screen.
 */
public class PersonalFragment extends NewBaseFragment implements View.OnClickListener {

    /**
     * Latest result of request 110. It is null while logged out or after logout, and the grid
     * listener reads its share flag.
     */
    PersonalEntity personalEntity;
    private TextView tv_nickname, tv_level, tv_loginout;
    private PersonFoukAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_level = view.findViewById(R.id.tv_level);
        tv_loginout = view.findViewById(R.id.tv_loginout);
        tv_loginout.setOnClickListener(this);
        // Tapping the header only matters while logged out; see onHeaderClick.
        view.findViewById(R.id.rl_personal_top).setOnClickListener(new HeaderClickListener(this));
        RecyclerView recyclerView = view.findViewById(R.id.rv_personal_button);
        // Four buttons per row; the adapter's items come from the entity's button list in setData.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new PersonFoukAdapter(R.layout.item_personal_button);
        adapter.setOnItemClickListener(new ButtonGridItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out: no request is sent, and the entity is cleared so the previous account's data
        // is not shown again.
        if (!isLogin()) {
            personalEntity = null;
            setData();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // USER_ID defaults to 0, and the concatenation turns it into text, so a missing id is
            // sent as "0".
            object.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
            object.put("CID", SPUtil.get(mContext, "com.lannelix.CID", ""));
        } catch (JSONException ignored) {
        }
        // The request carries code 110, which onNext checks before using the result.
        UserManager.getInstance().getPersonalApi(getSubscriber(110), object.toString());
    }

    @Override
    public void onNext(Object object, int what) {
        // Results with another code or of another type are ignored, so the current views stay
        // unchanged.
        if (what == 110 && object instanceof PersonalEntity) {
            personalEntity = (PersonalEntity) object;
            setData();
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        // Any failed request only shows a toast; the views keep the last data.
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    private boolean isLogin() {
        // The stored value is the Boolean written by SPUtil.put, for example false at logout,
        // hence the cast.
        return (Boolean) SPUtil.get(mContext, "islogin", false);
    }

    private void setData() {
        // Both a null entity and an entity without a user show the not-logged-in state. The grid
        // is cleared when the entity is null, but still gets the entity's buttons when only the
        // user is missing.
        if (personalEntity == null || personalEntity.getUser() == null) {
            tv_nickname.setText(R.string.not_login);
            tv_level.setVisibility(View.GONE);
            tv_loginout.setVisibility(View.GONE);
            adapter.setNewData(personalEntity == null ? null : personalEntity.getButtonlist());
            return;
        }
        PersonalEntity.UserBean user = personalEntity.getUser();
        // An empty or null nickname falls back to the phone number.
        tv_nickname.setText(TextUtils.isEmpty(user.getNickname()) ? user.getPhonenum() : user.getNickname());
        tv_level.setVisibility(View.VISIBLE);
        // Auth "2" and "1" pick the first two labels; any other value, null included, gets the
        // third.
        tv_level.setText("2".equals(user.getAuth()) ? "店主" : "1".equals(user.getAuth()) ? "皇冠" : "会员");
        // A new listener replaces the old one on each redraw.
        tv_level.setOnClickListener(new LevelClickListener(this));
        tv_loginout.setVisibility(View.VISIBLE);
        adapter.setNewData(personalEntity.getButtonlist());
    }

    /**
     * Builds a dialog with no title that outside touches don't cancel, so the user must press one
     * of its buttons. The logout and the grid's login prompt both use it.
     */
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
            // Cancel only dismisses; submit runs onLogoutConfirmClick with this same dialog.
            Dialog dialog = getDialog(getActivity(), R.layout.dialog_loginout);
            ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new LogoutCancelClickListener(dialog));
            ((TextView) dialog.findViewById(R.id.submit)).setOnClickListener(new LogoutConfirmClickListener(this, dialog));
            dialog.show();
            // VdsAgent is told after show, so it records a dialog that is already on screen.
            VdsAgent.showDialog(dialog);
        }
    }

    final void onHeaderClick(View view) {
        // Logged-in users get no action from the header.
        if (!isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Static because it needs only the dialog, not the fragment.
     */
    static final void onLogoutCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    final void onLogoutConfirmClick(Dialog dialog, View view) {
        // The preferences are reset first, so the next onResume takes the logged-out path. setData
        // with the null entity then shows the not-logged-in state, and the dialog closes last.
        SPUtil.put(mContext, "islogin", false);
        SPUtil.put(mContext, "USER_ID", 0);
        personalEntity = null;
        setData();
        dialog.dismiss();
    }

    final void onLevelClick(View view) {
        // Any EventBus subscriber of MainTabEvent receives the index 2.
        EventBus.getDefault().post(new MainTabEvent(2));
    }

    /**
     * Each listener class is static and holds only the references given to its constructor.
     */
    private static final class HeaderClickListener implements View.OnClickListener {
        private final PersonalFragment fragment;

        HeaderClickListener(PersonalFragment personalFragment) {
            this.fragment = personalFragment;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.fragment.onHeaderClick(view);
        }
    }

    private static final class LogoutCancelClickListener implements View.OnClickListener {
        private final Dialog dialog;

        LogoutCancelClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            PersonalFragment.onLogoutCancelClick(this.dialog, view);
        }
    }

    private static final class LogoutConfirmClickListener implements View.OnClickListener {
        private final PersonalFragment fragment;
        private final Dialog dialog;

        LogoutConfirmClickListener(PersonalFragment personalFragment, Dialog dialog) {
            this.fragment = personalFragment;
            this.dialog = dialog;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.fragment.onLogoutConfirmClick(this.dialog, view);
        }
    }

    private static final class LevelClickListener implements View.OnClickListener {
        private final PersonalFragment fragment;

        LevelClickListener(PersonalFragment personalFragment) {
            this.fragment = personalFragment;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.fragment.onLevelClick(view);
        }
    }

    /**
     * Routes grid taps by the button's type string; it also owns the login prompt's handlers.
     */
    private static class ButtonGridItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        final PersonalFragment fragment;

        ButtonGridItemClickListener(PersonalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent();
            // Login is checked from the preference at tap time, not from the entity.
            if (!(Boolean) SPUtil.get(this.fragment.mContext, "islogin", false)) {
                this.fragment.showToast(R.string.not_login, Toast.LENGTH_SHORT);
                intent.setClass(this.fragment.mContext, LoginActivity.class);
                this.fragment.mContext.startActivity(intent);
                return;
            }
            PersonalEntity.ButtonlistBean item = (PersonalEntity.ButtonlistBean) adapter.getItem(position);
            String type = item.getType();
            // Types other than the four below do nothing.
            switch (type) {
                case "tuijian":
                    ActivityUtils.skipActivity(this.fragment.getActivity(), RecommendCodeActivity.class);
                    return;
                case "fengxiang":
                    // A share flag of "0" opens the QR screen. Any other flag shows a toast, but
                    // only while the context is set and the activity is not finishing.
                    if ("0".equals(this.fragment.personalEntity.getShare())) {
                        ActivityUtils.skipActivity(this.fragment.getActivity(), ShareQrActivity.class);
                        return;
                    } else if (this.fragment.mContext != null && !this.fragment.getActivity().isFinishing()) {
                        this.fragment.showToast("请扫推荐人的二维码才能分享赚钱", Toast.LENGTH_LONG);
                        return;
                    } else {
                        return;
                    }
                case "wode":
                    // With a chat session already present, the screen opens at once. Otherwise the
                    // chat client logs in with the user id as the name and its MD5 as the
                    // password, and ChatLoginCallBack opens the screen.
                    if (EMClient.getInstance().isLoggedInBefore()) {
                        ActivityUtils.skipActivity(this.fragment.getActivity(), MyKehuActivity.class);
                        return;
                    } else {
                        EMClient.getInstance().login(String.valueOf(SPUtil.get(this.fragment.getActivity(), "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this.fragment.getActivity(), "USER_ID", 0))), new ChatLoginCallBack(this));
                        return;
                    }
                case "xianxia":
                    // A missing value reads as the default "-1" and shows the login prompt; any
                    // other value opens DockingActivity. The "" + turns a stored value of any type
                    // into text.
                    if (("" + SPUtil.get(this.fragment.getActivity(), "USRE_unionid", "-1")).equals("-1")) {
                        Dialog dialog = this.fragment.getDialog(this.fragment.getActivity(), R.layout.dialog_loginout);
                        // Makes the window's own background transparent, so only the layout's
                        // drawing shows.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        ((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(new LoginPromptCancelClickListener(dialog));
                        ((TextView) dialog.findViewById(R.id.submit)).setOnClickListener(new LoginPromptConfirmClickListener(this, dialog));
                        dialog.show();
                        VdsAgent.showDialog(dialog);
                        return;
                    }
                    ActivityUtils.skipActivity(this.fragment.getActivity(), DockingActivity.class);
                    return;
                default:
                    return;
            }
        }

        /**
         * Static because it only closes the dialog.
         */
        static final void onLoginPromptCancelClick(Dialog dialog, View view) {
            dialog.dismiss();
        }

        /**
         * LoginActivity is started before the dialog is dismissed.
         */
        final void onLoginPromptConfirmClick(Dialog dialog, View view) {
            ActivityUtils.skipActivity(this.fragment.getActivity(), LoginActivity.class);
            dialog.dismiss();
        }
    }

    /**
     * Opens MyKehuActivity once the chat login started by a "wode" tap succeeds.
     */
    private static class ChatLoginCallBack implements EMCallBack {
        final ButtonGridItemClickListener listener;

        ChatLoginCallBack(ButtonGridItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            try {
                // If the fragment is no longer added when the login finishes, nothing is opened;
                // any exception while starting is swallowed.
                if (this.listener.fragment.isAdded()) {
                    Intent intentkefu = new Intent();
                    intentkefu.setClass(this.listener.fragment.mContext, MyKehuActivity.class);
                    this.listener.fragment.mContext.startActivity(intentkefu);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Progress reports are ignored.
         */
        @Override
        public void onProgress(int i, String s) {
        }

        /**
         * A failed login opens nothing and shows nothing.
         */
        @Override
        public void onError(int i, String s) {
        }
    }

    /**
     * Cancel button of the login prompt; it holds only the dialog.
     */
    private static final class LoginPromptCancelClickListener implements View.OnClickListener {
        private final Dialog dialog;

        LoginPromptCancelClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            ButtonGridItemClickListener.onLoginPromptCancelClick(this.dialog, view);
        }
    }

    /**
     * Confirm button of the login prompt; it goes through the grid listener to reach the fragment.
     */
    private static final class LoginPromptConfirmClickListener implements View.OnClickListener {
        private final ButtonGridItemClickListener listener;
        private final Dialog dialog;

        LoginPromptConfirmClickListener(ButtonGridItemClickListener listener, Dialog dialog) {
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            this.listener.onLoginPromptConfirmClick(this.dialog, view);
        }
    }
}
