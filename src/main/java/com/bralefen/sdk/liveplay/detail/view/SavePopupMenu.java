/*
 * Shows a dialog that offers only save and cancel for one image. It uses the same popup style as
 * the more menu, but with a separate layout. setImageUrl must run before a save click, because
 * onClick hands the stored URL to FileUtils. The dialog is built on the first show and reused.
 * Every show hides the report button and the divider, shows the save button, then sets the window
 * position and width.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;
import com.bralefen.sdk.liveplay.R;

public class SavePopupMenu implements View.OnClickListener {

    private View menuView;
    private String imageUrl;
    private Context context;
    private Dialog dialog;
    private View reportButton;
    private View saveButton;
    private View saveDivider;

    public void show(Context context, View anchor) {
        if (dialog == null) {
            // The dialog is bound to the first show's context, while the field below is updated on
            // every call.
            createMenu(context);
        }
        this.context = context;
        saveButton.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(saveButton, View.VISIBLE);
        saveDivider.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(saveDivider, View.GONE);
        // Report is hidden on every show, so only save and cancel can be clicked.
        reportButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(reportButton, View.GONE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // x is 0, y is the display height and width is the display width. The style's gravity
        // decides where that puts the window.
        params.y = DisplayUtils.getHeight();
        params.width = DisplayUtils.getWidth();
        window.setAttributes(params);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Can be called before or after show; the value is read only when save is clicked.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private void createMenu(Context context) {
        menuView = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_save_popup_menu, null);

        dialog = new Dialog(context, R.style.hj_ui_dialog_popup_style);
        dialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);

        menuView.findViewById(R.id.cancel_tv).setOnClickListener(this);

        reportButton = menuView.findViewById(R.id.video_action_report);
        saveButton = menuView.findViewById(R.id.video_action_save);

        // Set once at build time, because save is always the only visible action button in this
        // menu.
        saveButton.setBackgroundResource(R.drawable.hj_ui_btn_selector_single);
        saveDivider = menuView.findViewById(R.id.video_save_divider);

        saveButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Only the save and cancel ids are handled; clicks on any other view leave the dialog
        // open.
        if (id == R.id.video_action_save) {
            FileUtils.saveImageFile(context, imageUrl);
            dialog.dismiss();
        } else if (id == R.id.cancel_tv) {
            dialog.dismiss();
        }
    }
}
