/*
 * A popup that lets the user pick how a live stream is restricted: by password, by ticket, by
 * level, or as a public live. Tapping password, ticket or level builds the matching sub-dialog the
 * first time, shows it, and then dismisses this chooser. Tapping public reports selectNormal to
 * the registered callback. Every click, including the root area and cancel, ends with dismiss, so
 * the chooser never stays open after a tap.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.R;

public class SecretLiveChooseDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private TextView passwordText;
    private TextView ticketText;
    private TextView levelText;
    private TextView publicLiveText;
    private TextView cancelText;

    /**
     * Kept so that each sub-dialog is built with the same context that created this chooser.
     */
    private Context context=null;

    /**
     * Optional receiver of the choice. It is package-private, so other classes in this package can
     * reach it. When it is null, choosing public only closes the dialog.
     */
    SelectLiveCallBack callBack=null;

    /**
     * Each sub-dialog is created on first use and reused on later clicks, because dismissing this
     * chooser does not clear these fields.
     */
    private SecretLiveLevelDialog levelDialog=null;
    private SecretLivePasswordDialog passwordDialog=null;
    private SecretLiveTicketDialog ticketDialog=null;

    public void setSelectLiveCallBack(SelectLiveCallBack callBack){
        this.callBack=callBack;
    }

    public interface SelectLiveCallBack {
        void selectLevel(int level);
        void selectPassword(String password);
        void selectTicket(int ticketCount);
        void selectNormal();
    }

    public SecretLiveChooseDialog(Context context) {
        super(context, R.style.hj_ui_dialog_popup_style);
        this.context = context;
        setContentView(R.layout.hj_ui_live_interact_popup_secret_live_choose);

        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        passwordText = (TextView) findViewById(R.id.tv_password);
        ticketText = (TextView) findViewById(R.id.tv_ticket);
        levelText = (TextView) findViewById(R.id.tv_level);
        publicLiveText = (TextView) findViewById(R.id.tv_public_live);
        cancelText = (TextView) findViewById(R.id.tv_cancel);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the window to the full display width in pixels, for example 1080 on a screen
        // 1080 pixels wide. The height is left as the window already had it.
        lp.width = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        window.setAttributes(lp);

        // The root layout and cancel have no branch in onClick, so tapping them only dismisses the
        // chooser.
        rootLayout.setOnClickListener(this);
        passwordText.setOnClickListener(this);
        ticketText.setOnClickListener(this);
        publicLiveText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        levelText.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_password) {
            if (passwordDialog == null) createPasswordDialog();
            passwordDialog.show();
            VdsAgent.showDialog(passwordDialog);

        } else if (id == R.id.tv_ticket) {
            if (ticketDialog == null) createTicketDialog();
            ticketDialog.show();
            VdsAgent.showDialog(ticketDialog);

        } else if (id == R.id.tv_level) {
            if (levelDialog == null) createLevelDialog();
            levelDialog.show();
            VdsAgent.showDialog(levelDialog);

        } else if (id == R.id.tv_public_live) {
            if (callBack != null) callBack.selectNormal();

        }
        // This runs for every id, so the chooser closes while any sub-dialog it just opened stays
        // on screen as its own window.
        dismiss();
    }

    private void createLevelDialog() {
        levelDialog = new SecretLiveLevelDialog(context);
        levelDialog.setOnSelectListener(new LevelSelectListener(this));
    }

    private void createPasswordDialog() {
        passwordDialog = new SecretLivePasswordDialog(context);
        passwordDialog.setOnSelectListener(new PasswordSelectListener(this));
    }

    private void createTicketDialog() {
        ticketDialog = new SecretLiveTicketDialog(context);
        ticketDialog.setOnSelectListener(new TicketSelectListener(this));
    }
}
