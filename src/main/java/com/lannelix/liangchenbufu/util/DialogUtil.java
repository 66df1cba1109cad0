/*
 * Builds and shows alert dialogs at once, returning them so callers can keep or dismiss them.
 * Nearly all go through one private confirm builder: a negative button with no listener and a
 * positive button that calls DialogCallBack.onCallBack. The public methods differ only in message
 * text, optional title and positive label. showConfimnum stands apart: it replaces the positive
 * listener after show, so a tap no longer closes the dialog by itself.
 */
package com.lannelix.liangchenbufu.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.callback.EditDialogCallBack;

/**
 * Confirm dialogs: "确定" runs the callback and closes the dialog, "取消" only closes it.
 */
public class DialogUtil {

    /**
     * Title may be null, which shows no title; callBack must be non-null, since the positive
     * listener calls it with no check.
     */
    private static Dialog confirm(Context context, CharSequence title, CharSequence message, String ok, final DialogCallBack callBack) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton(ok, (d, which) -> callBack.onCallBack())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Shorthand for a message-only dialog whose positive button reads 确定.
     */
    private static Dialog confirm(Context context, CharSequence message, DialogCallBack callBack) {
        return confirm(context, null, message, "确定", callBack);
    }

    public static Dialog showWifiSelectDialog(Context context, DialogCallBack callBack) {
        // The positive label is 继续播放 instead of 确定, so the button names the action.
        return confirm(context, null, "当前为非WiFi网络，继续播放将消耗流量，是否继续？", "继续播放", callBack);
    }

    public static Dialog isCallPhoneDialog(Context context, String phone, DialogCallBack callBack) {
        // The number itself is the whole message; calling is left to callBack.
        return confirm(context, null, phone, "呼叫", callBack);
    }

    public static Dialog isCopyWxDialog(Context context, String wx, DialogCallBack callBack) {
        // Prefixes the id with 微信号：; copying is left to callBack.
        return confirm(context, null, "微信号：" + wx, "复制", callBack);
    }

    public static Dialog showVideoDeleteDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该视频吗？", callBack);
    }

    public static Dialog isJuBaoDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定举报该视频吗？", callBack);
    }

    public static Dialog isCommentJubaoDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定举报该评论吗？", callBack);
    }

    public static Dialog isCommentDeleteDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该评论吗？", callBack);
    }

    public static Dialog isDeleteCollectionRemindDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该条消息吗？", callBack);
    }

    public static Dialog isDeleteAllCollectionRemindDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定清空全部消息吗？", callBack);
    }

    public static Dialog isDeleteAllRemindDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定清空全部提醒吗？", callBack);
    }

    public static Dialog isDeleteMessageDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该会话吗？", callBack);
    }

    public static Dialog isDeleteAllMessageDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定清空全部会话吗？", callBack);
    }

    public static Dialog isCancellCollectionStoreDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定取消收藏该店铺吗？", callBack);
    }

    public static Dialog isDeleteUserDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该账号吗？", callBack);
    }

    public static Dialog isDeleteSmallPro(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该商品吗？", callBack);
    }

    public static Dialog isDeleteSmallBrandFenLeiDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定删除该分类吗？", callBack);
    }

    public static Dialog isCancellBlackDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定将该用户移出黑名单吗？", callBack);
    }

    public static Dialog isCancellAllBlackDialog(Context context, DialogCallBack callBack) {
        return confirm(context, "确定清空黑名单吗？", callBack);
    }

    /**
     * The region can be set once only.
     */
    public static Dialog addAddressDialog(Context context, String province, String city, DialogCallBack callBack) {
        // Province and city are joined with no separator into the question text.
        return confirm(context, "所属区域只能修改一次，确定设置为" + province + city + "吗？", callBack);
    }

    /**
     * content is shown red when changeColor (a commission under the suggested one).
     */
    public static Dialog showChangeProfitDialog(Context context, String content, String profit, DialogCallBack callBack, boolean changeColor) {
        // A SpannableString lets the colour span sit on the message; the span runs from 0 to the
        // full length, so the whole text turns red.
        SpannableString message = new SpannableString(content);
        if (changeColor) {
            message.setSpan(new ForegroundColorSpan(Color.RED), 0, message.length(), 0);
        }
        // The new profit goes in the title, the content in the message.
        return confirm(context, "协议佣金修改为" + profit, message, "确定", callBack);
    }

    /**
     * A number field holding count; "确定" hands its text and the dialog to callBack, which closes it.
     */
    public static Dialog showConfimnum(Context context, String count, final EditDialogCallBack callBack) {
        final EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(count);
        // The positive button gets a null listener here; its real listener is set after show.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("购买数量")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // getButton returns the button only once the dialog is shown, so show must come before the
        // listener is set.
        dialog.show();
        // Setting the button's own click listener replaces the dialog's automatic dismiss, so an
        // unwanted count can keep it open and callBack must dismiss it; the text may be empty if
        // the field was cleared.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> callBack.onCallBack(editText.getText().toString(), dialog));
        return dialog;
    }
}
