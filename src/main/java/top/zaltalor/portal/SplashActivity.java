/*
 * Shows the launch screen and sends the user either straight to login or through the protocol
 * dialog first, depending on the stored agreement flag. The dialog's ok callback records
 * agreement, hides the dialog and logs in, while no only finishes this activity. login turns the
 * server's data object into a User and stores it in UserManager before opening MainActivity, so
 * the token is in place for every request sent after the jump.
 */
package top.zaltalor.portal;

import android.os.Bundle;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.data.User;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.dialog.UserProtocolTipDialog;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.portal.util.RecordHelper;

/**
 * Launcher: asks for agreement to the protocol until given, then logs in by device and opens
 * MainActivity. Disagreeing closes the app.
 */
public class SplashActivity extends BaseActivity {

    private UserProtocolTipDialog dialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // An agreement already recorded skips the dialog entirely.
        if (RecordHelper.isAgree()) {
            login();
            return;
        }
        // The dialog is kept in a field because the ok callback must hide it; that callback runs
        // on a later tap, after this assignment has completed.
        dialog = new UserProtocolTipDialog(this).builder().setListener(new UserProtocolTipDialog.Callback() {
            @Override
            public void ok() {
                // Agreement is saved before the login request, so the next launch skips the dialog
                // even if this login fails.
                RecordHelper.updateAgree();
                dialog.hide();
                login();
            }

            @Override
            public void no() {
                finish();
            }
        }).show();
    }

    @Override
    protected void initListener() {

    }

    private void login() {
        ApiService.sendLoginRequest(new BaseSubscriber<JSONObject>(this) {
            @Override
            public void onNext(JSONObject response) {
                User user = JSONUtil.toBean(response.getJSONObject("data"), User.class);
                // Caching comes before the jump, so HttpHelper adds this user's token to requests
                // made by the next screen.
                UserManager.getUserManager().cacheUser(user);
                NavigationController.getInstance().jumpTo(MainActivity.class, null, true);
            }
        });
    }
}
