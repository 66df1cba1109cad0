/*
 * Walks the app by taps from the splash screen on a 360 by 740 dp xhdpi phone with native
 * graphics, passing the five tabs, the two sign-in steps and the mine tab once signed in. On each
 * screen, check collects whatever Reach.faults reports into the faults list instead of failing at
 * the first fault. next follows the intent a screen starts and opens it, and the static open lets
 * pending work run for half a second first. The single assertion at the end compares the joined
 * faults with an empty string, so one run lists every fault together with the screen it came from.
 */
package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.Reach;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The walk from the start by touch on a phone of 360 by 740 dp: on each screen it passes (the splash, the five
 * tabs, the sign-in and the mine tab signed in), every control has a size, lies on the screen and takes a tap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest extends ScreenTestBase {
    /**
     * Each entry carries its screen label, such as "tab 2: …", so the final message tells where
     * the fault was found.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachControlOnTheWayInFromTheStartHasASizeOnTheScreenAndTakesATap() throws Exception {
        Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), AdvActivity.class));
        check(splash, "splash");
        touch(splash.findViewById(R.id.adv_text));
        Activity main = next(splash);
        // tabs and answers pair by index. After tapping tabs[i], the walk waits until answers[i]
        // shows in the window, so each tab's content has loaded before it is checked.
        int[] tabs = {R.id.tab_home, R.id.tab_sort, R.id.tab_vip, R.id.tab_video, R.id.tab_mine};
        String[] answers = {"新人必看", "优衣库", "查看更多", "三分钟学会领券下单", "请先登录"};
        for (int i = 0; i < tabs.length; i++) {
            touch(main.findViewById(tabs[i]));
            // window and answer are copied into fresh locals on each pass because the lambda given
            // to waitFor can capture only effectively final variables.
            View window = main.getWindow().getDecorView();
            String answer = answers[i];
            waitFor(() -> find(window, answer) != null);
            check(main, "tab " + i);
        }
        touch(main.findViewById(R.id.rl_personal_top));
        // Tapping the personal header leads through one screen in between before the phone-number
        // screen, hence the two next calls.
        Activity phone = next(next(main));
        check(phone, "sign-in");
        ((TextView) phone.findViewById(R.id.et_phone)).setText("13800138000");
        touch(phone.findViewById(R.id.tv_next));
        Activity code = next(phone);
        check(code, "sign-in code");
        ((TextView) code.findViewById(R.id.et_Code)).setText("1234");
        touch(code.findViewById(R.id.tv_next));
        // Sign-in counts as finished once SPUtil holds a true islogin flag. The false default
        // covers the time before the flag is written.
        waitFor(() -> Boolean.TRUE.equals(SPUtil.get(code, "islogin", false)));
        // A new main screen is opened after sign-in so the mine tab is built in the signed-in
        // state. The prompt "请先登录" vanishing confirms it.
        Activity mine = open(new Intent(code, main.getClass()));
        touch(mine.findViewById(R.id.tab_mine));
        waitFor(() -> find(mine.getWindow().getDecorView(), "请先登录") == null);
        check(mine, "mine signed in");
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Takes the activity class from the intent's component name so the base open(type, intent) can
     * build it. It then runs the main looper for 500 ms, so work posted with a delay of up to that
     * long has run before the screen is used.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = open(type, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    /** The screen that the given one starts (not a permission request), opened as the phone opens it. */
    private static Activity next(Activity from) throws Exception {
        // The one-element array lets the lambda keep the intent it polled. Intents without a
        // component are consumed and passed over while the wait polls again.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return open(started[0]);
    }

    private void check(Activity screen, String where) {
        // Lets 200 ms of posted main-thread work run so layout has settled before the faults are
        // gathered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (String fault : Reach.faults(screen.getWindow().getDecorView())) faults.add(where + ": " + fault);
    }
}
