/*
 * Tests the main activity's tabs and what they lead to. Tab clicks and SWITCH_TAB EventBus posts
 * must leave exactly one fragment visible. Two back presses must exit. Found entries must start
 * their screens. Home recommendations must become new decisions shown on the wheel tab, and wheel
 * spins must appear in the log tab and be deletable there. Server state is checked through
 * askServer, and fragments are found by tags equal to their simple class names.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.ui.main.FoundFragment;
import top.zaltalor.portal.ui.main.HomeFragment;
import top.zaltalor.portal.ui.main.LogFragment;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.ui.main.MyFragment;
import top.zaltalor.portal.ui.main.found.game.GuessLikeActivity;
import top.zaltalor.portal.ui.main.found.game.JokeActivity;
import top.zaltalor.portal.ui.main.found.game.RandomNumActivity;
import top.zaltalor.portal.ui.main.found.game.ThrowCoinActivity;
import top.zaltalor.portal.ui.main.found.game.WheelGameActivity;

public class MainTabsTest extends AppTestBase {

    /** Each tab shows its own fragment alone; SWITCH_TAB checks and shows a tab, other ids and types change nothing. */
    @Test
    public void tabsShowTheirFragmentsAndSwitchTabEventSwitches() {
        MainActivity main = startApp();
        // The list ends on home again, so switching back from the last tab is covered too.
        int[] tabs = {R.id.tab_home, R.id.tab_found, R.id.tab_makedecision, R.id.tab_log, R.id.tab_my, R.id.tab_home};
        Class<?>[] frags = {HomeFragment.class, FoundFragment.class, MakeDecisionFragment.class, LogFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertOnly(main, frags[i]);
        }
        // A SWITCH_TAB post carries the tab id as its third argument and must check and show that
        // tab.
        EventBus.getDefault().post(new MessageEvent("SWITCH_TAB", "切换tab", R.id.tab_log));
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_log)).isChecked());
        assertOnly(main, LogFragment.class);
        // An id that is not a tab and a different message type must both leave the log tab
        // showing.
        EventBus.getDefault().post(new MessageEvent("SWITCH_TAB", "", R.id.list));
        EventBus.getDefault().post(new MessageEvent("OTHER", "", R.id.tab_my));
        idle();
        assertOnly(main, LogFragment.class);
    }

    /** Back once shows the hint and stays; a second press within 2 s clears the activities. */
    @Test
    public void backTwiceExits() {
        MainActivity main = startApp();
        // Both presses are consumed. Only the second, within two seconds of the first, finishes
        // the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    /** A tapped recommendation (a nested item row, then a card) becomes a new decision of the user, shown on the wheel. */
    @Test
    public void homeRecommendationLandsOnWheel() {
        MainActivity main = startApp();
        RecyclerView list = main.findViewById(R.id.list);
        // Waits for the three recommendation groups and for at least one laid-out row, whose
        // nested list holds the item rows.
        waitUntil("recommendations", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        RecyclerView items = list.getChildAt(0).findViewById(R.id.list);
        assertNotNull(findText(list.getChildAt(0), "火锅"));
        long before = myDecisions().size();
        // The second item row of the first group is tapped.
        items.getChildAt(1).findViewById(R.id.root).performClick();
        String title = "今天吃什么";
        assertOnWheel(main, title, before + 1);
        main.findViewById(R.id.tab_home).performClick();
        idle();
        // The second group is scrolled into view, then its card itself is tapped.
        list.scrollToPosition(1);
        idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOnWheel(main, "周末去哪玩", before + 2);
    }

    /** Each Found entry opens its screen. */
    @Test
    public void foundEntriesOpenTheirScreens() {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_found).performClick();
        idle();
        String[] texts = {"猜你喜欢", "随机数", "抛硬币", "指尖轮盘", "讲个笑话"};
        Class<?>[] screens = {GuessLikeActivity.class, RandomNumActivity.class, ThrowCoinActivity.class, WheelGameActivity.class, JokeActivity.class};
        for (int i = 0; i < texts.length; i++) {
            clickText(main.getWindow().getDecorView(), texts[i]);
            // Reading the next started intent also removes it, so each round sees only its own
            // start.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** A spin shows in the log when the tab is shown again; cancel keeps the entry, a confirmed delete removes it here and on the server. */
    @Test
    public void spinShowsInLogAndDeleteRemovesIt() {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_log).performClick();
        RecyclerView list = ((LogFragment) fragment(main, LogFragment.class)).getView().findViewById(R.id.list);
        // The log must start empty so exactly one spin can be counted.
        waitUntil("empty log", () -> logs().isEmpty());
        main.findViewById(R.id.tab_makedecision).performClick();
        // The wheel must have a decision loaded before start is pressed.
        waitUntil("the wheel", () -> MakeDecisionFragment.currentData != null);
        fragment(main, MakeDecisionFragment.class).getView().findViewById(R.id.start).performClick();
        waitUntil("a logged spin", () -> logs().size() == 1);
        String result = logs().getJSONObject(0).getStr("result");
        main.findViewById(R.id.tab_log).performClick();
        waitUntil("the log row", () -> list.getChildCount() == 1);
        // The row shows the drawn result behind a fixed prefix, together with the decision title.
        assertNotNull(findText(list, "选择了" + result));
        assertNotNull(findText(list, MakeDecisionFragment.currentData.getTitle()));
        list.getChildAt(0).performClick();
        // Cancelling the confirm popup keeps the entry on the server.
        clickText(dialogView(), "取消");
        assertEquals(1, logs().size());
        list.getChildAt(0).performClick();
        clickText(dialogView(), "确定");
        waitUntil("row removed", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(logs().isEmpty());
    }

    /**
     * Every fragment in the manager must be visible exactly when its class is the shown one, and
     * the shown one must exist.
     */
    private static void assertOnly(MainActivity main, Class<?> shown) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), f.getClass() == shown, f.isVisible());
        }
        assertNotNull(fragment(main, shown));
    }

    /**
     * Idles first so pending fragment transactions are committed before the tag lookup.
     */
    private static Fragment fragment(MainActivity main, Class<?> cls) {
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /**
     * The wheel fragment must be visible with the expected title loaded and its tab checked. On
     * the server, the count must match and the newest decision must carry the wheel's id and
     * title.
     */
    private static void assertOnWheel(MainActivity main, String title, long count) {
        waitUntil("the wheel", () -> fragment(main, MakeDecisionFragment.class) != null && fragment(main, MakeDecisionFragment.class).isVisible()
                && MakeDecisionFragment.currentData != null && title.equals(MakeDecisionFragment.currentData.getTitle()));
        assertTrue(((RadioButton) main.findViewById(R.id.tab_makedecision)).isChecked());
        waitUntil("the title", () -> findText(fragment(main, MakeDecisionFragment.class).getView(), title) != null);
        JSONArray mine = myDecisions();
        assertEquals(count, mine.size());
        assertEquals(MakeDecisionFragment.currentData.getId(), mine.getJSONObject(0).getLong("id"));
        assertEquals(title, mine.getJSONObject(0).getStr("title"));
    }

    private static JSONArray myDecisions() {
        return askServer(ApiService::sendQueryMyTemplateDataRequest).getJSONArray("data");
    }

    private static JSONArray logs() {
        // An empty filter object asks for the whole log.
        return askServer(s -> ApiService.sendQueryLogDataRequest(new JSONObject(), s)).getJSONArray("data");
    }
}
