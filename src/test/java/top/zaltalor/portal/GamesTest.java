/*
 * Drives the game screens reached from the Found tab through their real views under Robolectric,
 * using the helpers inherited from AppTestBase. Each test reaches its screen through open, which
 * starts the main activity, switches to the Found tab and clicks one entry. The tests then act
 * through clicks, the settings popup, hand-built multi-pointer touch events and shadowed countdown
 * timers. They read results back from chip views, toasts, dialogs, the clipboard and a Canvas that
 * records drawn text. The fingerPicker steps share one screen and one timer field, so their order
 * matters.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.ui.main.found.game.JokeActivity;
import top.zaltalor.portal.ui.main.found.game.RandomNumActivity;
import top.zaltalor.portal.ui.main.found.game.ThrowCoinActivity;
import top.zaltalor.portal.ui.main.found.game.WheelGameActivity;
import top.zaltalor.portal.util.PhysicsAnimation;

/** Random numbers, coin toss, finger picker and joke screen, from the Found tab. */
public class GamesTest extends AppTestBase {

    /**
     * Returns the activity that the entry click started, relying on next(cls) to hand back the
     * started screen of that class.
     */
    private <T extends Activity> T open(int entry, Class<T> cls) {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_found).performClick();
        idle();
        main.findViewById(entry).performClick();
        return next(cls);
    }

    /**
     * Parses every child of the container as an integer. An empty container gives an empty list,
     * and a child whose text is not a number throws NumberFormatException.
     */
    private static List<Integer> chips(Activity a) {
        ViewGroup c = a.findViewById(R.id.container);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < c.getChildCount(); i++) {
            out.add(Integer.valueOf(((TextView) c.getChildAt(i)).getText().toString()));
        }
        return out;
    }

    /**
     * countMinMax must hold at least three strings, filled in as count, min, max. The switch is
     * tapped only when its state differs, because a tap flips it. The closing assert requires
     * confirm to accept every given value, blanks and min above max included.
     */
    private static void settings(Activity a, boolean repeat, String... countMinMax) {
        a.findViewById(R.id.setting).performClick();
        idle();
        View d = dialogView();
        int[] ids = {R.id.count, R.id.min, R.id.max};
        for (int i = 0; i < 3; i++) {
            ((EditText) d.findViewById(ids[i])).setText(countMinMax[i]);
        }
        SwitchButton sw = d.findViewById(R.id.allowrepeated_switch);
        if (sw.isChecked() != repeat) {
            tap(sw);
        }
        d.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * max is exclusive. With size 5, min 3, max 8 and distinct, the only passing list is the five
     * values 3 to 7 in some order. The list text is the assert message so a failure shows the
     * drawn numbers.
     */
    private static void assertChips(Activity a, int size, int min, int max, boolean distinct) {
        List<Integer> nums = chips(a);
        assertTrue(nums.toString(), nums.size() == size && nums.stream().allMatch(n -> n >= min && n < max)
                && (!distinct || new HashSet<>(nums).size() == size));
    }

    /** Random numbers: default draw, settings, no repeats, blank defaults, min not below max, copy. */
    @Test
    public void randomNumbers() {
        RandomNumActivity a = open(R.id.random_num, RandomNumActivity.class);
        a.findViewById(R.id.generator).performClick();
        idle();
        // With no settings changed, a draw gives six numbers from 0 to 99 with repeats allowed.
        assertChips(a, 6, 0, 100, false);
        settings(a, false, "5", "3", "8");
        assertChips(a, 5, 3, 8, true);
        // Nine distinct numbers are asked from the five values 3 to 7, so the count is capped at
        // five.
        settings(a, false, "9", "3", "8");
        assertChips(a, 5, 3, 8, true);
        // With repeats on, seven numbers are drawn from only 1 and 2.
        settings(a, true, "7", "1", "3");
        assertChips(a, 7, 1, 3, false);
        // Blank fields fall back to a count of 1 and the range 0 to 100.
        settings(a, true, "", "", "");
        assertChips(a, 1, 0, 100, false);
        // A min of 50 not below the max of 20 is reset to 0, giving four distinct numbers from 0
        // to 19.
        settings(a, false, "4", "50", "20");
        assertChips(a, 4, 0, 20, true);
        settings(a, true, "3", "0", "100");
        a.findViewById(R.id.container).performClick();
        assertToast("已复制");
        ClipboardManager cb = a.getSystemService(ClipboardManager.class);
        // The clip must equal List.toString of the chips, for example "[12, 7, 40]".
        assertEquals(chips(a).toString(), cb.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    /** Coin: each toss flies, lands where it started on one face and the popup names that face. */
    @Test
    public void coinTossLandsOnOneFace() {
        ThrowCoinActivity a = open(R.id.throw_coin, ThrowCoinActivity.class);
        ImageView coin = a.findViewById(R.id.coinImageView);
        // a cancelled toss stops flipping too
        PhysicsAnimation toss = new PhysicsAnimation(coin);
        toss.startAnimation();
        toss.cancelAnimation();
        assertFalse(toss.getObjectAnimatorRotDown().isRunning());
        // The resting height is read before any toss, so each landing can be compared with it.
        float y = coin.getY();
        for (int i = 0; i < 2; i++) {
            // Clearing earlier dialogs makes dialogView return this toss's popup.
            ShadowDialog.reset();
            a.findViewById(R.id.generator).performClick();
            // Three seconds of main-looper time let the toss finish and its popup appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(y, coin.getY(), 1f);
            View d = dialogView();
            boolean up = findText(d, "正面") != null;
            assertTrue(up || findText(d, "反面") != null);
            // The coin's final image must be the resource for the face the popup names.
            assertEquals(up ? R.mipmap.coin_up : R.mipmap.coin_down, shadowOf(coin.getDrawable()).getCreatedFromResId());
            // The popup is closed before the next toss.
            clickText(d, "确定");
        }
    }

    /**
     * ids lists every pointer in the event, including one that is going up. index is packed into
     * the action's pointer-index bits to pick which of them goes down or up. Each id gets its own
     * x, 100 + 200 * id, so ids 0, 1 and 2 sit at 100, 300 and 500.
     */
    private static void touch(View v, int action, int index, int... ids) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 200 * ids[i];
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The event is recycled right after dispatch, and idle then runs any work the view posted.
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /**
     * Reads the private countDownTimer field by reflection. Callers read it again after each
     * restart, because the screen replaces the timer object.
     */
    private static CountDownTimer timer(WheelGameActivity a) {
        return (CountDownTimer) field(a, "countDownTimer");
    }

    /**
     * Only the four-argument String drawText overload is recorded, as "text@x" with x truncated,
     * so labels drawn at the same spot compare equal.
     */
    private static List<String> drawn(View v) {
        List<String> out = new ArrayList<>();
        v.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text + "@" + (int) x);
            }
        });
        return out;
    }

    /** Finger picker: two fingers start the countdown, "0" or the finish picks one of them, lifting restarts it. */
    @Test
    public void fingerPicker() {
        WheelGameActivity a = open(R.id.wheel_game, WheelGameActivity.class);
        // Frame callbacks are paused before any touch, so frame-driven animation does not run
        // between steps.
        ShadowChoreographer.setPaused(true);
        clickText(dialogView(), "我知道了");
        View v = a.findViewById(R.id.thumbWheelView);
        TextView time = a.findViewById(R.id.time);
        // One finger alone must not start the countdown.
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        assertFalse(shadowOf(timer(a)).hasStarted());
        touch(v, MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1);
        touch(v, MotionEvent.ACTION_POINTER_DOWN, 2, 0, 1, 2);
        // Lifting id 0 leaves ids 1 and 2, and two fingers are enough for the timer to be running.
        touch(v, MotionEvent.ACTION_POINTER_UP, 0, 0, 1, 2);
        CountDownTimer t = timer(a);
        assertTrue(shadowOf(t).hasStarted());
        // A tick with 5000 ms left shows "5", the remaining seconds.
        shadowOf(t).invokeTick(5000);
        assertEquals("5", time.getText().toString());
        List<String> before = drawn(v);
        Set<String> picked = new HashSet<>();
        // Rounds repeat until both remaining fingers have been picked at least once. The cap of 60
        // stops the loop if the pick keeps landing on one finger.
        for (int i = 0; i < 60 && picked.size() < 2; i++) {
            // A tick under a second, 900 ms, already makes the pick and hides the countdown.
            shadowOf(timer(a)).invokeTick(900);
            assertEquals(View.GONE, time.getVisibility());
            // The digits of the toast plus the label suffix give the label prefix of the picked
            // finger.
            String who = toastText().replaceAll("\\D", "") + "号";
            List<String> after = drawn(v);
            assertEquals(1, after.size());
            // The one label left must be one drawn before the pick, at the same x, and must belong
            // to the picked finger.
            assertTrue(before + " " + after, before.contains(after.get(0)) && after.get(0).startsWith(who));
            picked.add(who);
            t = timer(a);
            // Finger 0 goes down and up again, which must restart with a new timer and show both
            // remaining labels again.
            touch(v, MotionEvent.ACTION_POINTER_DOWN, 0, 0, 1, 2);
            touch(v, MotionEvent.ACTION_POINTER_UP, 0, 0, 1, 2);
            assertNotSame(t, timer(a));
            assertTrue(shadowOf(timer(a)).hasStarted());
            assertEquals(2, drawn(v).size());
        }
        assertEquals(2, picked.size());
        // Lifting id 1 leaves one finger, which stops the countdown and hides the time.
        touch(v, MotionEvent.ACTION_POINTER_UP, 1, 1, 2);
        assertFalse(shadowOf(timer(a)).hasStarted());
        assertEquals(View.GONE, time.getVisibility());
        touch(v, MotionEvent.ACTION_UP, 0, 1);
        // With the last finger up, the view's animator field is cleared.
        assertNull(field(v, "animator"));

        // the last tick still a second out: the finish picks
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch(v, MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1);
        // A tick at exactly 1000 ms still shows "1" and does not pick.
        shadowOf(timer(a)).invokeTick(1000);
        assertEquals("1", time.getText().toString());
        // Clearing old toasts makes toastText read the toast from the finish.
        ShadowToast.reset();
        shadowOf(timer(a)).invokeFinish();
        assertTrue(toastText().startsWith("恭喜"));
        assertEquals(1, drawn(v).size());

        // a cancelled gesture lets every finger go
        touch(v, MotionEvent.ACTION_CANCEL, 0, 0, 1);
        assertFalse(shadowOf(timer(a)).hasStarted());
        assertTrue(drawn(v).isEmpty());
        assertNull(field(v, "animator"));

        // closing the screen stops a running countdown
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch(v, MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1);
        CountDownTimer running = timer(a);
        a.findViewById(R.id.back).performClick();
        // The last controller in the base class list belongs to this screen and is taken through
        // pause, stop and destroy, which must stop the running countdown.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        assertFalse(shadowOf(running).hasStarted());
        assertNull(field(v, "animator"));
    }

    /** Joke screen opens from Found and back closes it. */
    @Test
    public void jokeOpensAndBackCloses() {
        JokeActivity a = open(R.id.joke, JokeActivity.class);
        // The screen's title text must be present in its window.
        assertTrue(findText(a.getWindow().getDecorView(), "讲个笑话") != null);
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
