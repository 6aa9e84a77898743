/*
 * Shows an about screen with the app version. The check button only shows an up-to-date message,
 * and two buttons navigate to the privacy and user-agreement screens.
 */
package top.zaltalor.portal.ui.main.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.util.AppUtils;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class AboutActivity extends BaseActivity {



    @BindView(R.id.about_version)
    TextView versionTv;

    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {
        // Joins the version name and code after the "版本号 V" prefix; a name of "1.2" and code 5
        // show as "V1.2.5".
        versionTv.setText("版本号 V"+ AppUtils.getVersionName()+"."+AppUtils.getVersionCode());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_about;
    }


    @OnClick({R.id.back, R.id.check, R.id.priva, R.id.proto})
    public void onClick(View view) {
        // Each id matches a view listed in @OnClick. Check makes no network call and always
        // reports that the app is up to date.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.check:
                ToolTipDialogUtils.showToolTip("当前已是最新版本了");
                break;
            case R.id.priva:
                NavigationController.getInstance().jumpTo(UserPrivacyActivity.class,null,false);
                break;
            case R.id.proto:
                NavigationController.getInstance().jumpTo(UserAgreementActivity.class,null,false);
                break;
        }

    }
}
