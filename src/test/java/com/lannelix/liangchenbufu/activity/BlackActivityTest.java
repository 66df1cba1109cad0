/*
 * Robolectric test of the blacklist screen. One user is removed, a fresh screen shows the removal
 * was kept, and then the whole list is cleared. Each removal passes through an AlertDialog whose
 * positive button confirm presses, and rows are checked by their text through find on the
 * RecyclerView.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BlackActivityTest extends ScreenTestBase {

    /**
     * Presses the positive button of the most recent dialog, which each removal and each clear
     * asks for.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aUserIsTakenOffTheListThenAllAre() throws Exception {
        // The list is loaded for the stored user id 51.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 51);
        BlackActivity a = open(BlackActivity.class, new Intent());
        View list = a.findViewById(R.id.recyclerview);
        waitFor(() -> find(list, "老李") != null);
        assertNotNull(find(list, "签名1"));
        tap(list, "移出黑名单");
        confirm();
        waitFor(() -> find(list, "老李") == null);
        assertEquals("已移出黑名单", toast());
        assertNotNull(find(list, "小周"));

        // A second screen loads the list again, so the absence of 老李 there shows the removal was
        // kept and not just hidden.
        BlackActivity again = open(BlackActivity.class, new Intent());
        View list2 = again.findViewById(R.id.recyclerview);
        waitFor(() -> find(list2, "小周") != null);
        assertNull(find(list2, "老李"));
        again.findViewById(R.id.clearAll).performClick();
        confirm();
        waitFor(() -> find(list2, "小周") == null);
        assertEquals("黑名单已清空", toast());
        // Clearing a list that is already empty still asks for confirmation, then says the list is
        // empty.
        again.findViewById(R.id.clearAll).performClick();
        confirm();
        assertEquals("黑名单里还没有人", toast());
    }
}
