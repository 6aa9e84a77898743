/*
 * Presents a search filter made of a title text field and a set of tappable labels fetched from
 * the server. It tracks which label ids are selected. The label chips are built once in initData,
 * and each tap toggles that chip's id in selectedLabelIdList and repaints every chip through
 * refreshLabelUI. Reset clears the text and the selection, hides the dialog and fires cancel().
 * Confirm fires ok() and leaves it to the caller to read the title and ids through the getters.
 */
package top.zaltalor.portal.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseDialog;
import top.zaltalor.portal.data.Label;
import top.zaltalor.portal.http.ApiService;
import top.zaltalor.portal.http.BaseSubscriber;
import top.zaltalor.portal.util.PxUtils;

public class SearchDialog extends BaseDialog {

    EditText titleEt;
    TextView reset;
    TextView confirm;

    /**
     * initView also assigns this field with findViewById, so it does not depend on the annotation
     * binding being run.
     */
    @BindView(R.id.noRepeatContainer)
    FlexboxLayout noRepeatContainer;

    /**
     * Holds the chosen label ids. Chip tags are compared against its entries, so the stored values
     * must be of the same type as the tags to match.
     */
    List<Long> selectedLabelIdList = new ArrayList<>();

    public SearchDialog(Context context) {
        super(context, R.layout.dialog_search_confirm);
    }


    public EditText getTitleEt() {
        return titleEt;
    }

    /**
     * Returns the live list, so later toggles show up in it.
     */
    public List<Long> getSelectedLabelIdList() {
        return selectedLabelIdList;
    }

    /**
     * Replacing the list does not repaint the chips; call refreshLabelUI afterwards to show the
     * new selection.
     */
    public void setSelectedLabelIdList(List<Long> selectedLabelIdList) {
        this.selectedLabelIdList = selectedLabelIdList;
    }

    @Override
    protected void initView(View view) {
        titleEt = view.findViewById(R.id.title);
        reset = view.findViewById(R.id.reset);
        confirm = view.findViewById(R.id.confirm);
        noRepeatContainer = view.findViewById(R.id.noRepeatContainer);
        // Loading the labels here relies on the container having just been looked up.
        initData();
    }

    @Override
    protected void initListener() {
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleEt.setText("");
                // A new list is created instead of calling clear(), so a list handed out earlier
                // by getSelectedLabelIdList keeps its old contents.
                selectedLabelIdList = new ArrayList<>();
                refreshLabelUI();
                hide();
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCallback != null) {
                    dialogCallback.ok();
                }
            }
        });

    }


    @Override
    public SearchDialog setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
        return this;
    }

    @Override
    public SearchDialog show() {
        super.show();
        return this;
    }

    private void initData() {
        // Labels are only fetched while the container has no chips, so a repeated call does not
        // add duplicates.
        if (noRepeatContainer.getChildCount() < 1) {
            JSONObject object = new JSONObject();
            object.put("type", 7);
            ApiService.sendQueryLabelListRequest(object, new BaseSubscriber<JSONObject>() {
                @Override
                public void onNext(JSONObject o) {
                    List<Label> labelList = JSONUtil.toList(o.getJSONArray("data"), Label.class);
                    // Clearing before adding also keeps the container free of duplicates if a
                    // response arrives after chips already exist.
                    noRepeatContainer.removeAllViews();
                    if (CollectionUtil.isEmpty(labelList)) {
                        // An empty or missing list leaves the container with no chips.
                        return;
                    }
                    for (Label label : labelList) {
                        TextView tv = new TextView(context);
                        tv.setBackground(context.getResources().getDrawable(R.drawable.repeat_tv_gray_bg));
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = PxUtils.dpToPx(context, 12);
                        params.topMargin = PxUtils.dpToPx(context, 12);
                        tv.setLayoutParams(params);
                        tv.setPadding(PxUtils.dpToPx(context, 8), PxUtils.dpToPx(context, 3), PxUtils.dpToPx(context, 8), PxUtils.dpToPx(context, 3));
                        tv.setText(label.getName());
                        // The label id becomes the chip's tag, and both the click handler and
                        // refreshLabelUI identify chips by it.
                        tv.setTag(label.getLabelId());
                        tv.setTextSize(8);
                        tv.setTextColor(context.getResources().getColor(R.color.white));
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getTag returns an Object, so remove deletes the matching id
                                // rather than an index. Tapping id 5 while [5] is selected leaves
                                // [], and tapping it again gives [5].
                                if (selectedLabelIdList.contains(v.getTag())) {
                                    selectedLabelIdList.remove(v.getTag());
                                } else {
                                    selectedLabelIdList.add((Long) v.getTag());
                                }
                                refreshLabelUI();
                            }
                        });
                        noRepeatContainer.addView(tv);
                    }
                }
            });
        }
    }

    /**
     * Gives each chip the selected background when its tag is in the list, and the gray one
     * otherwise. Every child of the container is cast to TextView.
     */
    public void refreshLabelUI() {
        for (int i = 0; i < noRepeatContainer.getChildCount(); i++) {
            TextView tv = (TextView) noRepeatContainer.getChildAt(i);
            if (selectedLabelIdList.contains(tv.getTag())) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.repeat_tv_bg));
            } else {
                tv.setBackground(context.getResources().getDrawable(R.drawable.repeat_tv_gray_bg));
            }
        }
    }

}
