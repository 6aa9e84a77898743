/*
 * Drives the My tab and the screens it opens, using AppTestBase helpers such as startApp, next,
 * idle, waitUntil, assertToast and dialogView. Each test starts the app fresh, clicks views by id
 * and checks the texts, started intents, toasts and finishing state that follow. The feedback test
 * takes a TestScheduler from holdRequests so that a save can go out before the type list is
 * loaded, and later passes it to release. The dialog test hosts both confirm dialogs on a bare
 * Activity and records their callbacks in one list shared by both.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;
import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.base.BaseDialog;
import top.zaltalor.portal.data.User;
import top.zaltalor.portal.ui.dialog.BackGatherConfirmDialog;
import top.zaltalor.portal.ui.dialog.ChareOffConfirmDialog;
import top.zaltalor.portal.ui.main.my.AboutActivity;
import top.zaltalor.portal.ui.main.my.SubmitOptionActivity;
import top.zaltalor.portal.ui.main.my.UserAgreementActivity;
import top.zaltalor.portal.ui.main.my.UserPrivacyActivity;

/** My tab, feedback, About and the two confirm dialogs. */
public class MyScreensTest extends AppTestBase {

    /**
     * Starts the app, switches to the My tab and returns the main window's decor view, so tests
     * can look up any view in it by id; idle() after the click lets the tab switch settle first.
     */
    private View openMy() {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_my).performClick();
        idle();
        return main.getWindow().getDecorView();
    }

    /**
     * Pops the next Activity intent Robolectric recorded for the application, so each call
     * consumes one start; it yields null if nothing was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the solid colour of child i's background; a background that is not a ColorDrawable
     * makes the cast throw.
     */
    private static int bg(ViewGroup g, int i) {
        return ((ColorDrawable) g.getChildAt(i).getBackground()).getColor();
    }

    /** My tab: nickname and number, share and clear. */
    @Test
    public void myTab() {
        View my = openMy();
        User user = UserManager.getUserManager().getLoginUser();
        TextView name = my.findViewById(R.id.username);
        assertEquals(user.getNickname(), name.getText().toString());
        assertEquals("决定号: " + user.getQrCodeNo(), ((TextView) my.findViewById(R.id.no)).getText().toString());

        my.findViewById(R.id.share).performClick();
        idle();
        // The share button starts a chooser, so the ACTION_SEND intent sits inside the started
        // intent under EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("快来和我一起\"简单做决定\"吧~", send.getStringExtra(Intent.EXTRA_TEXT));
        my.findViewById(R.id.clear).performClick();
        assertToast("清理成功");
    }

    /** Feedback: types load with the first selected, blank text refused, a filled form is accepted and closes. */
    @Test
    public void feedback() {
        View my = openMy();
        // Requests are held from here, so the save below is sent while the feedback types are
        // still unloaded.
        TestScheduler held = holdRequests();
        my.findViewById(R.id.submitoption).performClick();
        SubmitOptionActivity a = next(SubmitOptionActivity.class);
        TextView content = a.findViewById(R.id.content);
        // sent before the types arrive: the server's refusal shows and the screen stays
        content.setText("转盘很好用");
        a.findViewById(R.id.save).performClick();
        // Releasing lets the held replies arrive; the answer to the early save must show a refusal
        // and leave the screen open.
        release(held);
        idle();
        assertToast("请选择正确的反馈类型");
        assertFalse(a.isFinishing());
        ViewGroup types = a.findViewById(R.id.type);
        // Polls until more than one type chip exists.
        waitUntil("types", () -> types.getChildCount() > 1);
        int on = a.getResources().getColor(R.color.color1);
        // The first type starts selected: only its chip has color1 as background, and clicking the
        // second chip moves the highlight.
        assertTrue(bg(types, 0) == on && bg(types, 1) != on);
        types.getChildAt(1).performClick();
        assertTrue(bg(types, 1) == on && bg(types, 0) != on);
        // Whitespace-only content must be refused with a toast and keep the screen open, just like
        // empty content.
        content.setText("   ");
        a.findViewById(R.id.save).performClick();
        assertToast("内部不能为空");
        assertFalse(a.isFinishing());
        content.setText("转盘很好用");
        a.findViewById(R.id.save).performClick();
        // An accepted submit finishes asynchronously, so the test waits for isFinishing instead of
        // asserting right after the click.
        waitUntil("feedback accepted", a::isFinishing);
        assertToast("简单做决定已收到您的反馈!");
    }

    /** About: version from the manifest, check says up to date, both links open their pages. */
    @Test
    public void about() throws Exception {
        openMy().findViewById(R.id.about).performClick();
        AboutActivity a = next(AboutActivity.class);
        // The expected label joins versionName and versionCode, e.g. name 1.0 and code 3 give
        // V1.0.3.
        PackageInfo p = a.getPackageManager().getPackageInfo(a.getPackageName(), 0);
        assertEquals("版本号 V" + p.versionName + "." + p.versionCode,
                ((TextView) a.findViewById(R.id.about_version)).getText().toString());
        a.findViewById(R.id.check).performClick();
        assertToast("当前已是最新版本了");
        // Each link must start its own page, while the About activity object stays usable for the
        // next click.
        a.findViewById(R.id.proto).performClick();
        next(UserAgreementActivity.class);
        a.findViewById(R.id.priva).performClick();
        next(UserPrivacyActivity.class);
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    /** Both confirm dialogs show title, type and count; cancel hides and calls cancel, confirm calls ok. */
    @Test
    public void confirmDialogs() {
        Activity a = launch(Activity.class, null);
        List<String> calls = new ArrayList<>();
        // One callback serves both dialogs, so calls collects every ok and cancel in order across
        // them.
        BaseDialog.DialogCallback cb = new BaseDialog.DialogCallback() {
            public void ok() {
                calls.add("ok");
            }

            public void cancel() {
                calls.add("cancel");
            }
        };
        // This dialog takes the count as an int and must render it with a unit suffix, while the
        // next one takes the count as a string that already carries its unit.
        new ChareOffConfirmDialog(a).setDialogCallback(cb).show("确认核销", "代金券", 3);
        checkDialog(calls, "确认核销代金券3张");
        new BackGatherConfirmDialog(a).setDialogCallback(cb).show("确认回收", "礼品卡", "5份");
        checkDialog(calls, "确认回收礼品卡5份");
        // Each dialog adds ok then cancel, matching the order in which checkDialog clicks confirm
        // and cancel.
        assertEquals("[ok, cancel, ok, cancel]", calls.toString());
    }

    /**
     * Checks the latest dialog's title, type and num joined together; confirm must call ok yet
     * leave the dialog showing, and cancel must hide it.
     */
    private static void checkDialog(List<String> calls, String shown) {
        View d = dialogView();
        // Starting with "" makes the + operators build a String from the three CharSequence texts.
        assertEquals(shown, "" + ((TextView) d.findViewById(R.id.title)).getText()
                + ((TextView) d.findViewById(R.id.type)).getText() + ((TextView) d.findViewById(R.id.num)).getText());
        d.findViewById(R.id.confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && calls.get(calls.size() - 1).equals("ok"));
        d.findViewById(R.id.cannel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
