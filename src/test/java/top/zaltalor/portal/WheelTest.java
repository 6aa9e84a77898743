/*
 * Drives the decision wheel in the main screen and the screens opened from it: settings, editing a
 * decision and creating one from the template center. openWheel sets the shared fields main, wheel
 * and root, and helpers read private members of the fragment and TurntableView by name through
 * field(), such as the media player, the last decision answer, the item list and the current
 * angle. Some checks compare with StubServer.loadSeed data or call the server directly through
 * askServer. spin() does most of the work: it taps start, waits for the answer and the landing,
 * and checks the result against both the server's pick and the wheel's angle.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.json.JSONObject;

import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.schedulers.TestScheduler;
import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.data.DoMakeDecisionDTO;
import top.zaltalor.portal.data.User;
import top.zaltalor.portal.data.ZjdUserTemplateItemEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.turntableview.TurntableItem;
import top.zaltalor.portal.turntableview.TurntableView;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.ui.main.found.MyTemplateFragment;
import top.zaltalor.portal.ui.main.found.TemplateCenterActivity;
import top.zaltalor.portal.ui.main.makedecision.AddDecisionActivity;
import top.zaltalor.portal.ui.main.makedecision.ModifyDecisionActivity;
import top.zaltalor.portal.ui.main.my.SettingActivity;
import top.zaltalor.stub.server.StubServer;

/** The wheel, editing and creating a decision, the settings. */
public class WheelTest extends AppTestBase {
    /**
     * Set by openWheel and read by every helper below.
     */
    private MainActivity main;
    private Fragment wheel;
    private View root;

    /** The first decision in the user's scheme; a spin stops on the server's pick, shows it, pops it up, plays music; copy; reset. */
    @Test
    public void wheelSpinsToServersPickCopiesAndResets() throws IOException {
        openWheel();
        assertEquals("今天吃什么", text(R.id.title));
        assertScheme();
        assertEquals(View.GONE, root.findViewById(R.id.operatorContainer).getVisibility());
        // With quick mode off, a spin takes at least two seconds of the looper clock.
        assertTrue(spin() >= 2000);
        String result = text(R.id.result);
        // With the popup flag on, a dialog repeats the result.
        assertNotNull(findText(dialogView(), result));
        clickText(dialogView(), "确定");
        assertTrue(((MediaPlayer) field(wheel, "mediaPlayer")).isPlaying());
        // While repeats are allowed, the drawn-items chips stay hidden.
        assertEquals(View.GONE, root.findViewById(R.id.noRepeatContainer).getVisibility());
        clickText(root, "复制结果");
        assertEquals(result, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertToast("已复制");
        clickText(root, "重置");
        assertEquals("", text(R.id.result));
        assertEquals(View.GONE, root.findViewById(R.id.operatorContainer).getVisibility());

        // a wheel with no items yet does not spin
        TurntableView empty = new TurntableView(main);
        empty.startRotate(null);
        // startRotate on a wheel without items must not set the drawing flag.
        assertFalse((Boolean) field(empty, "isDrawingLottery"));
        // leaving the main screen releases the player
        MediaPlayer player = (MediaPlayer) field(wheel, "mediaPlayer");
        // The last controller belongs to the main screen; taking it through pause, stop and
        // destroy must put the player in END.
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Switches show the flags, schemes come from the server, save stores all five and the wheel follows (quick, no repeats within a round, no popup, no music); logout. */
    @Test
    public void settingsDriveTheWheelThenLogout() throws IOException {
        openWheel();
        // saved before the schemes arrive: the switches are saved with the user's scheme
        TestScheduler held = holdRequests();
        root.findViewById(R.id.setting).performClick();
        SettingActivity early = next(SettingActivity.class);
        early.findViewById(R.id.save).performClick();
        release(held);
        idle();
        assertTrue(early.isFinishing());
        assertToast("保存成功");

        root.findViewById(R.id.setting).performClick();
        SettingActivity set = next(SettingActivity.class);
        User u = UserManager.getUserManager().getLoginUser();
        int[] ids = {R.id.quickmake_switch, R.id.repeat_switch, R.id.opendialog_switch, R.id.music_switch};
        int[] flags = {u.getQuickendFlag(), u.getResultRepeatFlag(), u.getResultOpenFlag(), u.getMusicTipFlag()};
        // The user starts with quick mode off and the other three flags on.
        assertEquals("[0, 1, 1, 1]", java.util.Arrays.toString(flags));
        for (int i = 0; i < 4; i++) {
            SwitchButton sw = set.findViewById(ids[i]);
            assertEquals(flags[i] == 1, sw.isChecked());
            // Tapping each switch flips it, so the saved flags become 1, 0, 0, 0.
            tap(sw);
        }
        ViewGroup schemes = set.findViewById(R.id.radioGroup);
        List<JSONObject> seed = StubServer.loadSeed().getJSONArray("wheelBgSchemas").toList(JSONObject.class);
        // One radio child per seed scheme.
        waitUntil("schemes", () -> schemes.getChildCount() == seed.size());
        String other = seed.get(1).getStr("name");
        clickText(schemes, other);
        // one item drawn beforehand, so that the wheel's drawn-items answer shows when it lands
        Long id = MakeDecisionFragment.currentData.getId();
        // Calls the server directly: repeats off, then one draw for the current decision, so one
        // item already counts as drawn when the wheel refreshes.
        askServer(s -> ApiService.sendSaveUserConfigRequest(new JSONObject().set("resultRepeatFlag", 0), s));
        String first = askServer(s -> ApiService.sendDoMakeDecisionRequest(new JSONObject().set("userTemplateId", id), s))
                .getJSONObject("data").getJSONObject("resultData").getStr("value");
        set.findViewById(R.id.save).performClick();
        waitUntil("settings close", set::isFinishing);
        assertToast("保存成功");
        // Saving updates the cached user object itself, so u already sees the new scheme name.
        assertEquals(other, u.getWheelBgSchemaName());
        assertScheme();
        assertEquals(View.VISIBLE, root.findViewById(R.id.repeatTv).getVisibility());

        // the wheel's refresh asked for the drawn items: let that answer land before spinning
        ViewGroup chips = root.findViewById(R.id.noRepeatContainer);
        waitUntil("the drawn item", () -> chips.getChildCount() == 1 && findText(chips, first) != null);
        // The dialog count is taken now, so any popup shown during the spins would change it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        int n = items().size();
        Set<String> drawn = new HashSet<>();
        drawn.add(first);
        // With one item already drawn, spins 1 to n-1 draw the n-1 others, each new, and the chips
        // grow; e.g. n = 4 gives 2, 3, 4 chips, then spin 4 starts a new round, may repeat and
        // leaves 1 chip.
        for (int i = 1; i <= n; i++) {
            long took = spin();
            // Quick mode spins take from 1.2 up to 2 seconds.
            assertTrue("spin took " + took, took >= 1200 && took < 2000);
            assertTrue("repeated within a round", i == n || drawn.add(text(R.id.result)));
            assertEquals(i == n ? 1 : i + 1, chips.getChildCount());
            assertNotNull(findText(chips, text(R.id.result)));
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(((MediaPlayer) field(wheel, "mediaPlayer")).isPlaying());

        // stored on the server: this device's next login gets them back
        UserManager.getUserManager().clearCacheUser();
        launch(SplashActivity.class, null);
        MainActivity again = next(MainActivity.class);
        u = UserManager.getUserManager().getLoginUser();
        // The four tapped switches turned 0, 1, 1, 1 into 1, 0, 0, 0, and the new scheme is kept.
        assertEquals("[1, 0, 0, 0, " + other + "]", java.util.Arrays.toString(new Object[]{u.getQuickendFlag(),
                u.getResultRepeatFlag(), u.getResultOpenFlag(), u.getMusicTipFlag(), u.getWheelBgSchemaName()}));

        again.findViewById(R.id.tab_my).performClick();
        idle();
        clickText(again.getWindow().getDecorView(), "设置");
        next(SettingActivity.class).findViewById(R.id.logout).performClick();
        assertNull(UserManager.getUserManager().getLoginUser());
        // Logout must finish both main activities, the first one and the one from the second
        // launch.
        assertTrue(again.isFinishing() && main.isFinishing());
    }

    /** The edit screen shows the decision; weights keep 0..100; saved values reach the server and the wheel, which lands on the only weighted option. */
    @Test
    public void editReachesServerAndWheel() {
        openWheel();
        List<ZjdUserTemplateItemEntity> before = MakeDecisionFragment.currentData.getZjdTemplateItemList();
        root.findViewById(R.id.edit).performClick();
        ModifyDecisionActivity edit = next(ModifyDecisionActivity.class);
        EditText title = edit.findViewById(R.id.title);
        assertEquals(text(R.id.title), title.getText().toString());
        ViewGroup rows = edit.findViewById(R.id.container);
        assertEquals(before.size(), rows.getChildCount());
        for (int i = 0; i < before.size(); i++) {
            assertEquals(before.get(i).getValue(), cell(rows, i, 0).getText().toString());
            assertEquals(before.get(i).getNum() + "", cell(rows, i, 1).getText().toString());
        }
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        edit.findViewById(R.id.add_option_btn).performClick();
        idle();
        int n = rows.getChildCount();
        assertEquals(before.size(), n);
        // Every row but the new last one gets weight 0, so only the new option can be picked.
        for (int i = 0; i < n - 1; i++) {
            cell(rows, i, 1).setText("0");
        }
        cell(rows, n - 1, 0).setText("加一个");
        // The filter check leaves the weight at 100.
        assertWeightFilter(cell(rows, n - 1, 1));
        title.setText("改过的");
        edit.findViewById(R.id.save).performClick();
        waitUntil("edit closes", edit::isFinishing);
        assertToast("保存成功");
        assertEquals("改过的", text(R.id.title));
        assertEquals(n, items().size());
        // The old first row is gone, so the old second item now leads the wheel.
        assertEquals(before.get(1).getValue(), items().get(0).getText());
        spin();
        assertEquals("加一个", text(R.id.result));
    }

    /** From the template center's add; a blank title is refused; saved values reach the server, the new decision shows first in "我的" on return and becomes current. */
    @Test
    public void createFromTemplateCenterBecomesCurrent() {
        openWheel();
        Long old = MakeDecisionFragment.currentData.getId();
        root.findViewById(R.id.titleContainer).performClick();
        TemplateCenterActivity center = next(TemplateCenterActivity.class);
        // The center's controller is kept so it can be paused while the add screen is on top and
        // resumed afterwards, as on a real return.
        ActivityController<?> centerController = controllers.get(controllers.size() - 1);
        center.findViewById(R.id.add).performClick();
        centerController.pause();
        AddDecisionActivity add = next(AddDecisionActivity.class);
        ViewGroup rows = add.findViewById(R.id.container);
        // A new decision starts with two option rows.
        assertEquals(2, rows.getChildCount());
        add.findViewById(R.id.add_option_btn).performClick();
        idle();
        assertEquals(3, rows.getChildCount());
        cell(rows, 0, 0).setText("甲");
        cell(rows, 0, 1).setText("0");
        cell(rows, 1, 0).setText("乙");
        assertWeightFilter(cell(rows, 1, 1));
        // The second weight is left blank and the third row is left empty; the saved decision
        // still has two items and the blank weighted option wins over the one at 0.
        cell(rows, 1, 1).getText().clear();
        // Old toasts are cleared so only the blank-title refusal can match.
        ShadowToast.reset();
        add.findViewById(R.id.save).performClick();
        assertToast("标题不能为空");
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.title)).setText("新决定");
        add.findViewById(R.id.save).performClick();
        waitUntil("create closes", add::isFinishing);
        centerController.resume();
        // Finds the own list among the center's fragments; if several match, the last one is used.
        RecyclerView mine = null;
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MyTemplateFragment ? f.getView().findViewById(R.id.list) : mine;
        }
        RecyclerView list = mine;
        // The three seed decisions plus the new one, with the new one in the first row.
        waitUntil("first in 我的", () -> list.getChildCount() == 4 && findText(list.getChildAt(0), "新决定") != null);
        assertEquals("新决定", text(R.id.title));
        // The new decision's id is larger than the id of the previous current one.
        assertTrue(MakeDecisionFragment.currentData.getId() > old);
        assertEquals(2, items().size());
        spin();
        assertEquals("乙", text(R.id.result));
    }

    /**
     * Starts the app, opens the wheel tab, finds the fragment by its class's simple name used as a
     * tag, then waits for a title and at least one item.
     */
    private void openWheel() {
        main = startApp();
        main.findViewById(R.id.tab_makedecision).performClick();
        idle();
        wheel = main.getSupportFragmentManager().findFragmentByTag(MakeDecisionFragment.class.getSimpleName());
        root = wheel.getView();
        waitUntil("the wheel", () -> text(R.id.title).length() > 0 && !items().isEmpty());
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * In a row, child 0 is the option text and child 1 its weight; both must be EditTexts.
     */
    private static EditText cell(ViewGroup rows, int row, int col) {
        return (EditText) ((ViewGroup) rows.getChildAt(row)).getChildAt(col);
    }

    /** Typing keeps the weight within 0..100; clearing works. */
    private static void assertWeightFilter(EditText w) {
        w.setText("101");
        assertEquals("", w.getText().toString());
        w.setText("10");
        w.getText().append("0");
        w.getText().append("5");
        assertEquals("100", w.getText().toString());
        w.getText().delete(0, 3);
        assertEquals("", w.getText().toString());
        w.setText("100");
    }

    @SuppressWarnings("unchecked")
    private List<TurntableItem> items() {
        return (List<TurntableItem>) field(root.findViewById(R.id.wheel), "turntableItemList");
    }

    /** The wheel's colours are the user's scheme, two alternating for an even count, three for an odd one. */
    private void assertScheme() throws IOException {
        String name = UserManager.getUserManager().getLoginUser().getWheelBgSchemaName();
        List<JSONObject> colors = null;
        for (JSONObject s : StubServer.loadSeed().getJSONArray("wheelBgSchemas").jsonIter()) {
            // The last matching scheme wins; if none matches, colors stays null and colors.get
            // throws.
            colors = s.getStr("name").equals(name) ? s.getJSONArray("colors").toList(JSONObject.class) : colors;
        }
        List<TurntableItem> items = items();
        for (int i = 0; i < items.size(); i++) {
            JSONObject c = colors.get(i % (items.size() % 2 == 0 ? 2 : 3));
            assertEquals(c.getStr("bgColor"), items.get(i).getBackgroundColor());
            assertEquals(c.getStr("color"), items.get(i).getFontColor());
        }
    }

    /** Taps start and waits for the result; checks it is the server's pick and lies under the pointer; returns the clock's ms. */
    private long spin() {
        // The previous answer object is kept; a different object by identity shows this spin's
        // answer has arrived.
        Object prev = field(wheel, "doMakeDecisionDTO");
        View wheelView = root.findViewById(R.id.wheel);
        long t0 = SystemClock.uptimeMillis();
        root.findViewById(R.id.start).performClick();
        waitUntil("a result", () -> field(wheel, "doMakeDecisionDTO") != prev && !(Boolean) field(wheelView, "isDrawingLottery")
                && root.findViewById(R.id.operatorContainer).getVisibility() == View.VISIBLE);
        long took = SystemClock.uptimeMillis() - t0;
        // The looper runs 700 ms more before the result text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        String result = text(R.id.result);
        assertEquals(((DoMakeDecisionDTO) field(wheel, "doMakeDecisionDTO")).getResultData().getValue(), result);
        float angle = (Float) field(wheelView, "mCurrentAngle");
        // Maps the stopped angle to the slice under the pointer at 270 degrees: with 4 items of 90
        // degrees each and an angle of 100, (270 - 100) mod 360 = 170 and 170 / 90 gives index 1;
        // the double modulo keeps negative differences within 0..360.
        int under = (int) (((270 - angle) % 360 + 360) % 360 / (360f / items().size()));
        assertEquals(result, items().get(under).getText());
        // Returns the looper-clock time from the tap until a result was seen.
        return took;
    }
}
