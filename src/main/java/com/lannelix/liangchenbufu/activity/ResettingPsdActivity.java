/*
 * Screen where the user types a new password twice and confirms it. Both fields share one text
 * watcher, which switches the confirm button's background depending on whether both fields have
 * text. Tapping confirm runs three checks in order: the first field is filled, the second is
 * filled, and the two match. It shows a short toast and stops at the first check that fails. A
 * boolean intent extra selects a light header style, and the three NewBaseActivity result
 * callbacks have empty bodies.
 */
package com.lannelix.liangchenbufu.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.util.ToastUtils;

public class ResettingPsdActivity extends NewBaseActivity implements View.OnClickListener {
    private AppCompatEditText password;
    private AppCompatEditText passwordAgain;
    private AppCompatButton confim;
    private ImageView back;
    private RelativeLayout rl_top;
    /**
     * Read from the "com.lannelix.uploadtype" extra, and false when that extra is absent.
     */
    private boolean type; //来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resettingpsd);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        type = getIntent().getBooleanExtra("com.lannelix.uploadtype", false);
        initView();
    }

    private void initView() {
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        TextView titleName = (TextView) findViewById(R.id.titleName);
        // The view with id phoneEdit is used as the new-password field, and verCode as the
        // confirmation field.
        password = (AppCompatEditText) findViewById(R.id.phoneEdit);
        passwordAgain = (AppCompatEditText) findViewById(R.id.verCode);
        confim = (AppCompatButton) findViewById(R.id.register);
        back = (ImageView) findViewById(R.id.back);
        confim.setOnClickListener(this);
        back.setOnClickListener(this);
        password.addTextChangedListener(textWatcher);
        passwordAgain.addTextChangedListener(textWatcher);
        // When type is true, the header switches to a white background with a dark back icon and a
        // dark title.
        if(type){
            rl_top.setBackgroundColor(getResources().getColor(R.color.white));
            back.setImageResource(R.mipmap.hrz_new_back);
            titleName.setTextColor(getResources().getColor(R.color.black_40));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                // With a first entry "abc" and a second "abd", both emptiness checks pass and the
                // mismatch toast is shown.
                if (TextUtils.isEmpty(password.getText())) {
                    ToastUtils.showShort(this, "新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(passwordAgain.getText())) {
                    ToastUtils.showShort(this, "确认密码不能为空");
                    return;
                }
                // The two strings are compared with equals, so any difference in case or spacing
                // counts as a mismatch.
                if (!TextUtils.isEmpty(password.getText()) && !TextUtils.isEmpty(passwordAgain.getText()) &&
                        !passwordAgain.getText().toString().equals(password.getText().toString())) {
                    ToastUtils.showShort(this, "两次密码必须一致");
                    return;
                }
                break;
        }
    }

    /**
     * These callbacks do nothing here; the shown code of this screen sends no request that would
     * reach them.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object object, int what) {

    }

    /**
     * Registered on both fields, so editing either one re-checks both.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the button's background image changes with the field contents; the button is
            // not disabled when a field is empty.
            if (!TextUtils.isEmpty(password.getText().toString()) && !TextUtils.isEmpty(passwordAgain.getText().toString())) {
                Drawable drawable = getResources().getDrawable(R.mipmap.hrz_activity_newlogin_loginicon);
                confim.setBackground(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.hrz_activity_newlog_login);
                confim.setBackground(drawable);
            }
        }
    };
}
