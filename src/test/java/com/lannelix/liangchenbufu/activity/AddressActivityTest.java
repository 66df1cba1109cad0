/*
 * Drives the address form the way a user would. The tests fill the text fields, take a region from
 * a dialog with number wheels and a street from a popup, then submit. One test submits a new
 * address and reopens the screen in change mode to compare every field. The others show that an
 * incomplete form is refused and that the street list follows the chosen region.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddressActivityTest extends ScreenTestBase {

    @Test
    public void aSubmittedAddressIsTheOneEditShows() throws Exception {
        // The user id is stored before either screen opens. The second, change-mode screen runs
        // under the same stored user and must show what the first submit saved.
        SPUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", 31);
        AddressActivity a = open(AddressActivity.class, new Intent().putExtra("com.lannelix.ISCHANGEADDRESS", false));
        assertEquals("收货信息填写", text(a, R.id.tv_titlebar));
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_phone, "13912345678");
        type(a, R.id.et_address_home, "8号楼2单元");
        a.findViewById(R.id.rl_diqu).performClick();
        // Confirming without turning a wheel takes the region the picker shows first. The region
        // text ends with a trailing space after the district.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("陕西省 西安市 雁塔区 ", text(a, R.id.et_address));
        a.findViewById(R.id.rl_jiedao).performClick();
        PopupWindow street = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        street.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("小寨路街道", text(a, R.id.et_address_detail));
        a.findViewById(R.id.tv_submit).performClick();
        // The screen finishes some time after the tap, so the test waits for that before it reads
        // the result code.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The flag set to true opens the form for changing an address. Its fields fill in later,
        // so the test waits for the house field to be non-empty before comparing.
        AddressActivity edit = open(AddressActivity.class, new Intent().putExtra("com.lannelix.ISCHANGEADDRESS", true));
        waitFor(() -> !text(edit, R.id.et_address_home).isEmpty());
        assertEquals("王五", text(edit, R.id.et_name));
        assertEquals("13912345678", text(edit, R.id.et_phone));
        assertEquals("陕西省 西安市 雁塔区 ", text(edit, R.id.et_address));
        assertEquals("小寨路街道", text(edit, R.id.et_address_detail));
        assertEquals("8号楼2单元", text(edit, R.id.et_address_home));
    }

    @Test
    public void anIncompleteFormIsNotSentAndStreetsWaitForADistrict() {
        AddressActivity a = open(AddressActivity.class, new Intent());
        type(a, R.id.et_name, "王五");
        a.findViewById(R.id.tv_submit).performClick();
        // With only the name typed, submit shows a toast and the screen stays open.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
        a.findViewById(R.id.rl_jiedao).performClick();
        // The street list refuses to open until a region has been picked.
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStreetsAreThoseOfTheRegionShownAndANewRegionClearsTheStreet() {
        AddressActivity a = open(AddressActivity.class, new Intent());
        a.findViewById(R.id.rl_diqu).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        a.findViewById(R.id.rl_diqu).performClick();
        // Cancel on the second picker keeps the region confirmed first. The street then picked
        // still belongs to that region.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        a.findViewById(R.id.rl_jiedao).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("小寨路街道", text(a, R.id.et_address_detail));
        a.findViewById(R.id.rl_diqu).performClick();
        android.view.View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheels are reached from the confirm button: the second child of its grandparent
        // holds them. The third wheel, at index 2, is the district, and value 1 picks its second
        // entry.
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) find(picker, "确定").getParent().getParent()).getChildAt(1);
        ((android.widget.NumberPicker) wheels.getChildAt(2)).setValue(1);
        tap(picker, "确定");
        assertEquals("陕西省 西安市 碑林区 ", text(a, R.id.et_address));
        // Confirming a different region empties the street already chosen.
        assertEquals("", text(a, R.id.et_address_detail));
    }
}
