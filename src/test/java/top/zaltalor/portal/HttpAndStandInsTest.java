/*
 * Tests the HTTP layer together with the screens that show its progress and errors. The nickname
 * popup on the My tab checks that a request shows the loading popup and that a refused token and
 * an unreachable port turn into toasts. Direct ApiService calls, with no screen, check banners,
 * the hot list and no-repeat decision draws that a clean restarts. The template center checks that
 * its titles and pager stay in step through taps and swipes.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.http.HttpHelper;
import top.zaltalor.portal.ui.main.found.TemplateCenterActivity;

public class HttpAndStandInsTest extends AppTestBase {

    /** Nickname popup hands its text over (blank ignored) with a loading popup; a refusal and an unreachable server show as tooltips. */
    @Test
    public void nicknamePopupLoadingAndErrors() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_my).performClick();
        idle();
        TextView name = main.findViewById(R.id.username);
        String before = name.getText().toString();
        // The current name must be non-empty, so a change can be seen.
        assertTrue(before.length() > 0);

        // A name of only spaces closes the popup with no request, so no loading popup appears.
        Dialog input = nicknamePopup(main, "  ");
        clickText(input.getWindow().getDecorView(), "确定");
        assertFalse(input.isShowing());
        assertEquals(before, name.getText().toString());
        assertNull("no request for a blank name", loadingShown());

        confirmWithLoading(nicknamePopup(main, "小明"));
        waitUntil("new name", () -> "小明".equals(name.getText().toString()));
        // The loading popup must close once the answer arrives.
        waitUntil("loading dismissed", () -> !ShadowDialog.getLatestDialog().isShowing());

        // A token the server refuses makes the update fail with the login-expired toast, and the
        // earlier name stays.
        UserManager.getUserManager().getLoginUser().setToken("expired");
        ShadowToast.reset();
        confirmWithLoading(nicknamePopup(main, "小红"));
        assertToast("登录已失效，请重新登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("小明", name.getText().toString());

        int closed;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the request below fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ShadowToast.reset();
        HttpHelper.postJson("http://127.0.0.1:" + closed + "/zjd/user/updateUserInfo", null)
                .subscribe(new BaseSubscriber<JSONObject>(main) {
                    @Override
                    public void onNext(JSONObject o) {
                    }
                });
        assertNotNull(loadingShown());
        assertToast("网络错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Banners of merchant 6, the unpaged hot list, and cleaning drawn items restarts a no-repeat round. */
    @Test
    public void callsWithoutScreens() {
        // The app starts first so the direct calls run with it set up.
        startApp();
        JSONArray banners = askServer(ApiService::sendQueryBannerDataRequest).getJSONArray("data");
        assertFalse(banners.isEmpty());
        for (JSONObject b : banners.jsonIter()) {
            assertEquals(6L, (long) b.getLong("merchantId"));
            assertNotNull(b.getStr("imageUrl"));
        }
        JSONArray hot = askServer(ApiService::sendQueryHotTemplateDataRequest).getJSONArray("data");
        assertTrue(hot.size() > 1);
        for (JSONObject t : hot.jsonIter()) {
            assertEquals(1, (int) t.getInt("hotFlag"));
        }

        // A resultRepeatFlag of 0 turns repeats off, so each draw must differ from the ones
        // already drawn.
        askServer(s -> ApiService.sendSaveUserConfigRequest(new JSONObject().set("resultRepeatFlag", 0), s));
        // The first entry is the newest of the user's decisions.
        Long id = askServer(ApiService::sendQueryMyTemplateDataRequest).getJSONArray("data").getJSONObject(0).getLong("id");
        JSONObject byId = new JSONObject().set("userTemplateId", id);
        // Each draw appends to alreaySelectData, the key spelled as the server returns it, so two
        // draws give 1 and then 2 entries.
        JSONObject first = askServer(s -> ApiService.sendDoMakeDecisionRequest(byId, s)).getJSONObject("data");
        assertEquals(1, first.getJSONArray("alreaySelectData").size());
        JSONObject second = askServer(s -> ApiService.sendDoMakeDecisionRequest(byId, s)).getJSONObject("data");
        assertEquals(2, second.getJSONArray("alreaySelectData").size());
        assertFalse(first.getJSONObject("resultData").getLong("id").equals(second.getJSONObject("resultData").getLong("id")));
        assertEquals(2, askServer(s -> ApiService.sendQueryAltreadySelectedDataRequest(byId, s)).getJSONArray("data").size());

        // Cleaning empties the drawn list, so the next draw starts a new round at 1.
        askServer(s -> ApiService.sendCleanSelectedDataRequest(byId, s));
        assertTrue(askServer(s -> ApiService.sendQueryAltreadySelectedDataRequest(byId, s)).getJSONArray("data").isEmpty());
        assertEquals(1, askServer(s -> ApiService.sendDoMakeDecisionRequest(byId, s)).getJSONObject("data").getJSONArray("alreaySelectData").size());
    }

    /** Template center: tapping a title turns the page; a swipe selects and scales the title. */
    @Test
    public void templateCenterTitlesFollowPages() {
        MainActivity main = startApp();
        main.findViewById(R.id.tab_my).performClick();
        idle();
        main.findViewById(R.id.template).performClick();
        TemplateCenterActivity center = next(TemplateCenterActivity.class);
        ViewPager pager = center.findViewById(R.id.viewpaper);
        View root = center.findViewById(R.id.magic_indicator);
        TextView common = findText(root, "常用");
        TextView mine = findText(root, "我的");
        assertEquals(0, pager.getCurrentItem());
        assertTitle(common, true);
        assertTitle(mine, false);

        mine.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTitle(mine, true);
        assertTitle(common, false);

        // Dragging from 10% to 90% of the width moves right, back to page 0.
        swipe(pager, pager.getWidth() * 0.1f, pager.getWidth() * 0.9f);
        waitUntil("page 0", () -> pager.getCurrentItem() == 0);
        assertTitle(common, true);
        assertTitle(mine, false);
    }

    /**
     * Selected titles have scale 1 and others 0.8, within 0.01. The title text labels a failed
     * assert.
     */
    private static void assertTitle(TextView t, boolean selected) {
        assertEquals(t.getText().toString(), selected, t.isSelected());
        assertEquals(selected ? 1f : 0.8f, t.getScaleX(), 0.01f);
    }

    /**
     * Ten evenly spaced moves, 10 ms apart, then up at 110 ms. With a width of 1000 and 0.1 to
     * 0.9, x runs 100, 180, 260 and so on up to 900.
     */
    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    /**
     * Opens the popup and checks it is prefilled with the current nickname, then sets the text
     * without confirming.
     */
    private static Dialog nicknamePopup(MainActivity main, String text) {
        main.findViewById(R.id.user_wrapper).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = findEdit(d.getWindow().getDecorView());
        assertEquals(UserManager.getUserManager().getLoginUser().getNickname(), et.getText().toString());
        et.setText(text);
        return d;
    }

    /** Confirms without idling: the loading popup must be up before the answer comes. */
    private static void confirmWithLoading(Dialog input) {
        findText(input.getWindow().getDecorView(), "确定").performClick();
        assertNotNull(loadingShown());
    }

    private static Dialog loadingShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Looks only at the latest dialog and gives null unless it is showing with the loading
        // text.
        return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "加载中...") != null ? d : null;
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null if there is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
