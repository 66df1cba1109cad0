/*
 * Tests list adapters by building each one by hand inside a bare Robolectric activity, filled with
 * items parsed from JSON literals. show lays the list out as the activity's content.
 * BackendTest.find then looks views up by their text, drawn requires them to have a real size, and
 * the test clicks them. started pops the next intent the activity recorded, so each click that
 * should open a screen is followed by one started call whose target class and id extra are
 * checked.
 */
package com.lannelix.liangchenbufu.adapter;

import static com.lannelix.liangchenbufu.BackendTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannelix.liangchenbufu.Bean.TuiJianBrandBean;
import com.lannelix.liangchenbufu.Bean.TygBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.entity.Goods;
import com.lannelix.liangchenbufu.entity.SearchUser;
import com.lannelix.liangchenbufu.entity.ShangXinGoods;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapters that no screen of the build hosts yet: each row shows its item and its taps go where the code sends them. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
    /**
     * A plain Activity with no layout hosts each list. As an instance field it is built anew for
     * every test, because JUnit creates a fresh test object per test method.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * setContentView replaces whatever was shown before, and idling the main looper runs the
     * pending layout so rows exist with sizes. The same list is returned so a call can chain on
     * it.
     */
    private <T extends View> T show(T list) {
        a.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }


    /**
     * A view passes only if it exists, is shown along with its parents, and has a positive width
     * and height. A row that sits in the tree but was laid out at zero size fails.
     */
    static boolean drawn(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /**
     * Each call removes the intent it returns. It gives null when nothing further was started.
     */
    private Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rankingRowsShowTheUsersAndOpenTheirProfile() throws Exception {
        List<SearchUser> users = Arrays.asList(
                new SearchUser(new JSONObject("{userid:31,username:'小满',avatar:'',note:'',gender:'woman',auth:'wanghong',fans:'120',focus:'focus',number:'1'}")),
                new SearchUser(new JSONObject("{userid:32,username:'阿杰',avatar:'',note:'',gender:'man',auth:'',fans:'80',focus:'',number:'2'}")));
        ErJiBangDangAdapter adapter = new ErJiBangDangAdapter(a, 720, users);
        List<SearchUser> followed = new ArrayList<>();
        adapter.setOnGuanZhuClickListener(followed::add);
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapter);
        show(list);
        assertTrue(drawn(find(list, "小满")));
        assertTrue(drawn(find(list, "粉丝:80")));
        assertTrue(drawn(find(list, "已关注")));
        // The follow tap hands a SearchUser to the listener, and the one recorded must be userid
        // 31.
        find(list, "关注").performClick();
        assertEquals(31, followed.get(0).userid);
        ((View) find(list, "阿杰").getParent()).performClick();
        Intent profile = started();
        assertEquals(PersonDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(32, profile.getIntExtra("com.lannelix.persondetailactivity.userid", 0));
    }

    @Test
    public void newArrivalsOfferAGrabOrAPriceAndOpenTheirStore() throws Exception {
        // The two goods differ in miandan and xiaoyu, which gives one row the "马上抢" label and the
        // other the "￥99" price asserted below.
        ShangXinGoods day = new ShangXinGoods(new JSONObject("{time:'10:00',qianggouState:'',atomid:'1',goods:["
                + "{id:1,title:'真丝围巾',xiaoyu:'0',thumb:'',linkurl:'',storeid:7,miandan:'miandan',storeName:'良辰小店',introduce:'免单抢',shoufa:''},"
                + "{id:2,title:'羊毛披肩',xiaoyu:'99',thumb:'',linkurl:'',storeid:8,miandan:'',storeName:'北风店',introduce:'',shoufa:''}]}"));
        ShangXinAdapter adapter = new ShangXinAdapter(a, day.goodsList);
        List<String> bought = new ArrayList<>();
        adapter.setOnBuyClickListener(g -> bought.add(g.title));
        ListView list = new ListView(a);
        list.setAdapter(adapter);
        show(list);
        assertTrue(drawn(find(list, "马上抢")));
        assertTrue(drawn(find(list, "￥99")));
        ((View) find(list, "去购买").getParent()).performClick();
        // Only "羊毛披肩" is recorded, so the buy tap reaches the listener with the goods of its own
        // row.
        assertEquals(Arrays.asList("羊毛披肩"), bought);
        find(list, "良辰小店").performClick();
        Intent store = started();
        assertEquals(BrandDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store tap carries storeid 7 of "良辰小店" in the com.lannelix.intent.id extra.
        assertEquals(7, store.getIntExtra("com.lannelix.intent.id", 0));
    }

    @Test
    public void outfitItemsOpenTheirDetailAndAddOnceToTheCart() throws Exception {
        List<Goods> outfit = Arrays.asList(
                new Goods(new JSONObject("{goodsid:41,thumb:'',title:'风衣',count:'3',shoufa:'shoufa',cart:'',price:'299'}")),
                new Goods(new JSONObject("{goodsid:42,thumb:'',title:'围巾',count:'5',shoufa:'',cart:'hasInCart',price:'99'}")));
        TaoZhuangItemAdapter adapter = new TaoZhuangItemAdapter(a, outfit);
        List<Integer> carted = new ArrayList<>();
        adapter.setOnBuyClickListener(new TaoZhuangItemAdapter.OnBuyClickListener() {
            @Override public void onBuyClick(String linkUrl, String openIid, String shoufa, int goodsid) { }
            @Override public void addCart(Goods goods) { carted.add(goods.goodsid); }
        });
        // Here the adapter is set after show, so the looper is idled again to lay out the rows.
        ListView list = show(new ListView(a));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawn(find(list, "￥299")));
        find(list, "加入购物车").performClick();
        // performClick returns false when no click listener is set, so the "已加购物车" label of goods
        // 42 takes no tap. carted therefore holds only 41, from the single "加入购物车" tap.
        assertFalse(find(list, "已加购物车").performClick());
        assertEquals(Arrays.asList(41), carted);
        // "全部(3)" belongs to goods 41, which has shoufa set, and opens FirstFaBuActivity. "全部(5)"
        // belongs to goods 42 and opens ProDetailActivity with id 42.
        find(list, "全部(3)").performClick();
        assertEquals(FirstFaBuActivity.class.getName(), started().getComponent().getClassName());
        find(list, "全部(5)").performClick();
        Intent detail = started();
        assertEquals(ProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(42, detail.getIntExtra("com.lannelix.intent.id", 0));
    }

    @Test
    public void hallGoodsTilesShowTheirPicture() throws Exception {
        // A real PNG from the app's resources serves as the thumb path, so the image loader has a
        // file it can decode.
        String png = new java.io.File("src/main/res/mipmap-xhdpi/common_upgrade_shop_icon.png").getAbsolutePath();
        TygBean bean = new TygBean("{status:200,data:{all:[{goodsid:1,price:'9.90',thumb:'" + png + "',title:'毛巾',profile:'1',profileHeight:0,profilep:'',tmall:0}]}}", 2);
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(new TygAllProAdapter(a, 720, bean.goodsAlllist));
        ImageView picture = show(list).findViewById(R.id.iv_pro);
        // Polls at most 250 times with 20 ms sleeps, about five seconds in all, idling the looper
        // each time so a picture loaded off the main thread gets set on the view.
        for (int i = 0; i < 250 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(drawn(picture));
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void everyGridRowOfTheHomeGoodsShowsTheGoods() {
        List<CustomGoodsEntity> goods = new ArrayList<>();
        for (String title : new String[]{"保温杯", "帆布包"}) {
            CustomGoodsEntity good = new CustomGoodsEntity();
            good.setType("3");
            good.setTitle(title);
            goods.add(good);
        }
        HomeGoodsAdapter adapter = new HomeGoodsAdapter(a, 720);
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapter);
        adapter.setData(goods, true, 1);
        show(list);
        // Two goods give two outer rows, and each row's nested recyclerview must itself lay out
        // two children.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            RecyclerView grid = list.getChildAt(i).findViewById(R.id.recyclerview);
            assertTrue(drawn(grid));
            assertEquals(2, grid.getChildCount());
        }
    }

    @Test
    public void aRecommendedBrandOpensToItsStores() {
        // One brand holding two stores, with ids 71 and 72.
        TuiJianBrandBean brands = new TuiJianBrandBean("{data:[{thumb:'',store:[{id:71,avatar:''},{id:72,avatar:''}]}]}");
        ExpandableListView list = show(new ExpandableListView(a));
        list.setAdapter(new TuiJianBrandAdapter(a, 720, brands.brandList));
        // Group 0 has to be expanded before its child row with the store grid is created. The
        // looper idle then lays that row out.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView stores = list.findViewById(R.id.gridview);
        assertNotNull(stores);
        assertEquals(2, stores.getAdapter().getCount());
        // The view for position 1 is built straight from the grid's adapter and its store image is
        // tapped, so the intent must carry 72, the second store's id.
        stores.getAdapter().getView(1, null, stores).findViewById(R.id.iv_store).performClick();
        Intent store = started();
        assertEquals(BrandDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(72, store.getIntExtra("com.lannelix.intent.id", 0));
    }
}
