package com.lannelix.liangchenbufu.activity;

import static com.lannelix.liangchenbufu.activity.Act2ScreensTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.CameraImageView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The video and camera screens, opened as their callers open them, against the backend stand-in. */
public class ScreensVideoTest extends Act1Base {

    static ArrayList<CameraImageView> images(String... urls) {
        ArrayList<CameraImageView> out = new ArrayList<>();
        for (String u : urls) {
            CameraImageView v = new CameraImageView();
            v.url = u;
            out.add(v);
        }
        return out;
    }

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
        assertEquals(false, next.getBooleanExtra("com.lannelix.videodetailActivity.type", true));
    }

    @Test
    public void cameraTypePassesTheMediaToTheCartGoods() {
        Activity a = open(CameraTypeActivity.class, media());
        a.findViewById(R.id.tv_hrd).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hongrendian", next.getStringExtra("com.lannelix.uploadtype"));
        assertEquals("/sd/a.mp4", next.getStringExtra("com.lannelix.cameraactivity.videopath"));
    }

    @Test
    public void cameraProListsTheCartGoodsAndSendsTheTappedOneOn() throws Exception {
        Activity a = open(CameraProActivity.class, media().putExtra("com.lannelix.uploadtype", "hongrendian"));
        waitFor(() -> !rows(a, R.id.tv_detail).isEmpty());
        assertEquals("红人装购物车商品", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("红人装小白鞋", "红人装牛仔裤"), rows(a, R.id.tv_detail));
        ((RecyclerView) a.findViewById(R.id.recyclerview)).getChildAt(1).findViewById(R.id.rl_parent).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SizeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(902, ((CameraProBean.Goods) next.getSerializableExtra("com.lannelix.goods")).goodsid);
    }

    @Test
    public void cameraShowsTheScannedGoodsAndWantsADescription() throws Exception {
        Activity a = open(CameraActivity.class, media().putExtra("com.lannelix.qr_url", true)
                .putExtra("com.lannelix.videoDetailActivity.linkurl", "https://item.example/901").putExtra("com.lannelix.Flage", true));
        waitFor(() -> a.findViewById(R.id.rl_pro).getVisibility() == View.VISIBLE);
        assertEquals("已购羊毛衫", text(a, R.id.tv_proname));
        a.findViewById(R.id.tv_shangchuan).performClick();
        assertEquals("视频介绍不能为空", toast());
    }

    @Test
    public void cameraToldOfAnUnknownCode() throws Exception {
        open(CameraActivity.class, media().putExtra("com.lannelix.qr_url", true).putExtra("com.lannelix.videoDetailActivity.linkurl", "x"));
        Act2ScreensTest.toast("未识别的商品二维码");
    }

    @Test
    public void settingCameraBgReturnsTheTappedImage() {
        Activity a = open(SettingCameraBgActivity.class, new Intent().putExtra("com.lannelix.cameraimglist", images("/sd/1.jpg", "/sd/2.jpg"))
                .putExtra("com.lannelix.cameraactivity.imagepath", "/sd/2.jpg"));
        rows((RecyclerView) a.findViewById(R.id.rv_img));
        ((RecyclerView) a.findViewById(R.id.rv_img)).getChildAt(0).findViewById(R.id.iv_bg).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("/sd/1.jpg", shadowOf(a).getResultIntent().getStringExtra("com.lannelix.cameraactivity.imagepath"));
    }

    @Test
    public void cameraAddTbShowsTheGoodsOfTheLink() throws Exception {
        Activity a = open(CameraAddTbActivity.class, media());
        type(a, R.id.et_search, " https://s.example/t ");
        a.findViewById(R.id.tv_link_open).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("https://s.example/t", next.getStringExtra("com.lannelix.searchtaobaoActivity"));
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("com.lannelix.videoDetailActivity.linkurl", "https://item.taobao.com/item.htm?id=1"));
        waitFor(() -> !text(a, R.id.tv_detail).isEmpty());
        assertEquals("淘宝连衣裙", text(a, R.id.tv_detail));
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("https://item.taobao.com/item.htm?id=1", shadowOf(a).getNextStartedActivity().getStringExtra("com.lannelix.videoDetailActivity.linkurl"));
    }

    @Test
    public void cameraAddTbWantsALink() {
        Activity a = open(CameraAddTbActivity.class, media());
        a.findViewById(R.id.tv_link_open).performClick();
        assertEquals("搜索内容不能为空", toast());
    }

    @Test
    public void tygFenLeiListsTheGoodsOfItsCategory() throws Exception {
        Activity a = open(TygFenLeiActivity.class, new Intent().putExtra("com.lannelix.intent.id", 3).putExtra("com.lannelix.fenleidetailactivity.fenleiname", "上衣"));
        waitFor(() -> !rows(a, R.id.tv_name).isEmpty());
        assertEquals("上衣", text(a, R.id.tv_title));
        assertEquals(2, rows(a, R.id.tv_name).size());
    }
}
