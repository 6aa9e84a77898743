package top.zaltalor.portal.ui.main.my;

import top.zaltalor.makedecision.R;

/**
 * Shows the privacy policy text; back closes the screen, as on the user agreement page.
 */
public class UserPrivacyActivity extends UserAgreementActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_user_privacy;
    }
}
