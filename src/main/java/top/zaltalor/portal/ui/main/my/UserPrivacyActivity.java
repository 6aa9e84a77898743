package top.zaltalor.portal.ui.main.my;

import android.os.Bundle;
import android.view.View;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;

/**
 * Shows the privacy policy text; back closes the screen.
 */
public class UserPrivacyActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_user_privacy;
    }

    @Override
    protected void initParms(Bundle parmsBundle, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
