/*
 * Robolectric tests of the goods share screen, opened by goods id. Each test opens
 * BuildShareActivity and waits for the share button to become visible, which it treats as the sign
 * the goods have loaded. It then checks the shown fields, what the copy buttons put on the
 * clipboard, the popup the share button opens and the poster image handed to the share intent. One
 * test swaps the backend handler for the share path to a failing reply and restores it afterwards.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

public class BuildShareActivityTest extends ScreenTestBase {

    /**
     * Reads the text of the first item of the current primary clip; this throws if nothing has
     * been copied yet.
     */
    private static String clip() {
        ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theGoodsShareTextsAreShownAndCopied() throws Exception {
        BuildShareActivity a = open(BuildShareActivity.class, new Intent().putExtra("com.lannelix.intent.id", "5001"));
        // The share button becoming visible is used as the signal that loading is done, so every
        // field check waits on it.
        waitFor(() -> a.findViewById(R.id.tv_share_bt).getVisibility() == View.VISIBLE);
        assertEquals("保温杯 500ml 不锈钢", text(a, R.id.text_title));
        assertEquals("淘宝价:¥39.9", text(a, R.id.tv_price));
        assertEquals("29.9元", text(a, R.id.text));
        assertEquals("¥10", text(a, R.id.tv_sharemoney));
        a.findViewById(R.id.tv_copy).performClick();
        // The copy button copies the bare share code.
        assertEquals("￥AbC5001￥", clip());
        a.findViewById(R.id.tv_share_bt).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy_text).performClick();
        // The popup's copy button copies the title, the after-coupon price and the code together.
        assertEquals("保温杯 500ml 券后29元 ￥AbC5001￥", clip());
        assertEquals("复制成功", toast());
    }

    @Test
    public void goodsWithoutCouponHideItAndUnknownGoodsClose() throws Exception {
        BuildShareActivity a = open(BuildShareActivity.class, new Intent().putExtra("com.lannelix.intent.id", "5002"));
        waitFor(() -> a.findViewById(R.id.tv_share_bt).getVisibility() == View.VISIBLE);
        // Goods 5002 has no coupon, so the coupon row is made invisible while the rest of the
        // goods still loads.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rl_quan).getVisibility());
        // An unknown id, 9999, closes the screen.
        BuildShareActivity gone = open(BuildShareActivity.class, new Intent().putExtra("com.lannelix.intent.id", "9999"));
        waitFor(gone::isFinishing);
        assertTrue(gone.isFinishing());
    }

    @Test
    public void aShareTappedAfterAFailedLoadOffersNothing() throws Exception {
        // Map put returns the handler it replaced, and the finally block puts it back so later
        // tests get the normal reply.
        java.util.function.Function<backend.BackendServer.Req, Object> real = backend.BackendServer.PATHS.put("v24/shareProfile", r -> "<html>502 Bad Gateway</html>");
        try {
            BuildShareActivity a = open(BuildShareActivity.class, new Intent().putExtra("com.lannelix.intent.id", "5001"));
            // The private loading dialog field is read so the test can wait until the failed load
            // has hidden it, rather than racing the request.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            waitFor(() -> !loading.dialog().isShowing());
            a.findViewById(R.id.tv_share).performClick();
            // With no goods loaded, tapping share opens no popup at all.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        } finally {
            backend.BackendServer.PATHS.put("v24/shareProfile", real);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSharedPosterShowsThePictureSelectedFirst() throws Exception {
        BuildShareActivity a = open(BuildShareActivity.class, new Intent().putExtra("com.lannelix.intent.id", "5001"));
        RecyclerView pics = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> a.findViewById(R.id.tv_share_bt).getVisibility() == View.VISIBLE);
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).performClick();
        // Item 1 may not be bound yet, so the list is scrolled to it and the test waits for its
        // view holder before clicking.
        pics.scrollToPosition(1);
        waitFor(() -> pics.findViewHolderForAdapterPosition(1) != null);
        pics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_select).performClick();
        a.findViewById(R.id.tv_share_bt).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wxchat).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The WeChat share starts an activity whose EXTRA_STREAM list holds the poster file, and
        // the first entry is taken.
        Uri poster = shadowOf(a).getNextStartedActivity().<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        View icon = a.findViewById(R.id.iv_icon);
        // Samples the poster pixel at the icon view's centre, measured from the poster's top-left
        // corner, as the colour of the drawn picture.
        int drawn = BitmapFactory.decodeFile(poster.getPath()).getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        // The image at img/5001b.jpg is fetched from the backend, and its top-left pixel must
        // equal the poster pixel, which ties the poster to that picture.
        try (InputStream picked = new URL(Contant.BACKEND_URL + "img/5001b.jpg").openStream()) {
            assertEquals(BitmapFactory.decodeStream(picked).getPixel(0, 0), drawn);
        }
    }
}
