/*
 * Robolectric tests of the share sheet that is opened with a list of pictures and the goods texts
 * in the intent. Opening the sheet copies the share text at once, the copy button reports success,
 * and the share button checks for WeChat. An empty picture list closes the sheet as soon as it
 * opens.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SharePicEntity;

import org.junit.Test;

import java.util.ArrayList;

/** The share sheet that goods details open: the share text is copied, WeChat is not installed here. */
public class CreatkoulingActivityTest extends ScreenTestBase {

    @Test
    public void theShareTextIsCopiedAndSharingNeedsWeChat() {
        ArrayList<SharePicEntity> pics = new ArrayList<>();
        pics.add(new SharePicEntity("https://img.example/1.jpg", true));
        // The screen reads each extra under exactly these keys; the upload type value is the share
        // text, and the ALNAME value is the description shown.
        CreatkoulingActivity a = open(CreatkoulingActivity.class, new Intent().putExtra("com.lannelix.intent.id", pics)
                .putExtra("com.lannelix.uploadtype", "好物推荐 ￥AbC123￥").putExtra("com.lannelix.title", "保温杯")
                .putExtra("com.muirenben.fenleidetailactivity.fenlei", "39.9").putExtra("com.muirenben.fenleidetailactivity.fenleiid", "10")
                .putExtra("com.lannelix.intent.DETAURL", "29.9").putExtra("com.lannelix.goodActivity.goodsid", "￥AbC123￥")
                .putExtra("com.lannelix.intent.DETAITYPE", "https://s.example/q").putExtra("mall", "1")
                .putExtra("com.lannelix.ALNAME", "316不锈钢内胆").putExtra("Refer", "商品详情分享赚点击"));
        // The share text is on the clipboard before any click, so it was copied when the screen
        // opened.
        ClipboardManager c = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好物推荐 ￥AbC123￥", c.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("316不锈钢内胆", text(a, R.id.tv_good_jieshao));
        a.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", toast());
        // The share button needs WeChat, so here it only shows the not-installed toast.
        a.findViewById(R.id.tv_goshare).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
    }

    @Test
    public void noPicturesCloseTheSheet() {
        // Only the picture list is given, and with it empty the sheet is already finishing when
        // open returns.
        CreatkoulingActivity a = open(CreatkoulingActivity.class, new Intent().putExtra("com.lannelix.intent.id", new ArrayList<SharePicEntity>()));
        assertTrue(a.isFinishing());
    }
}
