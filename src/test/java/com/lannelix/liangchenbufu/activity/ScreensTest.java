/*
 * Opens the web, video and photo screens with the extras their callers pass, then checks through
 * Robolectric's WebView shadow and the views which address each screen loads, which title it shows
 * and what its share and page controls do. No request is awaited; each check reads the screen
 * right after setup.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.activity.PhotoViewActivity;
import com.lannelix.liangchenbufu.alliance.activity.ShopDetailActivity;
import com.lannelix.liangchenbufu.base.Contant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Points the given intent at c and runs setup, so the screen has read its extras and started
     * its load before any check.
     */
    private Activity open(Class<? extends Activity> c, Intent extras) {
        return Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * The last address given to the webview WebView, as the shadow records it; nothing is fetched.
     */
    private String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private String title(Activity a) {
        return ((TextView) a.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void webScreensOpenTheirLinkUnderTheirTitle() {
        // All six screens get the same title and link extras, and each must load the link and show
        // the title.
        Class<?>[] screens = {SettingWebViewActivity.class, BannerWebActivity.class, H5WebViewActivity.class,
                GoodsWebViewActivity.class, TbBannerWebActivity.class, DockingActivity.class};
        for (Class<?> c : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) c, new Intent().putExtra("com.lannelix.webview.name", "Rules")
                    .putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.REQUEST_PATH + "H5/rules.html"));
            // The simple class name is the assertion message, so a failure names the screen.
            assertEquals(c.getSimpleName(), Contant.REQUEST_PATH + "H5/rules.html", loaded(a));
            assertEquals("Rules", title(a));
        }
    }

    @Test
    public void h5ShowsShareOnlyWithAShareLink() {
        // The same intent is reused: the second open adds the share extras to it.
        Intent i = new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", "https://h5.example/a");
        // Without a share link the share icon is GONE.
        assertEquals(View.GONE, open(H5WebViewActivity.class, i).findViewById(R.id.iv_share).getVisibility());
        Activity a = open(H5WebViewActivity.class, i.putExtra("com.lannelix.sharelinkurl", "https://h5.example/s").putExtra("com.lannelix.shretitle", "Share me"));
        a.findViewById(R.id.iv_share).performClick();
        // The share tap starts a chooser; the intent wrapped in its EXTRA_INTENT carries the share
        // link as its text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("https://h5.example/s", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void couponShopAndDockingPagesPickTheirLinks() {
        // With both extras set, the intent.id link is loaded, not the search link.
        assertEquals("https://coupon.example/1", loaded(open(TbQuanActivity.class, new Intent()
                .putExtra("com.lannelix.intent.id", "https://coupon.example/1").putExtra("com.lannelix.searchtaobaoActivity.linkurl", "x"))));
        // With only the search link set, that link is loaded.
        assertEquals("https://s.example/k", loaded(open(TbQuanActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", "https://s.example/k"))));
        // Docking with no extras loads its fixed page under REQUEST_PATH.
        Activity docking = open(DockingActivity.class, new Intent());
        assertEquals(Contant.REQUEST_PATH + "H5/docking.html", loaded(docking));
        // startSelf starts an intent for shop 9, and the opened screen puts that id into the
        // shopId query parameter of its page.
        ShopDetailActivity.startSelf(docking, 9);
        Intent shop = shadowOf(docking).getNextStartedActivity();
        assertEquals(Contant.REQUEST_PATH + "H5/shopdetail.html?shopId=9", loaded(open(ShopDetailActivity.class, shop)));
    }

    @Test
    public void videoScreenShowsTitleAndTextAndPhotosCountPages() {
        Activity v = open(NewVideoActivity.class, new Intent().putExtra("com.lannelix.intent.id", "https://v.example/1.mp4")
                .putExtra("com.lannelix.title", "How to share").putExtra("com.lannelix.search.txt", "Step one"));
        assertEquals("How to share", title(v));
        assertEquals("Step one", ((TextView) v.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.iv_share).getVisibility());
        // Index 1 among three photos.
        PhotoViewActivity.startSelf(v, new String[]{"a.png", "b.png", "c.png"}, 1);
        Activity p = open(PhotoViewActivity.class, shadowOf(v).getNextStartedActivity());
        // The counter is one-based: index 1 of 3 shows 2/3.
        assertEquals("2/3", ((TextView) p.findViewById(R.id.tv_index)).getText().toString());
    }
}
