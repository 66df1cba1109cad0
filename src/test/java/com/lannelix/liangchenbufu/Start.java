/*
 * Runs the app under Robolectric with the backend server started, opening either AdvActivity or an
 * activity named by the screen property with string extras from the extras property. It then
 * follows the chain of started activities for five simulated seconds, one check per second. Each
 * activity opened is written out twice in target/screens, both files named after its simple class
 * name: its visible texts, one per line, go to NAME.txt, and its whole window drawn into a bitmap
 * goes to NAME.png.
 */
package com.lannelix.liangchenbufu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.liangchenbufu.activity.AdvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: runs the app as a phone would, with the backend stand-in, from the
 * launcher on to MainActivity (or the screen named by -Dscreen=CLASS with -Dextras=key=value,...),
 * and writes each screen's texts and a PNG of its window under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start {

    /**
     * Relative to the working directory. Two screens of the same class write the same two file
     * names, so the later one overwrites the earlier.
     */
    private final File out = new File("target/screens");

    @Test
    public void start() throws Exception {
        BackendServer.start();
        out.mkdirs();
        // An empty value, which is also what an unset property gives, takes the AdvActivity path
        // below.
        String screen = System.getProperty("screen", "");
        Intent intent = new Intent();
        if (screen.isEmpty()) {
            intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AdvActivity.class);
        } else {
            // A name with no dot is taken as a simple class name in the activity package, so
            // "MainActivity" becomes com.lannelix.liangchenbufu.activity.MainActivity. A dotted
            // name is used as given.
            String name = screen.contains(".") ? screen : "com.lannelix.liangchenbufu.activity." + screen;
            intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName(name));
            // For extras "a=1,b=x=y" the extras are a="1" and b="x=y", since a split limit of 2
            // keeps later equals signs in the value. A pair with no "=", such as the single empty
            // string an unset property gives, is skipped. Every value is put as a String.
            for (String pair : System.getProperty("extras", "").split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        Activity activity = open(intent);
        // Each round idles one second, then asks only the activity opened last for a start. A
        // chain of starts is followed for at most five hops. A round with no start, or with an
        // implicit intent that has no component, opens nothing.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = open(next);
            }
        }
    }

    /**
     * Needs an intent with an explicit component, because the class is read from it. The start
     * method passes only such intents.
     */
    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        String name = type.getSimpleName();
        try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            writeTexts(root, texts);
        }
        // Bitmap.createBitmap rejects a width or height of 0, so a window not yet laid out still
        // gets a 1x1 picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen: " + name + " -> " + new File(out, name + ".png"));
        return activity;
    }

    /**
     * Walks the tree depth first in child order. Anything not VISIBLE is skipped together with its
     * whole subtree, so text under an INVISIBLE parent is left out too. Empty texts are skipped.
     * Buttons and edit fields are TextViews, so their texts are written as well.
     */
    private static void writeTexts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
