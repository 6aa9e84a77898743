/*
 * Exercises the template center in its two modes: opened from the My tab it lists the common
 * templates and offers search, and opened from the wheel's title it lists the user's own decisions
 * without search. Tests reach the list fragments through the support FragmentManager, read titles
 * straight from each list's adapter data and find rows by their shown title. center() sets the
 * main field, which later lookups of the wheel fragment use. Paging and searching are
 * asynchronous, so tests poll with waitUntil and step the main looper's clock forward.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.ui.main.found.HotTemplateFragment;
import top.zaltalor.portal.ui.main.found.MyTemplateFragment;
import top.zaltalor.portal.ui.main.found.TemplateCenterActivity;

/** The template center's common and own lists. */
public class TemplateCenterTest extends AppTestBase {

    /** The common page lists the hot templates, loads the next page, searches by title and label, resets. */
    @Test
    public void commonListPagesAndSearches() {
        TemplateCenterActivity c = center(true);
        assertEquals(View.VISIBLE, c.findViewById(R.id.search).getVisibility());
        HotTemplateFragment hot = frag(c, HotTemplateFragment.class);
        // All seven common templates in server order; the same list is expected again after a
        // reset.
        List<String> all = Arrays.asList("今天吃什么", "周末去哪玩", "晚上看什么电影", "今天喝什么", "今天做什么运动", "谁去拿外卖", "这个要不要买");
        waitTitles(hot, all);
        // autoLoadMore asks for the next page; each poll advances the looper by 100 ms so the
        // refresh animation can run, until the end-of-list footer text appears.
        hot.refreshLayout.autoLoadMore();
        waitUntil("no more data", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return findText(hot.getView(), "没有更多数据了") != null;
        });
        // The extra page adds nothing, so the list still holds the same seven titles.
        assertEquals(all, titles(hot));

        // The title filter keeps only the titles that contain the typed text.
        search(c, "今天");
        waitTitles(hot, Arrays.asList("今天吃什么", "今天喝什么", "今天做什么运动"));
        // A filtered load shows the load-more footer again, so a new search clears the end-of-list
        // state.
        assertNotNull(findText(hot.getView(), "上拉加载更多"));
        // Title and label combine, so only items matching both remain.
        search(c, "今天", "运动");
        waitTitles(hot, Arrays.asList("今天做什么运动"));
        // Labels toggle and the dialog keeps its earlier choices, so the result here depends on
        // what the previous search selected.
        search(c, "", "运动", "娱乐");
        waitTitles(hot, Arrays.asList("周末去哪玩", "晚上看什么电影"));

        // Opening the dialog while the list is still moving would start a search the list ignores,
        // as waitAtRest explains.
        waitAtRest(hot);
        c.findViewById(R.id.search).performClick();
        clickText(dialogView(), "重置");
        waitTitles(hot, all);
        // Reset also empties the title field of the dialog.
        assertEquals("", ((EditText) dialogView().findViewById(R.id.title)).getText().toString());
    }

    /** Tapping a common template adds it to the user's decisions, shows it on the wheel and closes the center. */
    @Test
    public void commonTapLandsOnWheel() {
        TemplateCenterActivity c = center(true);
        HotTemplateFragment hot = frag(c, HotTemplateFragment.class);
        // Seven rows means the first page has loaded.
        waitUntil("list", () -> titles(hot).size() == 7);
        tapRow(hot, "晚上看什么电影", R.id.root);
        waitUntil("center closes", c::isFinishing);
        ZjdUserTemplateEntity cur = MakeDecisionFragment.currentData;
        assertEquals("晚上看什么电影", cur.getTitle());
        // The user's new decision keeps the common template's id, which is 3 in the seed, and its
        // four items.
        assertEquals(Long.valueOf(3), cur.getTemplateId());
        assertEquals(4, cur.getZjdTemplateItemList().size());
        waitUntil("wheel title", () -> "晚上看什么电影".equals(wheelTitle()));
    }

    /** The own page lists the decisions, a tap shows one on the wheel. */
    @Test
    public void mineListsAndTapsToWheel() {
        TemplateCenterActivity c = center(false);
        assertEquals(View.GONE, c.findViewById(R.id.search).getVisibility());
        MyTemplateFragment my = frag(c, MyTemplateFragment.class);
        // The user starts with three decisions, in this order.
        waitTitles(my, Arrays.asList("今天吃什么", "周末去哪玩", "谁去拿外卖"));

        tapRow(my, "周末去哪玩", R.id.root);
        // Here finishing is checked right after the tap's idle, with no wait.
        assertTrue(c.isFinishing());
        assertEquals("周末去哪玩", MakeDecisionFragment.currentData.getTitle());
        waitUntil("wheel title", () -> "周末去哪玩".equals(wheelTitle()));
    }

    /** After a confirmation, deleting another decision leaves the wheel, deleting the current one makes it load the next. */
    @Test
    public void deleteCurrentReloadsWheel() {
        TemplateCenterActivity c = center(false);
        MyTemplateFragment my = frag(c, MyTemplateFragment.class);
        waitTitles(my, Arrays.asList("今天吃什么", "周末去哪玩", "谁去拿外卖"));
        // The first decision is current on the wheel when the center opens.
        assertEquals("今天吃什么", MakeDecisionFragment.currentData.getTitle());

        // The row's menu asks for confirmation in a dialog before deleting.
        tapRow(my, "谁去拿外卖", R.id.menu);
        clickText(dialogView(), "确定");
        waitTitles(my, Arrays.asList("今天吃什么", "周末去哪玩"));
        // Deleting a decision other than the current one leaves currentData unchanged.
        assertEquals("今天吃什么", MakeDecisionFragment.currentData.getTitle());

        // The current id is kept so the wait below can tell when the wheel has moved on to another
        // decision.
        Long gone = MakeDecisionFragment.currentData.getId();
        tapRow(my, "今天吃什么", R.id.menu);
        clickText(dialogView(), "确定");
        waitTitles(my, Arrays.asList("周末去哪玩"));
        waitUntil("wheel loads the next", () -> MakeDecisionFragment.currentData != null && !gone.equals(MakeDecisionFragment.currentData.getId()));
        assertEquals("周末去哪玩", MakeDecisionFragment.currentData.getTitle());
        assertEquals("周末去哪玩", wheelTitle());

        // none left: the wheel asks for one, and start and edit do the same
        ShadowToast.reset();
        tapRow(my, "周末去哪玩", R.id.menu);
        clickText(dialogView(), "确定");
        assertToast("请先去创作决定~");
        // The wheel fragment is looked up in main, which center() set.
        View wheel = frag(main, MakeDecisionFragment.class).getView();
        for (int id : new int[]{R.id.start, R.id.edit}) {
            ShadowToast.reset();
            wheel.findViewById(id).performClick();
            assertToast("请先去创作决定~");
        }
    }

    /**
     * Main activity of the running test, set by center() and read by wheelTitle and the delete
     * test.
     */
    private MainActivity main;

    /** From the My tab's template entry (common page) or the wheel's title (own page). */
    private TemplateCenterActivity center(boolean common) {
        main = startApp();
        if (common) {
            main.findViewById(R.id.tab_my).performClick();
            idle();
            main.findViewById(R.id.template).performClick();
        } else {
            main.findViewById(R.id.tab_makedecision).performClick();
            waitUntil("wheel", () -> MakeDecisionFragment.currentData != null);
            main.findViewById(R.id.titleContainer).performClick();
        }
        return next(TemplateCenterActivity.class);
    }

    /**
     * Returns null while the wheel fragment has no view or is not on screen, which keeps waitUntil
     * polling.
     */
    private String wheelTitle() {
        View v = frag(main, MakeDecisionFragment.class).getView();
        return v == null || !v.isShown() ? null : ((TextView) v.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Returns the first fragment of the given type in the activity's support FragmentManager and
     * fails the test when there is none.
     */
    private static <F extends Fragment> F frag(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Titles come from the adapter's data, not its views, so rows scrolled off screen still count;
     * each entry must be a common or a user template, as any other type makes the cast throw.
     */
    private static List<String> titles(Fragment f) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(R.id.list)).getAdapter()).getData()) {
            out.add(o instanceof ZjdCommonTemplateEntity ? ((ZjdCommonTemplateEntity) o).getTitle() : ((ZjdUserTemplateEntity) o).getTitle());
        }
        return out;
    }

    /**
     * Polls until the titles equal expected in the same order.
     */
    private static void waitTitles(Fragment f, List<String> expected) {
        waitUntil("titles " + expected, () -> expected.equals(titles(f)));
    }

    /** Taps the row's root or its menu, finding the row by its shown title. */
    private static void tapRow(Fragment f, String title, int id) {
        // Climbs from the matching text to the enclosing view whose id is root; a title that is
        // not shown leaves v null and the loop throws.
        View v = findText(f.getView().findViewById(R.id.list), title);
        while (v.getId() != R.id.root) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        idle();
    }

    /** A search starts with autoRefresh(), which does nothing until the list is back at rest. */
    private static void waitAtRest(HotTemplateFragment hot) {
        // Polls in 100 ms looper steps until the refresh layout's state is back to None.
        waitUntil("the list at rest", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return hot.refreshLayout.getState() == RefreshState.None;
        });
    }

    /** Opens the search dialog, types the title, toggles the labels and confirms. */
    private static void search(TemplateCenterActivity c, String title, String... labels) {
        // Waiting first keeps the search's refresh from being dropped.
        waitAtRest(frag(c, HotTemplateFragment.class));
        c.findViewById(R.id.search).performClick();
        idle();
        View d = dialogView();
        // Labels arrive from the server, so the test waits until one known label is shown before
        // toggling any.
        waitUntil("labels", () -> findText(d, "美食") != null);
        ((TextView) d.findViewById(R.id.title)).setText(title);
        for (String l : labels) {
            clickText(d, l);
        }
        clickText(d, "确定");
    }
}
