package com.lannelix.liangchenbufu;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Where a finger reaches a window's controls: each one's size, place and what a tap on it lands on. */
public final class Reach {
    private Reach() {
    }

    /** The controls (a click listener, a field, a check) that the window shows and that take a tap. */
    public static List<View> controls(View root) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if ((v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton) && v.isClickable()) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    /** What is wrong with each control: no size, off the window, or a tap on its middle landing elsewhere. */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        for (View v : controls(root)) {
            String fault = fault(root, v);
            if (fault != null) faults.add(name(v) + ": " + fault);
        }
        return faults;
    }

    /** null when the control is drawn with a size where a finger finds it (or lies in a list or pager a finger scrolls to). */
    public static String fault(View root, View v) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) return "0 px (" + v.getWidth() + "x" + v.getHeight() + ")";
        Rect shown = new Rect();
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View list = (View) p;
            if (scroller(list) && (list.canScrollVertically(1) || list.canScrollVertically(-1))) {
                list.getGlobalVisibleRect(shown);
                if (shown.height() * 4 < root.getHeight()) return "in a list squeezed to " + shown.height() + " px";
                break;
            }
        }
        if (!v.getGlobalVisibleRect(shown) || shown.width() * 2 < v.getWidth() && shown.height() * 2 < v.getHeight()
                || !shown.intersect(0, 0, root.getWidth(), root.getHeight())) {
            return scrolls(v) ? null : "off the screen at " + place(v);
        }
        View hit = hit(root, shown.centerX(), shown.centerY());
        for (View p = hit; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == v) return null;
        }
        return "a tap lands on " + (hit == null ? "nothing" : name(hit));
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (scroller((View) p)) return true;
        }
        return false;
    }

    private static boolean scroller(View v) {
        return v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                || v instanceof RecyclerView || v instanceof ViewPager || v instanceof WebView
                || v instanceof android.support.v4.widget.NestedScrollView;
    }

    /** The view that takes a tap at the window's point x, y: the topmost one there that handles touches. */
    public static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            List<View> order = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) order.add(g.getChildAt(i));
            order.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
            for (int i = order.size() - 1; i >= 0; i--) {
                View found = hit(order.get(i), x, y);
                if (found != null) return found;
            }
        }
        boolean takes = v.isClickable() || v.isLongClickable() || scroller(v) || v instanceof EditText;
        return takes ? v : null;
    }

    public static String name(View v) {
        String id = v.getId() > 0 ? safeId(v) : v.getClass().getSimpleName();
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return id + text;
    }

    public static String place(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return "[" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
    }

    private static String safeId(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}
