/*
 * Base class for Robolectric tests that drive the app the way a user does. Before each test it
 * starts StubServer and clears the state that survives between tests: the cached user,
 * MakeDecisionFragment.currentData and the shadow player's media. After each test it destroys
 * every activity it launched, newest first, clears NavigationController and resets the Rx hooks.
 * The helpers launch activities and follow the intents the app starts, and they poll the main
 * looper until a condition holds. They can also hold back network work scheduled on the IO
 * scheduler, query the server directly, find text on screen and send real touches.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.hutool.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import rx.Subscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.stub.server.StubServer;

/** Starts the stand-in server, runs the app from its launcher and drives it the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Each controller made by launch is kept here so closeActivities can tear it down.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        StubServer.startForTests();
        // Static state outlives a test in the same JVM; clearing it keeps one test's user or
        // chosen decision from reaching the next.
        UserManager.getUserManager().clearCacheUser();
        MakeDecisionFragment.currentData = null;
        // the wheel's MediaPlayer.create(R.raw.music): the shadow player knows only registered media
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://top.zaltalor.makedecision/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void closeActivities() {
        // Newest first, so screens are taken down in the reverse of the order they were opened.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app itself
            }
        }
        // NavigationController's list is static; clearing it keeps the activities of this test out
        // of the next one.
        NavigationController.getInstance().clear();
        idle();
        // Removes any hook left by holdRequests that the test never released.
        RxJavaHooks.reset();
    }

    /** Keeps every request the app sends from going out until release. */
    protected static TestScheduler holdRequests() {
        TestScheduler held = new TestScheduler();
        // Every IO scheduler lookup now returns held, whose virtual clock does not advance, so
        // scheduled requests wait until triggerActions.
        RxJavaHooks.setOnIOScheduler(s -> held);
        return held;
    }

    /** Sends the held requests, in the order the app made them. */
    protected static void release(TestScheduler held) {
        // The hook is removed first, so requests made while the held ones complete go to the real
        // IO scheduler instead of waiting forever.
        RxJavaHooks.reset();
        held.triggerActions();
    }

    /**
     * Reads a private field declared on the object's own class; fields inherited from a superclass
     * are not found, and any failure becomes an AssertionError.
     */
    protected static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Launcher -> protocol dialog -> agree -> login -> MainActivity. */
    protected MainActivity startApp() {
        SplashActivity splash = launch(SplashActivity.class, null);
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertNotNull("protocol dialog", protocol);
        // Agreeing on the dialog lets the app go on until it starts MainActivity, which next waits
        // for.
        protocol.findViewById(R.id.ok).performClick();
        return next(MainActivity.class);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        // setup runs the activity through create, start, resume and becoming visible.
        T a = c.setup().get();
        idle();
        return a;
    }

    /** Waits for the app to start cls, then runs that activity. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + cls.getSimpleName(), () -> {
            // getNextStartedActivity hands out each started intent once, so intents for other
            // classes seen while waiting are consumed and lost.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        // The captured intent is passed on, so any extras the app put in it reach the new
        // activity.
        return launch(cls, started[0]);
    }

    protected static void idle() {
        // Runs every task due now on the paused main looper, including answers that network
        // threads have posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls, letting the main looper run, until cond holds (network answers arrive on the main thread). */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        // Wall-clock deadline of 30 seconds, since the answers come from real background threads.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // The sleep gives background threads time to post their work before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Asks the server directly, past the screens; returns the whole answer, failing on a refusal. */
    protected static JSONObject askServer(Consumer<Subscriber<JSONObject>> call) {
        // Holds whichever of onNext or onError arrives; waitUntil returns as soon as either one is
        // set.
        Object[] out = new Object[1];
        call.accept(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                out[0] = e;
            }

            @Override
            public void onNext(JSONObject answer) {
                out[0] = answer;
            }
        });
        waitUntil("the server's answer", () -> out[0] != null);
        if (out[0] instanceof Throwable) {
            throw new AssertionError((Throwable) out[0]);
        }
        return (JSONObject) out[0];
    }

    /** The visible view that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        // Depth-first, in child order, so the first matching view wins. isShown also requires
        // every ancestor to be visible.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickText(View root, String text) {
        TextView v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        idle();
    }

    protected static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // The decor view lets findText and clickText search the dialog's whole window.
        return d.getWindow().getDecorView();
    }

    protected static String toastText() {
        waitUntil("a tooltip", () -> ShadowToast.getLatestToast() != null);
        // Reads the message from the custom toast view's tv_message_toast text, not from the
        // toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message_toast)).getText().toString();
    }

    protected static void assertToast(String expected) {
        assertEquals(expected, toastText());
    }

    /** A finger tap: SwitchButton and the card panel react to touches, not performClick. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // dispatchTouchEvent takes coordinates local to v, so this is its centre.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // Same point with no move in between, so the card panel never starts a drag and the touch
        // reaches the card's own click listener.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Runs the click that the view posts on ACTION_UP.
        idle();
    }
}
