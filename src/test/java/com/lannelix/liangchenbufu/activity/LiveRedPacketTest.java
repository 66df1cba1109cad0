/*
 * Shows the red-packet dialog a viewer sees in a live and opens the packet. open initialises the
 * SDK, sets the viewer's uid and packs a ChatBean with a sender and a RedBean whose tsId selects
 * the backend's answer. It shows GrabPackageDialog on a bare FragmentActivity and returns the
 * dialog's decor view for lookups. Each test taps the open button and uses ScreenTestBase's
 * waitFor until the answer shows. For rp100 the test checks the detail list, and for rp200 the
 * toast and the still-closed packet.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.GrabPackageDialog;
import com.bralefen.sdk.shell.HJSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The live SDK: a viewer opens a host's red packet. */
public class LiveRedPacketTest extends ScreenTestBase {

    static View open(String tsId) {
        // Initialises the SDK with empty strings and null callbacks, before the uid is set and
        // before any SDK view is made.
        HJSDK.init(RuntimeEnvironment.getApplication(), "", "", "", "", null, null);
        // This uid is the viewer's, and it comes back in the receiver list as the second
        // receiver's nickname after a fixed prefix.
        SDKCore.getInstance().uid = "hj20009";
        ChatBean chat = new ChatBean();
        chat.sender = new AuthorBean();
        chat.sender.nickname = "小雨";
        chat.redBean = new ChatBean.RedBean();
        chat.redBean.comment = "恭喜发财";
        // The tsId is the packet id sent when the packet is opened. rp100 and rp200 get different
        // answers, which is how the two tests pick their outcome.
        chat.redBean.tsId = tsId;
        Bundle args = new Bundle();
        // The dialog reads the message from the "packageinfo" argument, which is why a Parcelable
        // ChatBean is put into the Bundle. type 0 is passed as the tests use it.
        args.putParcelable("packageinfo", chat);
        args.putInt("type", 0);
        GrabPackageDialog d = new GrabPackageDialog();
        d.setArguments(args);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        d.show(a.getSupportFragmentManager(), "red");
        // show() only queues a fragment transaction. Running it now creates the dialog, so
        // getDialog() below is not null.
        a.getSupportFragmentManager().executePendingTransactions();
        // The decor view is the root of the dialog's window, so findViewById from it reaches every
        // view of the dialog's layout.
        return d.getDialog().getWindow().getDecorView();
    }

    /**
     * Shared by both tests to read a TextView's current text by id from the dialog's root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void openingThePacketListsWhoGotAShare() throws Exception {
        View v = open("rp100");
        assertEquals("小雨", text(v, R.id.pre_tv_username));
        assertEquals("恭喜发财", text(v, R.id.pre_tv_desc));
        v.findViewById(R.id.pre_btn_open).performClick();
        // The detail list turns visible only once the answer has arrived, so that is the signal
        // the open worked.
        waitFor(() -> v.findViewById(R.id.detail_listview).getVisibility() == View.VISIBLE);
        // The header reports 3 packets worth 30 in total, and head_num shows this viewer's share
        // of 10.
        assertEquals("3个红包,共30豆", text(v, R.id.head_title));
        assertEquals("10", text(v, R.id.head_num));
        // The open button is hidden once opened, so the packet cannot be opened twice from this
        // dialog.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.pre_btn_open).getVisibility());
        android.widget.ListView list = v.findViewById(R.id.detail_listview);
        // the list header, the description row, two receivers, the footer
        assertEquals(5, list.getCount());
        // Position 0 is the list header and position 1 the description row, so the receivers start
        // at position 2 and end at 3, before the footer at 4.
        assertEquals("阿杰", ((com.bralefen.sdk.liveinteract.gift.grabredpackage.PackageItem) list.getItemAtPosition(2)).user.nickname);
        assertEquals("用户hj20009", ((com.bralefen.sdk.liveinteract.gift.grabredpackage.PackageItem) list.getItemAtPosition(3)).user.nickname);
    }

    @Test
    public void aPacketAlreadyEmptiedSaysSoAndStaysClosed() throws Exception {
        View v = open("rp200");
        v.findViewById(R.id.pre_btn_open).performClick();
        // An emptied packet changes no view, so the only thing to wait for is a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手慢了，红包派完了", ShadowToast.getTextOfLatestToast());
        // The open button stays visible and the list stays hidden, so the dialog remains in its
        // unopened state.
        assertEquals(View.VISIBLE, v.findViewById(R.id.pre_btn_open).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.detail_listview).getVisibility());
    }
}
