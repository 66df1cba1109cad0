/*
 * Opens the camera, upload, video and showroom screens with the extras their callers pass, and
 * checks the intents, results, toasts and texts they produce, some of them from answers by
 * BackendServer. Screens that fetch on open are awaited with waitFor; the others are read right
 * after open. signedIn stores the login flag, user id and play settings in SPUtil before a screen
 * starts, so each test chooses to run as a guest or as a given user. State the server keeps, such
 * as a follow, a favourite or a comment, is checked by opening the same screen again. Handlers
 * swapped in BackendServer.PATHS are removed or restored in finally blocks.
 */
package com.lannelix.liangchenbufu.activity;

import static com.lannelix.liangchenbufu.activity.ScreensEToJTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lannelix.liangchenbufu.Bean.SmallProBean;
import com.lannelix.liangchenbufu.util.SPUtil;

import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.service.UploadService;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.entity.CommentDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;

/** The video and camera screens, opened as their callers open them, against the backend stand-in. */
public class ScreensVideoTest extends ScreenTestBase {

    /**
     * Wraps each path in a CameraImageView with only its url set, the form the cameraimglist extra
     * carries.
     */
    static ArrayList<CameraImageView> images(String... urls) {
        ArrayList<CameraImageView> out = new ArrayList<>();
        for (String u : urls) {
            CameraImageView v = new CameraImageView();
            v.url = u;
            out.add(v);
        }
        return out;
    }

    /**
     * The extras a finished recording hands on: one picture path, one video path and an image list
     * holding that same picture.
     */
    static Intent media() {
        return new Intent().putExtra("com.lannelix.cameraactivity.imagepath", "/sd/a.jpg")
                .putExtra("com.lannelix.cameraactivity.videopath", "/sd/a.mp4").putExtra("com.lannelix.cameraimglist", images("/sd/a.jpg"));
    }

    @Test
    public void selectCameraStartsTheWelfareRecording() {
        Activity a = open(SelectCameraActivity.class, new Intent());
        a.findViewById(R.id.fuli_video_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fuli", false));
        // The default of true means this passes only if the screen puts false in explicitly.
        assertEquals(false, next.getBooleanExtra("com.lannelix.videodetailActivity.type", true));
    }

    @Test
    public void cameraTypePassesTheMediaToTheCartGoods() {
        Activity a = open(CameraTypeActivity.class, media());
        // tv_hrd picks the hongrendian type, and the media from the intent must be passed on
        // unchanged.
        a.findViewById(R.id.tv_hrd).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hongrendian", next.getStringExtra("com.lannelix.uploadtype"));
        assertEquals("/sd/a.mp4", next.getStringExtra("com.lannelix.cameraactivity.videopath"));
    }

    @Test
    public void cameraProListsTheCartGoodsAndSendsTheTappedOneOn() throws Exception {
        // With the hongrendian type the screen shows the cart-goods title and its two goods.
        Activity a = open(CameraProActivity.class, media().putExtra("com.lannelix.uploadtype", "hongrendian"));
        // The list is empty until the answer is bound to rows.
        waitFor(() -> !rows(a, R.id.tv_detail).isEmpty());
        assertEquals("红人装购物车商品", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("红人装小白鞋", "红人装牛仔裤"), rows(a, R.id.tv_detail));
        ((RecyclerView) a.findViewById(R.id.recyclerview)).getChildAt(1).findViewById(R.id.rl_parent).performClick();
        // The tap above hit the second laid-out row, so the size screen gets the second goods, id
        // 902.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SizeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(902, ((CameraProBean.Goods) next.getSerializableExtra("com.lannelix.goods")).goodsid);
    }

    @Test
    public void cameraShowsTheScannedGoodsAndWantsADescription() throws Exception {
        // With qr_url set and an item link, the screen shows rl_pro once it has the goods for that
        // link.
        Activity a = open(CameraActivity.class, media().putExtra("com.lannelix.qr_url", true)
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://item.example/901").putExtra("com.lannelix.Flage", true));
        waitFor(() -> a.findViewById(R.id.rl_pro).getVisibility() == View.VISIBLE);
        assertEquals("已购羊毛衫", text(a, R.id.tv_proname));
        // Upload with an empty description is refused with a toast.
        a.findViewById(R.id.tv_shangchuan).performClick();
        assertEquals("视频介绍不能为空", toast());
    }

    @Test
    public void cameraKeepsTheDescriptionToItsLimitAndUploadsAgainAfterAnError() {
        Activity a = open(CameraActivity.class, media());
        android.widget.EditText et = a.findViewById(R.id.et_content);
        // Builds 150 identical characters by replacing the NUL chars of a fresh array.
        et.setText(new String(new char[150]).replace('\0', '衣'));
        et.setSelection(150);
        // Inserting a 151st character at the end must not grow the text: the counter stays at
        // 150/150 and the cursor at 150.
        et.getText().insert(150, "衫");
        assertEquals("150/150", text(a, R.id.tv_count));
        assertEquals(150, et.getSelectionStart());
        a.findViewById(R.id.tv_shangchuan).performClick();
        // Upload hands off to UploadService; here only the start of the service is checked.
        assertEquals(UploadService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // The upload_error broadcast reaches its receiver on the main looper, hence the idle, and
        // afterwards the upload button must start the service again.
        a.sendBroadcast(new Intent("com.lannelix.upload_error"));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_shangchuan).performClick();
        assertEquals(UploadService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cameraToldOfAnUnknownCode() throws Exception {
        // A scanned link the screen cannot match, here x, brings the unknown-code toast.
        open(CameraActivity.class, media().putExtra("com.lannelix.qr_url", true).putExtra("com.lannelix.videoDetailActivity.linkurl", "x"));
        ScreensEToJTest.toast("未识别的商品二维码");
    }

    @Test
    public void settingCameraBgReturnsTheTappedImage() {
        // The image path extra marks the second picture as current; the tap picks the first.
        Activity a = open(SettingCameraBgActivity.class, new Intent().putExtra("com.lannelix.cameraimglist", images("/sd/1.jpg", "/sd/2.jpg"))
                .putExtra("com.lannelix.cameraactivity.imagepath", "/sd/2.jpg"));
        rows((RecyclerView) a.findViewById(R.id.rv_img));
        ((RecyclerView) a.findViewById(R.id.rv_img)).getChildAt(0).findViewById(R.id.iv_bg).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting returns result code 1 with the tapped picture's path.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("/sd/1.jpg", shadowOf(a).getResultIntent().getStringExtra("com.lannelix.cameraactivity.imagepath"));
    }

    @Test
    public void cameraAddTbShowsTheGoodsOfTheLink() throws Exception {
        Activity a = open(CameraAddTbActivity.class, media());
        // The spaces around the typed link are trimmed before it goes to the search screen.
        type(a, R.id.et_search, " https://s.example/t ");
        a.findViewById(R.id.tv_link_open).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("https://s.example/t", next.getStringExtra("com.lannelix.searchtaobaoActivity"));
        // Answers for the search screen with RESULT_OK and an item link, whose goods the screen
        // then shows.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", "https://item.taobao.com/item.htm?id=1"));
        waitFor(() -> !text(a, R.id.tv_detail).isEmpty());
        assertEquals("淘宝连衣裙", text(a, R.id.tv_detail));
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting forwards that item link to the next screen.
        assertEquals("https://item.taobao.com/item.htm?id=1", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void cameraAddTbWantsALink() {
        Activity a = open(CameraAddTbActivity.class, media());
        // Tapping open with an empty search field is refused.
        a.findViewById(R.id.tv_link_open).performClick();
        assertEquals("搜索内容不能为空", toast());
    }

    @Test
    public void tygFenLeiListsTheGoodsOfItsCategory() throws Exception {
        // The id picks the category and the name becomes the title; two goods are expected for it.
        Activity a = open(TygFenLeiActivity.class, new Intent().putExtra("com.lannelix.intent.id", 3).putExtra("com.lannelix.fenleidetailactivity.fenleiname", "上衣"));
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        assertEquals("上衣", text(a, R.id.tv_title));
        assertEquals(2, rows(a, R.id.tv_name).size());
    }

    @Test
    public void tygNewFeiLeiListsTheBestSellersOfItsCategory() throws Exception {
        // Here the title comes from the title extra, not from a name extra.
        Activity a = open(TygNewFeiLeiActivity.class, new Intent().putExtra("com.lannelix.intent.id", 2).putExtra("com.lannelix.title", "配饰"));
        waitFor(() -> !rows(a, R.id.tv_tyg_title).isEmpty());
        assertEquals("配饰", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("真丝围巾"), rows(a, R.id.tv_tyg_title));
    }

    @Test
    public void tygMoreVideoListsTheVideosAndOpensOne() throws Exception {
        Activity a = open(TygMoreVideoActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> !rows(list, R.id.tv_tyg_title).isEmpty());
        assertEquals(Arrays.asList("新品上身试穿", "一周穿搭"), rows(list, R.id.tv_tyg_title).subList(0, 2));
        // getChildAt counts laid-out rows, so index 2 is the third row, whose tap opens video
        // 3102.
        list.getChildAt(2).findViewById(R.id.rl_parent).performClick();
        assertEquals(3102, shadowOf(a).getNextStartedActivity().getIntExtra("com.lannelix.videodetailactivity.video", 0));
    }

    @Test
    public void tygLocalRecommendsTheNearerShowroom() {
        TygLocalActivity a = open(TygLocalActivity.class, new Intent());
        // Both showrooms are listed on open, in this order, before any location arrives.
        assertEquals(Arrays.asList("东城示范展厅", "西城示范展厅"), rows(a, R.id.tv_name));
        // myListener is the screen's location callback; the test feeds it a location whose address
        // and coordinates are fixed by the overrides.
        a.myListener.onReceiveLocation(new BDLocation() {
            public String getAddrStr() { return "中国示例市西城区示范路9号"; }
            public double getLatitude() { return 34.2312; }
            public double getLongitude() { return 108.9525; }
        });
        // The shown address drops the first two characters of the reported one.
        assertEquals("示例市西城区示范路9号", text(a, R.id.tv_loacl));
        // For these coordinates the screen recommends the second showroom.
        assertEquals("根据目前的定位，推荐您去西城示范展厅", text(a, R.id.tv_tuijian));
    }

    @Test
    public void snapListsTheTaobaoGoodsAPageAtATime() throws Exception {
        Activity a = open(SnapActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.xrecyclerview);
        waitFor(() -> !rows(list, R.id.tv_price).isEmpty());
        // The first page's first three prices come in this order.
        assertEquals(Arrays.asList("13.90", "16.90", "19.90"), rows(list, R.id.tv_price).subList(0, 3));
        // The item count of the first page, against which the next load is measured.
        int first = list.getAdapter().getItemCount();
        loadMore(list);
        waitFor(() -> list.getAdapter().getItemCount() > first);
        // The second page adds exactly three items, so the count becomes first + 3.
        assertEquals(first + 3, list.getAdapter().getItemCount());
        // Scrolling to the last new row binds it, so its price appears.
        list.scrollToPosition(first + 2);
        waitFor(() -> rows(list, R.id.tv_price).contains("63.90"));
        assertTrue(rows(list, R.id.tv_price).contains("63.90"));
        // A further load finds nothing and is reported with the no_more_data string.
        loadMore(list);
        ScreensEToJTest.toast(a.getString(R.string.no_more_data));
    }

    @Test
    public void continuousCaptureSendsAScannedGoodsCodeBackWithTheMedia() throws Exception {
        Activity a = open(ContinuousCaptureActivity.class, media().putExtra("com.lannelix.isgoodstype", true));
        // beepManager and callback are private, so reflection reaches them; the scan is then fed
        // straight to the callback as a QR code result.
        Field f = ContinuousCaptureActivity.class.getDeclaredField("beepManager"), c = ContinuousCaptureActivity.class.getDeclaredField("callback");
        f.setAccessible(true);
        c.setAccessible(true);
        ((BeepManager) f.get(a)).setBeepEnabled(false); // a phone's beep; the JDK here refuses the player its file
        ((BarcodeCallback) c.get(a)).barcodeResult(new BarcodeResult(new Result("marketbuy&12&x", null, null, BarcodeFormat.QR_CODE), null));
        Intent next = shadowOf(a).getNextStartedActivity();
        // The scanned text goes to CameraActivity as the link, the picture path is forwarded and
        // the scanner finishes.
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("marketbuy&12&x", next.getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
        assertEquals("/sd/a.jpg", next.getStringExtra("com.lannelix.cameraactivity.imagepath"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tygCameraShowsTheChosenGoodsUntilDropped() {
        // Goods is an inner class, so it has to be created from a CameraProBean.
        CameraProBean.Goods g = new CameraProBean().new Goods();
        g.title = "体验馆风衣";
        g.price = "299.00";
        Activity a = open(TygCameraActivity.class, media().putExtra("com.lannelix.goods", g));
        assertEquals("体验馆风衣", text(a, R.id.tv_proname));
        // The price is shown after a fixed prefix.
        assertEquals("售价¥ 299.00", text(a, R.id.tv_price));
        // Dropping the goods brings back tv_addpro, and tapping it starts the next screen with the
        // video path.
        a.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_addpro).getVisibility());
        a.findViewById(R.id.tv_addpro).performClick();
        assertEquals("/sd/a.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.cameraactivity.videopath"));
    }

    @Test
    public void tygCameraWantsAVideoFirst() {
        // Without media extras there is no video, and upload is refused.
        Activity a = open(TygCameraActivity.class, new Intent());
        a.findViewById(R.id.tv_shangchuan).performClick();
        assertEquals("请先拍摄视频", toast());
    }

    /**
     * Video is an inner class of SmallProBean, so an empty bean is built first; the JSON gives
     * only id, thumb, linkurl and resolution.
     */
    static SmallProBean.Video video(String link) throws Exception {
        return new SmallProBean("{}").new Video(new JSONObject().put("id", 1).put("thumb", "").put("linkurl", link).put("resolution", 1));
    }

    @Test
    public void videoDialogPlaysACachedVideoAtOnce() throws Exception {
        // A one-byte file in the cache dir named like the link counts as already downloaded.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "v1.mp4").toPath(), new byte[]{0});
        Activity a = open(VideoDialogActivity.class, new Intent().putExtra("com.lannelix.videodetailactivity.video", video("v1.mp4")));
        shadowOf(Looper.getMainLooper()).idle();
        // iv_video goes GONE with no tap and no download.
        assertEquals(View.GONE, a.findViewById(R.id.iv_video).getVisibility());
    }

    @Test
    public void videoDialogToldOfAFailedDownload() throws Exception {
        // Both settings are switched off before open, whereas signedIn turns no_wifi_play on.
        SPUtil.put(RuntimeEnvironment.getApplication(), "IS_FIRST_PLAY", false);
        SPUtil.put(RuntimeEnvironment.getApplication(), "no_wifi_play", false);
        // v2.mp4 is not in the cache, and its download fails with the network error toast while
        // iv_video stays visible.
        Activity a = open(VideoDialogActivity.class, new Intent().putExtra("com.lannelix.videodetailactivity.video", video("v2.mp4")));
        assertEquals(a.getString(R.string.network_error), toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_video).getVisibility());
    }

    @Test
    public void zhoboWatchOpensTheLinkUnderItsTitle() {
        Activity a = open(ZhoboWatchActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", "https://live.example/w/1")
                .putExtra("com.lannelix.title", "直播"));
        WebView web = a.findViewById(R.id.webview);
        assertEquals("https://live.example/w/1", shadowOf(web).getLastLoadedUrl());
        assertEquals("直播", text(a, R.id.title));
        // Finishing a page whose URL ends in /finish makes the screen say the live session is over
        // and hide the WebView.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://live.example/w/1/finish");
        assertEquals("直播已经结束", toast());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void zhoboWatchReloadsAPageThatFailedOnceAndNotForAFailedImage() {
        Activity a = open(ZhoboWatchActivity.class, new Intent().putExtra("com.lannelix.searchtaobaoActivity.linkurl", "https://live.example/w/1")
                .putExtra("com.lannelix.title", "直播"));
        WebView web = a.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // An error on a sub-resource rather than the main frame must not reload.
        client.onReceivedError(web, request("https://live.example/w/1/cover.png", false), offline());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        // Two main-frame errors for the page give exactly one reload, so the screen retries only
        // once.
        client.onReceivedError(web, request("https://live.example/w/1", true), offline());
        client.onReceivedError(web, request("https://live.example/w/1", true), offline());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /**
     * A dynamic proxy answers isForMainFrame with the flag, getUrl with the parsed Uri, any other
     * boolean method with false and everything else with null.
     */
    static android.webkit.WebResourceRequest request(String url, boolean mainFrame) {
        return (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(ScreensVideoTest.class.getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class},
                (p, m, args) -> m.getName().equals("isForMainFrame") ? mainFrame : m.getName().equals("getUrl") ? android.net.Uri.parse(url) : m.getReturnType() == boolean.class ? false : null);
    }

    /**
     * An error with the host lookup code and a disconnected description.
     */
    static android.webkit.WebResourceError offline() {
        return new android.webkit.WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
        };
    }

    /** Signed in as the given user, on mobile data with downloads waiting for a tap. */
    static void signedIn(int id) {
        // Id 0 signs out: islogin is false, and the id 0 is still stored.
        SPUtil.put(RuntimeEnvironment.getApplication(), "islogin", id != 0);
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", id);
        // IS_FIRST_PLAY false and no_wifi_play true fix the video play settings before any screen
        // reads them.
        SPUtil.put(RuntimeEnvironment.getApplication(), "IS_FIRST_PLAY", false);
        SPUtil.put(RuntimeEnvironment.getApplication(), "no_wifi_play", true);
    }

    /**
     * Same name as the String overload, but this one builds an intent carrying a plain int id.
     */
    static Intent video(int id) {
        return new Intent().putExtra("com.lannelix.videodetailactivity.video", id);
    }

    @Test
    public void videoDetailShowsTheVideoAndFollowsItsAuthor() throws Exception {
        signedIn(7);
        // For user 7 and video 4001, the price, comment count and caption all come from one
        // answer.
        Activity a = open(VideoDetailActivity.class, video(4001));
        waitFor(() -> !text(a, R.id.tv_price).isEmpty());
        assertEquals("¥129.00", text(a, R.id.tv_price));
        assertEquals("所有1条评论", text(a, R.id.tv_comment_count));
        assertTrue(text(a, R.id.txt_detail).endsWith("小夏：羊毛衫上身效果"));
        // Following hides iv_add once the answer arrives, together with the success toast.
        a.findViewById(R.id.iv_add).performClick();
        waitFor(() -> a.findViewById(R.id.iv_add).getVisibility() == View.GONE);
        assertEquals("关注成功", toast());
        // A fresh screen shows iv_add hidden too, so the follow outlasts the first screen.
        Activity again = open(VideoDetailActivity.class, video(4001));
        waitFor(() -> !text(again, R.id.tv_price).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void videoDetailOfADeletedVideoCloses() throws Exception {
        signedIn(7);
        // Video 9 is answered as deleted; the screen says so and closes.
        Activity a = open(VideoDetailActivity.class, video(9));
        ScreensEToJTest.toast("视频已删除");
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoDetailThatFailsToLoadClosesItsLoading() throws Exception {
        signedIn(7);
        // Answers null for the detail path; afterwards the previous handler is put back or the
        // path removed.
        java.util.function.Function<backend.BackendServer.Req, Object> detail = backend.BackendServer.PATHS.put("video/show10", r -> null);
        try {
            Activity a = open(VideoDetailActivity.class, video(4001));
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            // dialog is a private field holding the loading dialog, read by reflection; it must be
            // dismissed after the failure.
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            assertEquals(false, loading.dialog().isShowing());
        } finally {
            if (detail == null) backend.BackendServer.PATHS.remove("video/show10"); else backend.BackendServer.PATHS.put("video/show10", detail);
        }
    }

    @Test
    public void daPianKeepsAndDropsAFavourite() throws Exception {
        signedIn(11);
        Activity a = open(DaPianActivtiy.class, video(5001));
        waitFor(() -> !text(a, R.id.tv_detail).isEmpty());
        assertEquals("秋冬大片：羊毛衫", text(a, R.id.tv_detail));
        assertEquals("30", text(a, R.id.like_num));
        // The first tap on iv_collection favours the video.
        a.findViewById(R.id.iv_collection).performClick();
        ScreensEToJTest.toast("收藏成功");
        Activity again = open(DaPianActivtiy.class, video(5001));
        waitFor(() -> !text(again, R.id.tv_detail).isEmpty());
        // On a fresh screen the same tap removes the favourite, so the screen reads the earlier
        // favourite when it opens.
        again.findViewById(R.id.iv_collection).performClick();
        ScreensEToJTest.toast("已取消收藏");
    }

    @Test
    public void daPianShowsItsPeopleAndAFollowTapTurnsTheirButton() throws Exception {
        signedIn(11);
        Activity a = open(DaPianActivtiy.class, video(5001));
        // lv_wanghong holds the people shown with the video; the wait lasts until a name appears
        // in it.
        View people = a.findViewById(R.id.lv_wanghong);
        waitFor(() -> find(people, "小夏") != null);
        // Asks the parents to scroll the whole list onto the screen, so the drawn checks can see
        // it.
        people.requestRectangleOnScreen(new android.graphics.Rect(0, 0, people.getWidth(), people.getHeight()), true);
        assertTrue(drawn(find(people, "小夏")));
        // The button showing the followed label is tapped; after the unfollow toast, a button with
        // the follow label must be drawn.
        find(people, "已关注").performClick();
        ScreensEToJTest.toast("已取消关注");
        assertTrue(drawn(find(people, "关注")));
    }

    @Test
    public void daPianSendsAGuestToSignIn() throws Exception {
        // Id 0 makes the screen see a guest.
        signedIn(0);
        Activity a = open(DaPianActivtiy.class, video(5001));
        waitFor(() -> !text(a, R.id.tv_detail).isEmpty());
        // A guest tapping iv_collection is sent to LoginActivity with a sign-in toast.
        a.findViewById(R.id.iv_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
    }

    @Test
    public void shangXinShowsTheNewInVideoAndItsGoods() throws Exception {
        signedIn(11);
        Activity a = open(ShangXinVideoActivity.class, new Intent().putExtra("com.lannelix.intent.id", 6001));
        // tv_jieshao is found once the layout holding it is shown; its text and the goods count
        // come from the answer.
        waitFor(() -> a.findViewById(R.id.tv_jieshao) != null);
        assertEquals("本周上新：通勤西装", text(a, R.id.tv_jieshao));
        assertEquals("最新商品(1)", text(a, R.id.tv_pro_num));
    }

    @Test
    public void shangXinRefusedClosesTheLoadingAndSaysWhy() throws Exception {
        signedIn(11);
        // Makes the path answer status 400 with a reason; the reason becomes the toast, the
        // loading dialog must be gone, and the path is removed afterwards.
        backend.BackendServer.PATHS.put("shangxin/show10", r -> "{\"status\":400,\"reason\":\"视频已下架\"}");
        try {
            Activity a = open(ShangXinVideoActivity.class, new Intent().putExtra("com.lannelix.intent.id", 6001));
            ScreensEToJTest.toast("视频已下架");
            com.lannelix.liangchenbufu.weight.ProgressCustomDialog loading = org.robolectric.util.ReflectionHelpers.getField(a, "dialog");
            assertEquals(false, loading.dialog().isShowing());
        } finally {
            backend.BackendServer.PATHS.remove("shangxin/show10");
        }
    }

    @Test
    public void tygVideoDetailShowsItsGoodsAndOpensItsBrand() throws Exception {
        signedIn(11);
        // The same id 6001 as the new-in video, here opened on the showroom detail screen.
        Activity a = open(TygVideoDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 6001));
        waitFor(() -> a.findViewById(R.id.tv_jieshao) != null);
        assertEquals("通勤西装", text(a, R.id.tv_jieshao));
        // Tapping the brand opens BrandDetailActivity with brand id 51 from the answer.
        a.findViewById(R.id.iv_brand).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(51, next.getIntExtra("com.lannelix.intent.id", 0));
    }

    @Test
    public void tygVideoDetailThatFailsToLoadLetsGoOfTheScreen() throws Exception {
        signedIn(11);
        // Answers null so the load fails; the toast must show and no dialog may stay up.
        java.util.function.Function<backend.BackendServer.Req, Object> detail = backend.BackendServer.PATHS.put("shangxin/show10", r -> null);
        try {
            open(TygVideoDetailActivity.class, new Intent().putExtra("com.lannelix.intent.id", 6001));
            waitFor(() -> "网络异常，请稍后重试".equals(toast()));
            assertEquals("网络异常，请稍后重试", toast());
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        } finally {
            if (detail == null) backend.BackendServer.PATHS.remove("shangxin/show10"); else backend.BackendServer.PATHS.put("shangxin/show10", detail);
        }
    }

    /**
     * The content view of the newest PopupWindow the application has shown; each call looks it up
     * again, so it follows a popup that replaces another.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void tygDaPianQueuesATryOnWithTheChosenSalesman() throws Exception {
        signedIn(11);
        Activity a = open(TygDaPianActivtiy.class, video(7001));
        waitFor(() -> !text(a, R.id.tv_detail).isEmpty());
        assertEquals("体验馆风衣", text(a, R.id.tv_detail));
        // Tapping tv_shiyi opens the try-on popup, and the wait is for that popup to exist.
        a.findViewById(R.id.tv_shiyi).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        GridView men = popup().findViewById(R.id.gridview_wanou);
        // Clicking the first grid item picks that salesman.
        men.performItemClick(men.getAdapter().getView(0, null, men), 0, 0);
        popup().findViewById(R.id.tv_size_submit).performClick();
        // After submit a new popup holding tv_no appears, so popup is read again.
        waitFor(() -> popup().findViewById(R.id.tv_no) != null);
        // Queue number 1 and the chosen salesman come back in the answer.
        assertEquals("您的订单排号：1号", ((TextView) popup().findViewById(R.id.tv_no)).getText().toString());
        assertEquals("派送员：导购31", ((TextView) popup().findViewById(R.id.tv_num_who)).getText().toString());
    }

    @Test
    public void tygDaPianQueuesNoTryOnWithASalesmanTappedOff() throws Exception {
        signedIn(12);
        Activity a = open(TygDaPianActivtiy.class, video(7001));
        waitFor(() -> !text(a, R.id.tv_detail).isEmpty());
        a.findViewById(R.id.tv_shiyi).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        GridView men = popup().findViewById(R.id.gridview_wanou);
        men.performItemClick(men.getAdapter().getView(0, null, men), 0, 0);
        // A second click on the same item deselects it, so no salesman is chosen.
        men.performItemClick(men.getAdapter().getView(0, null, men), 0, 0);
        popup().findViewById(R.id.tv_size_submit).performClick();
        assertEquals("您还没选择送货服务", toast());
        // No queue popup appears, so tv_no is still missing from the current popup.
        assertEquals(null, popup().findViewById(R.id.tv_no));
    }

    @Test
    public void kcVideoShowsTheStockGoodsAndTakesAComment() throws Exception {
        signedIn(12);
        Activity a = open(KcVideoActivity.class, video(8001));
        waitFor(() -> !text(a, R.id.tv_proname).isEmpty());
        assertEquals("体验馆¥ 99.00", text(a, R.id.tv_tyg_price));
        type(a, R.id.et_comment, "有M码吗");
        // Sends the typed comment; the success toast follows.
        a.findViewById(R.id.btn_send).performClick();
        ScreensEToJTest.toast("评论成功");
        Activity again = open(KcVideoActivity.class, video(8001));
        ListView list = again.findViewById(R.id.listView);
        // getCount includes header and footer views, so the wait is for at least one real row.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first real row sits just after the headers and must be the comment just posted.
        assertEquals("有M码吗", ((CommentDetail) list.getAdapter().getItem(list.getHeaderViewsCount())).message);
    }

    @Test
    public void kcVideoRefusesAnEmptyComment() {
        signedIn(12);
        Activity a = open(KcVideoActivity.class, video(8001));
        // A comment of spaces only is refused.
        type(a, R.id.et_comment, "  ");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("不能发送空评论", toast());
    }

    @Test
    public void fuLiVideoIsDeletedByItsUploader() throws Exception {
        // User 8 uploaded video 8101, so the delete control acts for this user.
        signedIn(8);
        Activity a = open(FuLiVideoActivity.class, video(8101));
        waitFor(() -> text(a, R.id.txt_detail).contains("免费试用口红"));
        a.findViewById(R.id.delete).performClick();
        // Confirms the dialog by tapping its button with the confirm text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ScreensEToJTest.toast("删除成功");
        // The result tells the caller that the video was deleted.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("com.lannelix.fulivideodetailactivity.delete", false));
        // Opening the deleted video again closes at once with the same deleted result.
        Activity gone = open(FuLiVideoActivity.class, video(8101));
        waitFor(gone::isFinishing);
        assertTrue(shadowOf(gone).getResultIntent().getBooleanExtra("com.lannelix.fulivideodetailactivity.delete", false));
    }

    @Test
    public void firstFaBuShowsTheGoodsAndOpensItsShop() throws Exception {
        signedIn(11);
        Activity a = open(FirstFaBuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 901));
        waitFor(() -> !text(a, R.id.pro_jieshao).isEmpty());
        // Goods 901 shows its name, price and related-video count.
        assertEquals("已购羊毛衫", text(a, R.id.pro_jieshao));
        assertEquals("¥129.00", text(a, R.id.tv_price));
        assertEquals("相关视频(1)", text(a, R.id.tv_video));
        // rl_shop opens the shop screen with id 51.
        a.findViewById(R.id.rl_shop).performClick();
        assertEquals(51, shadowOf(a).getNextStartedActivity().getIntExtra("com.lannelix.intent.id", 0));
    }

    @Test
    public void firstFaBuUploadsAVideoOfTheGoodsFromTheCamera() throws Exception {
        signedIn(11);
        Activity a = open(FirstFaBuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 901));
        waitFor(() -> !text(a, R.id.pro_jieshao).isEmpty());
        a.findViewById(R.id.rl_upload).performClick();
        // Waits until an intent is queued rather than reading it at once after the tap.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        // Temp files give the camera screen real paths for the clip and the picture.
        File clip = File.createTempFile("clip", ".mp4"), picture = File.createTempFile("pic", ".jpg");
        Activity c = open(CameraActivity.class, next.putExtra("com.lannelix.cameraactivity.videopath", clip.getPath())
                .putExtra("com.lannelix.cameraactivity.imagepath", picture.getPath()));
        type(c, R.id.et_content, "羊毛衫试穿");
        c.findViewById(R.id.tv_shangchuan).performClick();
        // The upload intent carries goods id 901 from the first screen, the typed description and
        // the clip path.
        Intent upload = shadowOf(c).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertEquals(901, upload.getIntExtra("com.lannelix.goodActivity.goodsid", 0));
        assertEquals("羊毛衫试穿", upload.getStringExtra("com.lannelix.introduce"));
        assertEquals(clip.getPath(), upload.getStringExtra("com.lannelix.cameraactivity.videopath"));
        // buildIntentService creates the service, and handleIntent runs its work for the upload
        // intent on the test thread.
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
        // The success toast joins the description with a fixed suffix.
        waitFor(() -> "羊毛衫试穿 上传成功".equals(toast()));
        assertEquals("羊毛衫试穿 上传成功", toast());
        NumberProgressBar bar = c.findViewById(R.id.numberbar1);
        // The progress bar on the camera screen reaches 100 and is drawn.
        assertEquals(100, bar.getProgress());
        assertTrue(drawn(bar));
    }

    @Test
    public void firstFaBuUploadSendsASignedOutUserToLogIn() throws Exception {
        signedIn(0);
        Activity a = open(FirstFaBuActivity.class, new Intent().putExtra("com.lannelix.intent.id", 901));
        waitFor(() -> !text(a, R.id.pro_jieshao).isEmpty());
        // A guest tapping rl_upload is sent to LoginActivity with a sign-in toast.
        a.findViewById(R.id.rl_upload).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", toast());
    }

    @Test
    public void videoDialogDownloadsTheGoodsVideoAndPlaysIt() throws Exception {
        signedIn(7);
        // The link is absolute under BACKEND_URL, so the download goes to the server.
        String link = Contant.BACKEND_URL + "cdn/v/4001.mp4";
        Activity a = open(VideoDialogActivity.class, new Intent().putExtra("com.lannelix.videodetailactivity.video", video(link)));
        // Touching iv_start asks for the video; the wait ends when iv_video goes GONE.
        touch(a.findViewById(R.id.iv_start));
        waitFor(() -> a.findViewById(R.id.iv_video).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.iv_video).getVisibility());
        // The downloaded file sits in the cache dir under a name made of the whole link appended
        // after a slash.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir() + "/" + link).length() > 0);
        assertNotEquals(a.getString(R.string.network_error), toast());
    }

    @Test
    public void firstFaBuClosesOnAnUnknownCode() throws Exception {
        // With qrjinru set and goods id 99, the screen closes on its own.
        Activity a = open(FirstFaBuActivity.class, new Intent().putExtra("com.lannelix.qrjinru", true).putExtra("com.lannelix.intent.id", 99));
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
