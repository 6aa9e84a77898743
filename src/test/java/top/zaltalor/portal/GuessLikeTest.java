/*
 * Tests the guess-like card screen against the server reached through askServer. open fetches page
 * 1, at most 20 guesses, to learn the expected card order, then waits for the first card. The
 * tests drive the slide panel with single-pointer swipes and taps and compare the top card's title
 * with that order. They also read the user's decision titles back from the server, newest first,
 * to count what was added. open must run first in each test, since it sets the three fields.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.ui.main.found.game.GuessLikeActivity;
import top.zaltalor.portal.view.card.CardSlidePanel;

/** Guess-like cards (GuessLikeActivity, CardSlidePanel, MakeDecisionCardAdapter). */
public class GuessLikeTest extends AppTestBase {
    /**
     * Set by open and reused by the helpers within one test.
     */
    private GuessLikeActivity screen;
    private CardSlidePanel panel;
    private List<String> guesses;

    /** The first card is the first guess; like and a right swipe add once each and move on, the rest only move on. */
    @Test
    public void likeAndRightSwipeAddOnceLeftSwipeAndUnlikeSkip() {
        open();
        assertEquals(guesses.get(0), topTitle());
        // The count before any action, so later checks measure what this test added.
        int mine = mine().size();
        screen.findViewById(R.id.found_like).performClick();
        settle();
        assertEquals(guesses.get(1), topTitle());
        // Adding happens asynchronously, so the server list is polled until it grows.
        waitUntil("like added", () -> mine().size() > mine);
        // Half the panel width to the right is far enough to count as a like.
        swipe(panel.getWidth() / 2);
        assertEquals(guesses.get(2), topTitle());
        waitUntil("swipe added", () -> mine().size() > mine + 1);
        // Newest first, so the swiped guess 1 comes before the liked guess 0.
        assertEquals(guesses.get(1), mine().get(0));
        assertEquals(guesses.get(0), mine().get(1));
        // An eighth of the width is too short and the card springs back to zero translation.
        swipe(panel.getWidth() / 8);
        assertEquals("short drag springs back", guesses.get(2), topTitle());
        assertEquals(0f, top().getTranslationX(), 0.5f);
        swipe(-panel.getWidth() / 2);
        assertEquals(guesses.get(3), topTitle());
        screen.findViewById(R.id.found_unlike).performClick();
        settle();
        assertEquals(guesses.get(4), topTitle());
        List<String> after = mine();
        // The left swipe and the unlike added nothing beyond the two likes.
        assertEquals(mine + 2, after.size());
        assertEquals(guesses.get(1), after.get(0));
    }

    /** Tapping the top card adds it and lands it on the wheel; this screen closes. */
    @Test
    public void tapAddsAndShowsOnWheel() {
        open();
        // Skipping card 0 leaves guess 1 on top for the tap.
        swipe(-panel.getWidth() / 2);
        int mine = mine().size();
        // A tap on the card with no movement between down and up.
        tapAt(panel.getWidth() / 2f, panel.getHeight() / 3f);
        waitUntil("wheel data", () -> MakeDecisionFragment.currentData != null);
        assertEquals(guesses.get(1), MakeDecisionFragment.currentData.getTitle());
        assertTrue(screen.isFinishing());
        List<String> after = mine();
        assertEquals(mine + 1, after.size());
        assertEquals(guesses.get(1), after.get(0));
    }

    /** Page 2 (empty with the seed) is asked for when the card five from the end leaves; then the cards run out. */
    @Test
    public void nextPageFetchedAheadAndShortListRunsOut() {
        // Example with n = 20: fifteen skips bring card 15, five from the end, to the top.
        // Skipping it requests page 2, which is empty, so the no-more toast appears and cards 16
        // to 19 remain.
        open();
        int n = guesses.size();
        assertTrue("seed holds at least 5 guesses", n >= 5);
        ShadowToast.reset();
        for (int i = 0; i < n - 5; i++) {
            screen.findViewById(R.id.found_unlike).performClick();
            settle();
        }
        // No toast may appear before the card five from the end leaves.
        assertNull(ShadowToast.getLatestToast());
        screen.findViewById(R.id.found_unlike).performClick();
        settle();
        assertToast("没有更多了");
        for (int i = n - 4; i < n; i++) {
            assertEquals(guesses.get(i), topTitle());
            screen.findViewById(R.id.found_unlike).performClick();
            settle();
        }
        // Once the cards are used up, a like and a tap do nothing: the screen stays open and no
        // decision is added.
        assertFalse(top().isShown());
        int mine = mine().size();
        screen.findViewById(R.id.found_like).performClick();
        tapAt(panel.getWidth() / 2f, panel.getHeight() / 3f);
        settle();
        assertFalse(screen.isFinishing());
        assertEquals(mine, mine().size());
    }

    private void open() {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_found).performClick();
        idle();
        main.findViewById(R.id.guess_like).performClick();
        screen = next(GuessLikeActivity.class);
        panel = screen.findViewById(R.id.image_slide_panel);
        guesses = titles(askServer(s -> ApiService.sendQueryGuessLikeByPageRequest(
                new JSONObject().set("page", 1).set("pageSize", 20), s)).getJSONObject("data").getJSONArray("data"));
        // The screen loads its cards asynchronously, so the test waits until the top card shows
        // the first guess.
        waitUntil("first card", () -> top().isShown() && guesses.get(0).equals(topTitle()));
    }

    /**
     * The last child is drawn on top, so it is the current card.
     */
    private View top() {
        return panel.getChildAt(panel.getChildCount() - 1);
    }

    private String topTitle() {
        return ((TextView) top().findViewById(R.id.title)).getText().toString();
    }

    /**
     * Three hundred milliseconds let a card fly off or spring back.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Starts at the panel's center, a third of the way down, and moves in two halves of dx, 10 ms
     * apart, before lifting.
     */
    private void swipe(int dx) {
        float x = panel.getWidth() / 2f, y = panel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        send(t, MotionEvent.ACTION_DOWN, x, y);
        send(t + 10, MotionEvent.ACTION_MOVE, x + dx / 2f, y);
        send(t + 20, MotionEvent.ACTION_MOVE, x + dx, y);
        send(t + 30, MotionEvent.ACTION_UP, x + dx, y);
        settle();
    }

    /**
     * Fifty milliseconds between down and up with no move, so the panel treats it as a tap.
     */
    private void tapAt(float x, float y) {
        long t = SystemClock.uptimeMillis();
        send(t, MotionEvent.ACTION_DOWN, x, y);
        send(t + 50, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * A single-pointer event dispatched to the panel, then recycled.
     */
    private void send(long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        panel.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Titles of the user's decisions on the server, newest first. */
    private static List<String> mine() {
        return titles(askServer(ApiService::sendQueryMyTemplateDataRequest).getJSONArray("data"));
    }

    /**
     * Reads the "title" string of every entry in order.
     */
    private static List<String> titles(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i).getStr("title"));
        }
        return out;
    }
}
