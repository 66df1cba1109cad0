/*
 * Checks FirebaseLogUtils' lookup of platform codes, and that Log stamps the bundle with the
 * current time.
 */
package com.lannelix.liangchenbufu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseLogUtilsTest {

    @Test
    public void platformCodesAndTimeStamp() {
        assertEquals("TB", FirebaseLogUtils.getPlatform("1"));
        assertEquals("VIPshop", FirebaseLogUtils.getPlatform("4"));
        // Code "3" has no name and gives an empty string, not null.
        assertEquals("", FirebaseLogUtils.getPlatform("3"));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseLogUtils.SENSOR_TIME, "old");
        // Log overwrites the SENSOR_TIME value already in the bundle; the new value must be a
        // four-digit year/month/day, a dash, then hour:minute.
        FirebaseLogUtils.Log(FirebaseLogUtils.Home_Load, bundle);
        assertTrue(bundle.getString(FirebaseLogUtils.SENSOR_TIME).matches("\\d{4}/\\d{2}/\\d{2}-\\d{2}:\\d{2}"));
    }
}
