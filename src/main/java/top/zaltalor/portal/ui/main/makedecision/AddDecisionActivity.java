/*
 * Builds a new decision from a title field and a list of option rows, each with option text, a
 * weight from 0 to 100 and a delete button; the screen starts with two empty rows. Rows are
 * created in code by addOption and read back by getUIValue, which depends on the child order that
 * addOption uses. Saving sends the collected JSON through ApiService. On success the returned data
 * becomes a ZjdUserTemplateEntity, which is posted on the EventBus and stored in
 * MakeDecisionFragment.currentData before the screen closes.
 */
package top.zaltalor.portal.ui.main.makedecision;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import org.greenrobot.eventbus.EventBus;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseActivity;
import top.zaltalor.portal.app.base.MessageEvent;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

/**
 * @Description(说明):  创建决策
 */
public class AddDecisionActivity extends BaseActivity {
    @BindView(R.id.title)
    EditText titleEt;
    @BindView(R.id.container)
    LinearLayout container;

    @Override
    protected int initContentView() {
        return R.layout.activity_adddecision;
    }

    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Two rows are added up front so a new decision opens with two options to fill in; the
        // user can still delete them all.
        addOption();
        addOption();
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.back, R.id.add_option_btn, R.id.save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add_option_btn) {
            //添加选项
            addOption();
        } else if (id == R.id.save) {
            //保存
            ApiService.sendAddDecisionRequest(getUIValue(),
                    new BaseSubscriber<JSONObject>(this) {
                        @Override
                        public void onNext(JSONObject obj) {
                            // Only the "data" object of the response is mapped to the entity; the
                            // rest of the response is not read here.
                            ZjdUserTemplateEntity bean =JSONUtil.toBean(obj.getJSONObject("data"), ZjdUserTemplateEntity.class);
                            ToolTipDialogUtils.showToolTip("保存成功");
                            //当前选中的项
                            EventBus.getDefault().post(new MessageEvent("SET_CURRENT_DATA", "创作决定完成",bean));
                            MakeDecisionFragment.currentData=bean;
                            finish();
                        }
                    });
        }
    }


    /**
     * 获取UI输入数据
     */
    private JSONObject getUIValue() {
        // Result shape: a title plus addDecisionItemDTOArrayList, a list of {value, num} objects
        // in row order. Both hold the raw field text, so an empty field is sent as an empty
        // string, and with no rows the list is empty.
        JSONObject jsonObject = new JSONObject();
        String title = titleEt.getText().toString();

        JSONArray list = new JSONArray();
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                JSONObject params = new JSONObject();
                // Every child of container is a row from addOption, whose first two children are
                // the option and weight EditTexts; adding another view to container or reordering
                // a row's children would break these casts.
                ViewGroup viewGroup = (ViewGroup) container.getChildAt(i);

                EditText value = (EditText) viewGroup.getChildAt(0);
                EditText num = (EditText) viewGroup.getChildAt(1);

                params.put("value", value.getText().toString());
                params.put("num", num.getText().toString());

                list.add(params);
            }
        }

        jsonObject.put("title", title);
        jsonObject.put("addDecisionItemDTOArrayList", list);
        return jsonObject;
    }

    private void addOption() {
        LinearLayout parentRoot = new LinearLayout(mContext);
        // Rows are 40 dp high with a 20 px gap below; FILL_PARENT is the older name of
        // MATCH_PARENT.
        LinearLayout.LayoutParams parentRootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, PxUtils.dpToPx(mContext, 40));
        parentRootParams.bottomMargin = 20;
        parentRoot.setLayoutParams(parentRootParams);
        parentRoot.setOrientation(LinearLayout.HORIZONTAL);
        //权重和
        parentRoot.setWeightSum(12);

        EditText valueEt = new EditText(mContext);
        LinearLayout.LayoutParams valueEtParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        valueEtParams.weight = 8;
        valueEtParams.rightMargin = 30;
        valueEt.setLayoutParams(valueEtParams);
        valueEt.setBackground(getDrawable(R.drawable.border_bottom_gray));
        valueEt.setHint("请输入选项内容");
        valueEt.setHintTextColor(getColor(R.color.common_color_2));
        valueEt.setTextColor(getColor(R.color.black));
        valueEt.setTextSize(12);
        valueEt.setPadding(PxUtils.dpToPx(mContext, 12), 0, PxUtils.dpToPx(mContext, 12), 0);

        parentRoot.addView(valueEt);

        EditText numEt = new EditText(mContext);
        LinearLayout.LayoutParams numEtParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        numEtParams.weight = 2;
        numEt.setLayoutParams(numEtParams);
        numEt.setBackground(getDrawable(R.drawable.border_left_right_gray));
        numEt.setHint("权重值");
        numEt.setHintTextColor(getColor(R.color.common_color_2));
        numEt.setTextColor(getColor(R.color.black));
        numEt.setTextSize(12);
        numEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Accepts an edit only if the full resulting text parses to 0..100; anything else is
        // replaced by "". A deletion has an empty source, so it still goes through and the field
        // can be cleared.
        numEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Example: with "5" in the field, typing "0" yields "50" and is kept, while a
                    // further "0" would make "500" and is dropped; pasting "ab" fails to parse and
                    // is dropped too.
                    int num = Integer.parseInt(dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend));
                    if (num >= 0 && num <= 100) {
                        return null;
                    }
                } catch (NumberFormatException e) {
                    // Ignore non-numeric input
                }
                return "";
            }
        }});
        numEt.setPadding(PxUtils.dpToPx(mContext, 12), 0, PxUtils.dpToPx(mContext, 12), 0);
        parentRoot.addView(numEt);


        RelativeLayout deleteLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams deleteLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        deleteLayoutParams.weight = 2;
        deleteLayout.setLayoutParams(deleteLayoutParams);
        deleteLayout.setBackgroundColor(getColor(R.color.white));

        ImageView deleteIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams deleteIconParams = new RelativeLayout.LayoutParams(PxUtils.dpToPx(mContext, 20), PxUtils.dpToPx(mContext, 20));
        deleteIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteIcon.setLayoutParams(deleteIconParams);
        deleteIcon.setImageDrawable(getDrawable(R.mipmap.delete));
        deleteLayout.addView(deleteIcon);
        parentRoot.addView(deleteLayout);


        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener holds this row's own layout, so each delete icon removes only the
                // row it was created in.
                container.removeView(parentRoot);
            }
        });
        // Appending at the end keeps rows in creation order, which is the order getUIValue sends
        // them in.
        container.addView(parentRoot);
    }
}
