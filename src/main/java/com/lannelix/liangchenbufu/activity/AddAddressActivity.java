/*
 * Shows a screen titled for adding a custom delivery address. Its single action, tapping tv_write,
 * opens CustomizationAddressActivity with the extras this screen was started with and then closes
 * this screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

public class AddAddressActivity extends TitleBaseActivity implements View.OnClickListener {
   private TextView tv_write, titleName;
   private String flag = "0";
   private Bundle mBundle = new Bundle();
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_add_address);
      StatusBarUtil.setStatusBarWhite(this);
      // Replaces the empty Bundle with the launching intent's extras, which are null when none
      // were passed, and that value is forwarded as it stands.
      mBundle = getIntent().getExtras();
      tv_write = (TextView) findViewById(R.id.tv_write);
      titleName = (TextView) findViewById(R.id.titleName);
      initData();
      initClick();
   }

   private void initData() {
      titleName.setText("新增定制收货地址");
   }

   private void initClick() {
      tv_write.setOnClickListener(this);
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      switch (v.getId()) {
         case R.id.tv_write:
            ActivityUtils.skipActivity(this, CustomizationAddressActivity.class, mBundle);
            // Finishing here means pressing back on the next screen skips this one.
            finish();
            break;
      }
   }
}
