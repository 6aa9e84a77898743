/*
 * Lets the user edit an existing decision template: a title plus a list of option rows, each with
 * option text, a weight and a delete button. initParms parses the template passed in the bundle
 * and builds one row per saved item with addOption. Add appends a blank row and delete removes
 * one. On save, getUIValue reads the rows back from the container in child order into a request. A
 * successful response is parsed into the updated template, which is posted on the EventBus and
 * stored in MakeDecisionFragment.currentData before the screen closes.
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
import top.zaltalor.portal.data.ZjdUserTemplateItemEntity;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.ui.main.MakeDecisionFragment;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public class ModifyDecisionActivity extends BaseActivity {

    /**
     * Template being edited, set once in initParms. Only its id is read back when saving; the
     * title and options always come from the views.
     */
    ZjdUserTemplateEntity zjdUserTemplateEntity = null;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.title)
    EditText titleEt;


    @Override
    protected void initParms(Bundle bundle, Bundle savedInstanceState) {
        // The bundle must carry the template as a JSON string under "obj". titleEt must already be
        // bound here, because it is written two lines down.
        zjdUserTemplateEntity = JSONUtil.toBean(bundle.getString("obj"), ZjdUserTemplateEntity.class);
        titleEt.setText(zjdUserTemplateEntity.getTitle());
        // Rows are added in list order. getUIValue later reads them back by container position, so
        // the saved order is the on-screen order.
        for(ZjdUserTemplateItemEntity zjdUserTemplateItemEntity:zjdUserTemplateEntity.getZjdTemplateItemList()){
            addOption(zjdUserTemplateItemEntity);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_modifydecision;
    }



    /**
     * One handler serves all three buttons, dispatching on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.add_option_btn,R.id.save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add_option_btn) {
            // Passing null makes addOption build an empty row with blank text and weight.
            addOption(null);
        } else if (id == R.id.save) {
            // Nothing changes locally until onNext runs, so no event is posted and the screen
            // stays open unless the request succeeds.
            ApiService.sendUpdateDecisionRequest(getUIValue(), new BaseSubscriber<JSONObject>(this){
                @Override
                public void onNext(JSONObject response) {
                    // The updated template is taken from the response's "data" object rather than
                    // rebuilt from the UI. Listeners and currentData therefore see the values as
                    // returned in the response.
                    ZjdUserTemplateEntity updatedTemplate= JSONUtil.toBean(response.getJSONObject("data"), ZjdUserTemplateEntity.class);
                    ToolTipDialogUtils.showToolTip("保存成功");
                    EventBus.getDefault().post(new MessageEvent("SET_CURRENT_DATA","修改决定完成",updatedTemplate));
                    MakeDecisionFragment.currentData = updatedTemplate;
                    finish();
                }
            });
        }
    }

    /**
     * Builds the update request: the template id, the current title and an array of {value, num}
     * objects, one per row in the container. If there are no rows, an empty array is sent.
     */
    private JSONObject getUIValue() {
        JSONObject param = new JSONObject();
        String title = titleEt.getText().toString();
        JSONArray optionArr = new JSONArray();
        if (container.getChildCount() > 0) {
            for (int i = 0;i<container.getChildCount();i++) {
                JSONObject option = new JSONObject();
                ViewGroup viewGroup = (ViewGroup)container.getChildAt(i);
                // Relies on the layout built by addOption: child 0 is the option text and child 1
                // is the weight, with the delete box at index 2 ignored.
                EditText valueEt = (EditText)viewGroup.getChildAt(0);
                EditText numEt =  (EditText)viewGroup.getChildAt(1);
                option.put("value",valueEt.getText().toString());
                // The weight is sent as raw text, so a blank weight field goes out as "" and a
                // typed 5 goes out as "5".
                option.put("num",numEt.getText().toString());
                optionArr.add(option);
            }
        }

        param.put("id",zjdUserTemplateEntity.getId());
        param.put("title",title);
        param.put("addDecisionItemDTOArrayList",optionArr);
        return param;
    }

    /**
     * Builds one horizontal row and appends it to the container. A non-null item prefills the
     * fields; null gives an empty row.
     */
    private void  addOption(ZjdUserTemplateItemEntity zjdUserTemplateItemEntity){
        String value = "";
        String num = "";
        if(zjdUserTemplateItemEntity!=null){
            value = zjdUserTemplateItemEntity.getValue();
            // Converts the weight to text for the field, so a weight of 5 becomes "5".
            num = zjdUserTemplateItemEntity.getNum()+"";
        }
        LinearLayout parentRoot = new LinearLayout(mContext);
        LinearLayout.LayoutParams parentRootParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PxUtils.dpToPx(mContext,40));
        parentRootParams.bottomMargin = 20;
        parentRoot.setLayoutParams(parentRootParams);
        parentRoot.setOrientation(LinearLayout.HORIZONTAL);
        // The children's weights add up to the weight sum of 12: text 8, weight field 2, delete
        // box 2. The text therefore takes two thirds of the row width.
        parentRoot.setWeightSum(12);

        EditText valueEt = new EditText(mContext);
        LinearLayout.LayoutParams valueEtParams = new
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        valueEtParams.weight = 8;
        valueEtParams.rightMargin = 30;
        valueEt.setLayoutParams(valueEtParams);
        valueEt.setBackground(getDrawable(R.drawable.border_bottom_gray));
        valueEt.setHint("请输入选项内容");
        valueEt.setHintTextColor(getColor(R.color.common_color_2));
        valueEt.setTextColor(getColor(R.color.black));
        valueEt.setTextSize(12);
        valueEt.setPadding(PxUtils.dpToPx(mContext,12),0,PxUtils.dpToPx(mContext,12),0);
        valueEt.setText(value);
        parentRoot.addView(valueEt);

        EditText numEt = new EditText(mContext);
        LinearLayout.LayoutParams numEtParams = new
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        numEtParams.weight = 2;
        numEt.setLayoutParams(numEtParams);
        numEt.setBackground(getDrawable(R.drawable.border_left_right_gray));
        numEt.setHint("权重值");
        numEt.setHintTextColor(getColor(R.color.common_color_2));
        numEt.setTextColor(getColor(R.color.black));
        numEt.setTextSize(12);
        // The prefilled text is set before the filter is installed, so a saved weight is shown
        // without being checked against the 0 to 100 range.
        numEt.setText(num);
        numEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only accept edits that leave the weight between 0 and 100
        numEt.setFilters(new InputFilter[] { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Builds the text as it would be after the edit and parses it. With "10"
                    // showing, typing "0" gives "100", which is kept, while "12" plus "5" gives
                    // "125", which is rejected.
                    int input = Integer.parseInt(dest.toString().substring(0, dstart) + source.toString()
                            + dest.toString().substring(dend));
                    if (input >= 0 && input <= 100)
                        return null;
                } catch (NumberFormatException nfe) { }
                // Returning "" replaces the edit with nothing, which drops any typed characters. A
                // deletion has an empty source, so for it this is the same as accepting, and
                // clearing the field still works even though "" fails to parse.
                return "";
            }
        } });

        numEt.setPadding(PxUtils.dpToPx(mContext,12),0,PxUtils.dpToPx(mContext,12),0);
        parentRoot.addView(numEt);

        RelativeLayout deleteLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams deleteLayoutParams = new
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        deleteLayoutParams.weight = 2;
        deleteLayout.setLayoutParams(deleteLayoutParams);
        deleteLayout.setBackgroundColor(getColor(R.color.white));

        ImageView deleteIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams deleteIconParams = new RelativeLayout.LayoutParams(
                PxUtils.dpToPx(mContext,20),
                PxUtils.dpToPx(mContext,20));
        deleteIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteIcon.setLayoutParams(deleteIconParams);
        deleteIcon.setImageDrawable(getDrawable(R.mipmap.delete));

        deleteLayout.addView(deleteIcon);
        parentRoot.addView(deleteLayout);

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the row view is enough to drop the option, because getUIValue only
                // walks the container's current children.
                container.removeView(parentRoot);
            }
        });

        container.addView(parentRoot);
    }
}
