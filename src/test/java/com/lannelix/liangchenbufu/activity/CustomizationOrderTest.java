/*
 * Robolectric tests of the made-to-order purchase after the details screen. goods builds the
 * bundle of name, spec, price, count and sku that each screen passes on. The first test fills the
 * new-address form, confirms the city dialog and the street popup, saves, then opens the started
 * order screen to check the address and total. The second test checks the form's refusals.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The made-to-order purchase: add an address (AddAddress, CustomizationAddress), then the order page. */
public class CustomizationOrderTest extends ScreenTestBase {

    private static Intent goods() {
        Bundle b = new Bundle();
        b.putString("flag", "0");
        b.putString("goodName", "定制T恤");
        b.putString("specification", "白色   L");
        b.putString("price", "19.9");
        b.putInt("count", 3);
        b.putString("skuid", "sku9");
        return new Intent().putExtras(b);
    }

    @Test
    public void anAddedAddressLeadsToTheOrderWhichStaysUnpaid() throws Exception {
        // The address is saved for user id 61.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 61);
        AddAddressActivity add = open(AddAddressActivity.class, goods());
        add.findViewById(R.id.tv_write).performClick();
        // Tapping the write entry starts the address form, which is opened with the started
        // intent.
        CustomizationAddressActivity form = open(CustomizationAddressActivity.class, shadowOf(add).getNextStartedActivity());
        assertEquals("新增收货地址", text(form, R.id.titleName));
        type(form, R.id.userName, "王五");
        type(form, R.id.phone, "13912345678");
        form.findViewById(R.id.selectCity).performClick();
        // Confirms the city dialog with its default choice, which gives the 北京市 北京市 东城区 checked
        // below.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        form.findViewById(R.id.selectStreet).performClick();
        // The street popup is confirmed with its default, 东华门街道.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        type(form, R.id.detailsAddress, "8号楼");
        form.findViewById(R.id.other).performClick();
        waitFor(form::isFinishing);
        // Saving records in SPUtil that the user now has an address.
        assertEquals("1", SPUtil.get(form, "USER_ISHAVEGOODADDRESS", "0"));

        CustomizationOrderActivity order = open(CustomizationOrderActivity.class, shadowOf(form).getNextStartedActivity());
        waitFor(() -> !text(order, R.id.userName).isEmpty());
        assertEquals("收货人：王五", text(order, R.id.userName));
        assertEquals("收货地址：北京市 北京市 东城区  东华门街道8号楼", text(order, R.id.address));
        // The total is count times price: 3 × 19.9 = 59.7.
        assertEquals("59.7", text(order, R.id.totalCash));
        order.findViewById(R.id.submit).performClick();
        waitFor(() -> "支付失败".equals(toast()));
        // Submitting ends on the payment failure toast, which is how the test sees that the order
        // stays unpaid.
        assertEquals("支付失败", toast());
    }

    @Test
    public void anAddressWithoutDetailIsRefused() throws Exception {
        CustomizationAddressActivity form = open(CustomizationAddressActivity.class, goods());
        type(form, R.id.userName, "王五");
        type(form, R.id.phone, "13912345678");
        form.findViewById(R.id.other).performClick();
        // The empty address is only reported after a wait, so the test waits for the toast.
        waitFor(() -> "请填写完整的收货地址".equals(toast()));
        assertEquals("请填写完整的收货地址", toast());
        form.findViewById(R.id.selectStreet).performClick();
        // Choosing a street is refused until a region has been picked.
        assertEquals("请先选择地区", toast());
    }
}
