/*
 * Builds an intent with MyIntentBuilder from only an empty IM number and a title, and checks its
 * target class and extras.
 */
package com.lannelix.liangchenbufu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.lannelix.liangchenbufu.activity.KeFuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyIntentBuilderTest {

    /** No target opens KeFuActivity; an empty IM number is left out, the title goes along. */
    @Test
    public void defaultsToKeFuScreen() {
        Intent intent = new MyIntentBuilder(RuntimeEnvironment.getApplication())
                .setServiceIMNumber("").setTitleName("客服").build();
        // With no target set, the component must be KeFuActivity.
        assertEquals(KeFuActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("extra_service_im_number"));
        assertEquals("客服", intent.getStringExtra("extra_title_name"));
        // The default passed here is true, so the assertion holds only if the builder puts
        // extra_show_nick as false explicitly.
        assertFalse(intent.getBooleanExtra("extra_show_nick", true));
    }
}
