package com.welbelia.hongkong.wheelock.savannah;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter.RecycleViewHolder;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.StartActivity;
import com.welbelia.mtr.shops.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the program as a device does (splash, then home) and follows the pages it opens. */
public final class ShellPages {
    private ShellPages() {
    }

    /** The splash, its delay, then the home it opens, with the tiles shown. */
    public static ActivityController<MainActivity> home() throws Exception {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        idle(2100);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        final RecyclerView tiles = main.get().findViewById(R.id.main_recycleview);
        until(() -> tiles.getAdapter() != null);
        layout(tiles);
        return main;
    }

    /** Lays the list out tall enough for all its rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    /** The first view of the class among root and its descendants, or null. */
    public static <T extends View> T first(View root, Class<T> c) {
        if (c.isInstance(root)) return c.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T v = first(g.getChildAt(i), c);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view among root's descendants showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static void clickTile(MainActivity main, int position) {
        RecyclerView tiles = main.findViewById(R.id.main_recycleview);
        ((RecycleViewHolder) tiles.findViewHolderForAdapterPosition(position)).getLl_root().performClick();
        idle(0);
    }

    /** The next activity the app started (any caller), or fails. */
    public static Intent next() {
        Intent i = nextOrNull();
        if (i == null) throw new AssertionError("no activity started");
        return i;
    }

    /** As next(), null when nothing was started; the system's permission requests are passed over. */
    public static Intent nextOrNull() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** The class names of all activities started since the last look. */
    public static java.util.List<String> startedNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent i = nextOrNull(); i != null; i = nextOrNull())
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        return names;
    }

    public static String nextName() {
        return next().getComponent().getClassName();
    }

    /** Opens the page the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> page = Robolectric.buildActivity(c, intent).setup();
        idle(0);
        return page;
    }

    public static void assertOpens(Class<?> page) throws Exception {
        Intent i = next();
        assertEquals(page.getName(), i.getComponent().getClassName());
        open(i);
    }

    public static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for the given virtual time (also past click debouncing). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
