/*
 * Covers the splash screen's first launch: the protocol dialog, agreeing or refusing, the login
 * that follows, and the two policy pages linked from the dialog text. The tests read the agreement
 * flag from RecordHelper and the logged-in user from UserManager, and they inspect the dialogs
 * Robolectric has recorded.
 */
package top.zaltalor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.ui.main.my.UserAgreementActivity;
import top.zaltalor.portal.ui.main.my.UserPrivacyActivity;
import top.zaltalor.portal.util.RecordHelper;

/** First launch (agreement, device login) and the agreement and privacy pages. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAgreeLogsInAndOpensMain() {
        // Each test starts with no agreement stored, so the first startApp passes through the
        // protocol dialog.
        assertFalse(RecordHelper.isAgree());
        MainActivity main = startApp();
        assertTrue(RecordHelper.isAgree());
        assertNotNull(UserManager.getUserManager().getLoginUser().getToken());
        assertNotNull(main.findViewById(R.id.tab_group));
        String account = UserManager.getUserManager().getLoginUser().getQrCodeNo();

        // second launch: no dialog, same device, same account
        UserManager.getUserManager().clearCacheUser();
        // Resetting drops the earlier dialogs, so getShownDialogs below lists only those from the
        // second launch.
        ShadowDialog.reset();
        launch(SplashActivity.class, null);
        // A dialog holding an ok button would be the protocol dialog, and none may appear once
        // agreement is stored.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull("protocol dialog shown again", shown.findViewById(R.id.ok));
        }
        next(MainActivity.class);
        // Same account number as the first launch: the second login reuses the identity rather
        // than creating a new user.
        assertEquals(account, UserManager.getUserManager().getLoginUser().getQrCodeNo());
    }

    @Test
    public void disagreeFinishes() {
        SplashActivity splash = launch(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(RecordHelper.isAgree());
        // Refusing leaves neither an agreement nor a logged-in user behind.
        assertNull(UserManager.getUserManager().getLoginUser());
    }

    @Test
    public void protocolLinksOpenBothPages() {
        launch(SplashActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.content);
        // The protocol text carries exactly two ClickableSpans in text order, the agreement link
        // first and the privacy link second.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        // findText returns null when the text is absent, so this checks that the agreement page
        // shows its full content string.
        assertTrue(findText(next(UserAgreementActivity.class).getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.user_agreement_content)) != null);
        links[1].onClick(content);
        UserPrivacyActivity privacy = next(UserPrivacyActivity.class);
        privacy.findViewById(R.id.back).performClick();
        assertTrue(privacy.isFinishing());
    }
}
