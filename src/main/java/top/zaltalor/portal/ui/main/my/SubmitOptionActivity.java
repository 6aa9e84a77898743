/*
 * Lets the user pick a feedback category, type feedback text and post it. initData fetches the
 * categories and builds one tappable label per category inside the flexbox, preselecting the
 * first; taps go through updateUI, which records the chosen label in currentSelectedView. The back
 * and save buttons reach onClick through the view binding. save reads currentSelectedView's tag as
 * the category id, sends the request and closes the screen once it succeeds.
 */
package top.zaltalor.portal.ui.main.my;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.data.SysDictData;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.StringUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class SubmitOptionActivity extends BaseActivity {
    @BindView(R.id.type)
    FlexboxLayout radioGroup;

    @BindView(R.id.content)
    EditText contentEt;

    @Override
    protected void initData() {
        ApiService.sendQueryOpinionTypeRequest(null, new BaseSubscriber<JSONObject>(SubmitOptionActivity.this) {
            @Override
            public void onNext(JSONObject t) {
                // The response's "data" array is mapped to SysDictData; each entry becomes one
                // label whose tag carries its dict code, which save later sends as opinionTypeId.
                List<SysDictData> opinionTypes = JSONUtil.toList(t.getJSONArray("data"), SysDictData.class);
                int[][] states = {{android.R.attr.state_checked},{}};
                int[] colors = {getResources().getColor(R.color.color1), Color.BLACK};
                ColorStateList myColorStateList = new ColorStateList(states, colors);
                for (SysDictData sysDictData : opinionTypes) {
                    TextView tab = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.topMargin = PxUtils.dpToPx(mContext, 12);
                    tab.setLayoutParams(params);
                    tab.setPadding(PxUtils.dpToPx(mContext, 12), PxUtils.dpToPx(mContext, 5),
                            PxUtils.dpToPx(mContext, 12), PxUtils.dpToPx(mContext, 5));
                    tab.setTextColor(getResources().getColor(R.color.white));
                    // Background color is the only selection marker: common_color_2 marks an
                    // unselected label and color1 the selected one.
                    tab.setBackgroundColor(getResources().getColor(R.color.common_color_2));
                    tab.setText(sysDictData.getDictLabel());
                    tab.setTag(sysDictData.getDictCode());
                    tab.setTextSize(12);
                    // 为TextView设置唯一的id
                    tab.setId(sysDictData.hashCode());
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateUI(v);
                        }
                    });
                    // Only the first entry is preselected, so an empty list selects nothing and
                    // currentSelectedView stays null.
                    if(opinionTypes.indexOf(sysDictData) == 0) {
                        currentSelectedView = tab;
                        currentSelectedView.setBackgroundColor(getResources().getColor(R.color.color1));
                    }
                    radioGroup.addView(tab);
                }
            }
        });
    }

    /**
     * Resets every label to the unselected color before highlighting the tapped one, so a single
     * highlight remains. Each child is cast to TextView, so this relies on every child of the
     * flexbox being a TextView.
     */
    private void updateUI(View view) {
        currentSelectedView = (TextView) view;
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tab = (TextView) radioGroup.getChildAt(i);
            tab.setBackgroundColor(getResources().getColor(R.color.common_color_2));
        }
        view.setBackgroundColor(getResources().getColor(R.color.color1));
    }

    /**
     * Stays null until the types load; save() then sends no type, and the server's refusal is
     * shown.
     */
    TextView currentSelectedView = null;

    @OnClick({R.id.back, R.id.save})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any other id does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    private void save() {
        // Blank or whitespace-only text stops here with a toast, and no request is sent.
        if (StringUtils.isBlank(contentEt.getText().toString())) {
            ToolTipDialogUtils.showToolTip("内部不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // With no category selected, opinionTypeId is put as null rather than reading a tag from a
        // missing view.
        jsonObject.put("opinionTypeId", currentSelectedView == null ? null : currentSelectedView.getTag());
        jsonObject.put("opinionAppId", 106);
        jsonObject.put("content", contentEt.getText().toString());
        jsonObject.put("channel","安卓");
        // deviceToken comes from the logged-in user's QR code number, so a logged-in user is
        // expected here.
        jsonObject.put("deviceToken", UserManager.getUserManager().getLoginUser().getQrCodeNo());
        ApiService.sendAddOpinionRequest(jsonObject, new BaseSubscriber<Object>(SubmitOptionActivity.this) {
            @Override
            public void onNext(Object t) {
                // The screen closes here, only after the add request reports success through
                // onNext.
                ToolTipDialogUtils.showToolTip(getResources().getString(R.string.app_name) + "已收到您的反馈!");
                SubmitOptionActivity.this.finish();
            }
        });
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected int initContentView() {
        // This layout must contain the type, content, back and save ids that the view binding
        // looks up.
        return R.layout.activity_submit_option;
    }

    @Override
    protected void initListener() {

    }
}
