/*
 * Dialog that shows an order-reference text and a button that opens a link in H5WebViewActivity.
 * setData stores the text and the URL. onCreate inflates the layout and calls assignViews, which
 * reads the text only then, so setData must come before the first show for the text to appear. The
 * URL is read when the button is clicked.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;

public class OrderReferenceDialog extends RxDialog {

    private String data;
    private String url;

    public void setData(String data, String url) {
        this.data = data;
        this.url = url;
    }

    private void assignViews() {
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // With empty data the layout's own default text stays.
        if (EmptyUtils.isNotEmpty(data)) {
            tv_content.setText(data);
        }
        TextView gopdd = findViewById(R.id.gopdd);
        gopdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity gets an empty name extra and the stored URL as the link extra. The
                // dialog closes after starting it.
                Intent intent = new Intent();
                intent.setClass(mContext, H5WebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", url);
                mContext.startActivity(intent);
                OrderReferenceDialog.this.dismiss();
            }
        });
        // The close control only dismisses the dialog and starts nothing.
        findViewById(R.id.pdd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public OrderReferenceDialog(@NonNull Context context) {
        super(context);
    }

    public OrderReferenceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_order_referr);
        assignViews();
    }

}
