/*
 * Shows a dialog of report, save and cancel actions for one item. setRelateId or setSaveInfo must
 * be called before show, because they set the id and image URL that the click handler uses, and
 * whether the save row appears. The dialog and its views are built on the first show and reused
 * after that. show sets the save row's visibility and the report button's background, places the
 * window and shows it. onClick picks the action by view id and dismisses the dialog.
 */
package com.bralefen.sdk.liveplay.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;
import com.bralefen.sdk.hjbaseui.dialog.ReportDialog;
import com.bralefen.sdk.liveplay.R;

public class MorePopupMenu implements View.OnClickListener {

    private View menuView;
    private String relateId;
    private String imageUrl;
    private Context context;
    private Dialog dialog;
    private View saveButton;
    private View reportButton;
    private View saveDivider;
    private Drawable reportBackground;
    /**
     * Set to false by setRelateId and to true by setSaveInfo. show reads it to choose between the
     * two-button and the report-only layout.
     */
    private boolean saveEnabled;

    public void show(Context context, View anchor) {
        // The dialog is built only once, with the context passed to the first show. Later calls
        // reuse that dialog even when they pass a different context.
        if (dialog == null) {
            createMenu(context);
        }
        // Saved on every show, so the report dialog and the image save in onClick use the latest
        // caller's context.
        this.context = context;
        if (saveEnabled) {
            saveDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(saveDivider, View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(saveButton, View.VISIBLE);
            // Puts back the report button's original background, captured in createMenu, because
            // an earlier report-only show may have replaced it.
            reportButton.setBackgroundDrawable(reportBackground);
        } else {
            saveDivider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(saveDivider, View.GONE);
            saveButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(saveButton, View.GONE);
            // With save hidden, report is the only button left, so it takes the single-button
            // background.
            reportButton.setBackgroundResource(R.drawable.hj_ui_btn_selector_single);
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // x is 0, y is the display height and width is the display width. The final position on
        // screen depends on the gravity the dialog style sets.
        params.y = DisplayUtils.getHeight();
        params.width = DisplayUtils.getWidth();
        window.setAttributes(params);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    public void setRelateId(String id) {
        this.relateId = id;
        // Turns off the save row but leaves imageUrl as it was.
        this.saveEnabled = false;
    }

    public void setSaveInfo(String relateId, String imageUrl) {
        this.relateId = relateId;
        this.imageUrl = imageUrl;
        this.saveEnabled = true;
    }

    private void createMenu(Context context) {
        menuView = LayoutInflater.from(context).inflate(R.layout.hj_ui_detail_more_popup_menu, null);

        dialog = new Dialog(context, R.style.hj_ui_dialog_popup_style);
        dialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);

        menuView.findViewById(R.id.cancel_tv).setOnClickListener(this);

        reportButton = menuView.findViewById(R.id.video_action_report);
        // The background is captured before show can swap it, so the two-button state can restore
        // it later.
        reportBackground = reportButton.getBackground();
        saveButton = menuView.findViewById(R.id.video_action_save);
        saveDivider = menuView.findViewById(R.id.video_save_divider);

        saveButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.video_action_report) {
            // The report dialog gets relateId from the last setter call and is shown before the
            // menu is dismissed.
            ReportDialog reportDialog = new ReportDialog(context, "");
            reportDialog.setRelateid(relateId);
            reportDialog.show();
            VdsAgent.showDialog(reportDialog);
            dialog.dismiss();
        } else if (id == R.id.video_action_save) {
            // imageUrl comes from setSaveInfo; only the save button reaches this branch, and that
            // button is visible only after setSaveInfo.
            FileUtils.saveImageFile(context, imageUrl);
            dialog.dismiss();
        } else if (id == R.id.cancel_tv) {
            dialog.dismiss();
        }
    }
}
