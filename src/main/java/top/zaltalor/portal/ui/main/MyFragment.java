/*
 * Runs the profile tab: it shows the logged-in user's nickname and number and sends each menu tap
 * to its screen or action. Editing the nickname opens an input popup that starts with the current
 * name. A non-blank entry is sent to the server, and only on success is it written into the stored
 * user and the label.
 */
package top.zaltalor.portal.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.json.JSONObject;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.base.BaseFragment;
import top.zaltalor.portal.data.User;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.main.found.TemplateCenterActivity;
import top.zaltalor.portal.ui.main.my.AboutActivity;
import top.zaltalor.portal.ui.main.my.SettingActivity;
import top.zaltalor.portal.ui.main.my.SubmitOptionActivity;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.portal.util.StringUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class MyFragment extends BaseFragment {
    @BindView(R.id.username)
    TextView usernameTv;
    @BindView(R.id.no)
    TextView noTv;

    @Override
    protected int initContentView() {
        return R.layout.fragment_my;
    }

    /**
     * Reads the user cached by UserManager rather than querying the server, so the labels show
     * whatever that cache holds when the view is built.
     */
    @Override
    protected void initData() {
        //用户名
        User user = UserManager.getUserManager().getLoginUser();
        usernameTv.setText(user.getNickname());
        noTv.setText("决定号: " + user.getQrCodeNo());

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParms(Bundle savedInstanceState) {

    }

    /**
     * Seven clickable views share this handler, which switches on the view id.
     */
    @OnClick({R.id.about, R.id.setting, R.id.clear, R.id.submitoption, R.id.template, R.id.share, R.id.user_wrapper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting:
                NavigationController.getInstance().jumpTo(SettingActivity.class, null, false);
                break;
            case R.id.about:
                NavigationController.getInstance().jumpTo(AboutActivity.class, null, false);
                break;
            case R.id.clear:
                ToolTipDialogUtils.showToolTip("清理成功");
                break;
            case R.id.submitoption:
                NavigationController.getInstance().jumpTo(SubmitOptionActivity.class, null, false);
                break;
            // A system chooser is shown, so the user picks which app shares the plain-text invite.
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "快来和我一起\"简单做决定\"吧~");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "简单做决定"));
                break;
            case R.id.template:
                Bundle bundle = new Bundle();
                // COMMON_TEMPLATE opens the template centre on shared templates, unlike
                // MY_TEMPLATE on the decision screen.
                bundle.putString("EXT_DATA_TYPE", "COMMON_TEMPLATE");
                NavigationController.getInstance().jumpTo(TemplateCenterActivity.class, bundle, false);
                break;
            case R.id.user_wrapper:
                // The popup starts with the current nickname and calls updateUser with whatever
                // text is confirmed, so the blank check happens there.
                new XPopup.Builder(getActivity()).asInputConfirm(getResources().getString(R.string.app_name), "",
                        UserManager.getUserManager().getLoginUser().getNickname(), "请输入您的昵称", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                updateUser(text);
                            }
                        }
                )
                        .show();
        }
    }

    /**
     * Ignores blank input, so clearing the field and confirming leaves the nickname unchanged and
     * sends no request.
     */
    private void updateUser(String param) {
        if (StringUtils.isBlank(param)) {
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("nickname", param);
        ApiService.sendUpdateUserInfoRequest(postData, new BaseSubscriber(getActivity()) {
            @Override
            public void onNext(Object o) {
                // The name stored and shown is the one that was sent, read back from postData, not
                // taken from the server's reply; the cached user changes only after the request
                // succeeds.
                UserManager.getUserManager().getLoginUser().setNickname(postData.getStr("nickname"));
                usernameTv.setText(postData.getStr("nickname"));
            }
        });
    }


}
