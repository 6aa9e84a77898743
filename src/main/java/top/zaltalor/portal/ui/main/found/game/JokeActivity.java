/*
 * Shows a fixed screen from its layout; its only behavior is the back button, which finishes the
 * activity.
 */
package top.zaltalor.portal.ui.main.found.game;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;

public class JokeActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_joke;
    }

    @Override
    protected void initParms(Bundle parmsBundle, Bundle savedInstanceState) {
        
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // Only back is handled; clicks from any other bound view fall to default and do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
