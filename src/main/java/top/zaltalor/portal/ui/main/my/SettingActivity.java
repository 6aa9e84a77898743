/*
 * Edits per-user settings: four on/off switches and a choice of wheel background scheme. loadData
 * sets the switches from the cached login user, then fetches the scheme names and builds one
 * selectable label per name. updateUI keeps currentSelectedView on the chosen label. save sends
 * all settings, copies them into the cached user on success, then closes and broadcasts the
 * change.
 */
package top.zaltalor.portal.ui.main.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.json.JSONObject;

import com.google.android.flexbox.FlexboxLayout;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Set;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.data.User;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.util.NavigationController;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    FlexboxLayout radioGroup;
    @BindView(R.id.quickmake_switch)
    SwitchButton quickmakeBtn;
    @BindView(R.id.repeat_switch)
    SwitchButton repeatBtn;
    @BindView(R.id.opendialog_switch)
    SwitchButton opendialogBtn;
    @BindView(R.id.music_switch)
    SwitchButton musicBtn;

    /**
     * Label for the chosen scheme; its tag holds the scheme name. It is set by loadData when a
     * name matches the user's saved scheme, and by updateUI on each tap.
     */
    TextView currentSelectedView = null;


    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {
        loadData();
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_setting;
    }


    /**
     * A flag counts as on only when it equals 1; any other value leaves its switch off.
     */
    private void loadData() {
        if(UserManager.getUserManager().getLoginUser().getQuickendFlag().equals(1)){
            quickmakeBtn.setChecked(true);
        }else{
            quickmakeBtn.setChecked(false);
        }

        if(UserManager.getUserManager().getLoginUser().getResultRepeatFlag().equals(1)){
            repeatBtn.setChecked(true);
        }else{
            repeatBtn.setChecked(false);
        }

        if(UserManager.getUserManager().getLoginUser().getResultOpenFlag().equals(1)){
            opendialogBtn.setChecked(true);
        }else {
            opendialogBtn.setChecked(false);
        }

        if(UserManager.getUserManager().getLoginUser().getMusicTipFlag().equals(1)){
            musicBtn.setChecked(true);
        }else {
            musicBtn.setChecked(false);
        }

        // Labels are only built once the scheme request succeeds, so until then there is nothing
        // to select.
        ApiService.sendQueryWheelBgSchemaRequest(null, new BaseSubscriber<JSONObject>(this) {
            @Override
            public void onNext(JSONObject response) {
                Set<String> wheelBgSchemas = response.getJSONObject("data").keySet();
                Iterator<String> iterator = wheelBgSchemas.iterator();
                while (iterator.hasNext()){
                    String wheelBgSchema = iterator.next();
                    TextView childRadioBtn = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = PxUtils.dpToPx(mContext,12);
                    childRadioBtn.setLayoutParams(layoutParams);
                    childRadioBtn.setPadding(PxUtils.dpToPx(mContext,12),PxUtils.dpToPx(mContext,5),PxUtils.dpToPx(mContext,12),PxUtils.dpToPx(mContext,5));
                    childRadioBtn.setTextColor(getResources().getColor(R.color.white));
                    childRadioBtn.setBackgroundColor(getResources().getColor(R.color.common_color_2));
                    childRadioBtn.setText(wheelBgSchema);
                    childRadioBtn.setTag(wheelBgSchema);
                    childRadioBtn.setTextSize(12);
                    // The view id comes from the name's hash, and the tag carries the name itself;
                    // save reads the tag, not the id.
                    childRadioBtn.setId(wheelBgSchema.hashCode());
                    childRadioBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateUI(view);
                        }
                    });
                    // Pre-selects the label whose name matches the user's saved scheme and colors
                    // it as selected.
                    if(wheelBgSchema.equals(UserManager.getUserManager().getLoginUser().getWheelBgSchemaName())){
                        currentSelectedView = childRadioBtn;
                        childRadioBtn.setBackgroundColor(getResources().getColor(R.color.color1));
                    }
                    radioGroup.addView(childRadioBtn);
                }
            }
        });
    }


    /**
     * Resets every label in radioGroup to the normal color, then highlights the tapped one, so
     * exactly one label appears selected.
     */
    private void updateUI(View view){
        currentSelectedView = (TextView) view;
        for(int i =0;i<radioGroup.getChildCount();i++){
            TextView childRadioBtn = (TextView) radioGroup.getChildAt(i);
            childRadioBtn.setBackgroundColor(getResources().getColor(R.color.common_color_2));
        }
        view.setBackgroundColor(getResources().getColor(R.color.color1));
    }


    @OnClick({R.id.back, R.id.save, R.id.logout})
    public void onClick(View view) {
        int id  = view.getId();
        if(id == R.id.back){
            finish();
        }else if(id == R.id.save){
            save();
        }else if(id == R.id.logout){
            // Logout clears the cached user, then calls clear on the navigation controller.
            UserManager.getUserManager().clearCacheUser();
            NavigationController.getInstance().clear();
        }
    }

    /**
     * Each switch is sent as 1 when checked and 0 otherwise, matching the equals(1) test in
     * loadData.
     */
    private void save(){
        JSONObject param = new JSONObject();
        param.put("quickendFlag",quickmakeBtn.isChecked()?1:0);
        param.put("resultRepeatFlag",repeatBtn.isChecked()?1:0);
        param.put("resultOpenFlag",opendialogBtn.isChecked()?1:0);
        param.put("musicTipFlag",musicBtn.isChecked()?1:0);
        // Sends the tag of the chosen label, which is the scheme name used as its text; with no
        // label chosen yet, the user's saved scheme is kept.
        param.put("wheelBgSchemaName",currentSelectedView == null ? UserManager.getUserManager().getLoginUser().getWheelBgSchemaName() : currentSelectedView.getTag().toString());
        ApiService.sendSaveUserConfigRequest(param, new BaseSubscriber<JSONObject>(this) {
            @Override
            public void onNext(JSONObject response) {
                // Copies the sent values into the cached user, so loadData shows them the next
                // time this screen opens.
                User user = UserManager.getUserManager().getLoginUser();
                user.setQuickendFlag((Integer) param.get("quickendFlag"));
                user.setResultRepeatFlag((Integer) param.get("resultRepeatFlag"));
                user.setResultOpenFlag((Integer) param.get("resultOpenFlag"));
                user.setMusicTipFlag((Integer) param.get("musicTipFlag"));
                user.setWheelBgSchemaName((String) param.get("wheelBgSchemaName"));
                UserManager.getUserManager().cacheUser(user);
                ToolTipDialogUtils.showToolTip("保存成功");
                finish();
                // The UPDATE_USER_CONFIG event is posted after the user is re-cached, so
                // subscribers that read the login user get the new values.
                EventBus.getDefault().post(new MessageEvent("UPDATE_USER_CONFIG","更新用户配置",null));
            }
        });
    }


}
