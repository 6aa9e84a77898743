/*
 * Binds each common template to a today-recommend card with a title, a remark, a row of label
 * chips and a nested vertical list of the template's items, shown through
 * HomeTodayItemRecommendAdapter. Clicks on the card's root, on subRoot and on any nested row all
 * reach this adapter's item-child click listener, so the owner handles every tap in one place and
 * finds the card by its position.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.collection.CollectionUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.data.ZjdTemplateLabelEntity;
import top.zaltalor.portal.util.PxUtils;

public class HomeTodayRecommendAdapter extends BaseQuickAdapter<ZjdCommonTemplateEntity, BaseViewHolder> {

    private Context mContext;

    public HomeTodayRecommendAdapter(Context context, @Nullable List<ZjdCommonTemplateEntity> data) {
        super(R.layout.today_recommend_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ZjdCommonTemplateEntity item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.remark, item.getRemark());

        FlexboxLayout flexboxLayout = helper.getView(R.id.noRepeatContainer);
        // Card views are recycled, so they are cleared before they are refilled.
        flexboxLayout.removeAllViews();

        if(!CollectionUtil.isEmpty(item.getZjdTemplateLabelEntityList())){
            for (ZjdTemplateLabelEntity zjdTemplateLabelEntity : item.getZjdTemplateLabelEntityList()) {
                TextView mTagView = new TextView(mContext);

                mTagView.setBackground(mContext.getResources().getDrawable(R.drawable.repeat_tv_bg));

                FlexboxLayout.LayoutParams mLayoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Each chip gets a 12dp left margin, which keeps chips apart in the flex row.
                mLayoutParams.leftMargin = PxUtils.dpToPx(mContext, 12);
                mTagView.setLayoutParams(mLayoutParams);

                mTagView.setPadding(PxUtils.dpToPx(mContext, 8),
                        PxUtils.dpToPx(mContext, 3),
                        PxUtils.dpToPx(mContext, 8),
                        PxUtils.dpToPx(mContext, 3));
                mTagView.setText(zjdTemplateLabelEntity.getLabelName());
                // 8sp, larger than the 6sp chips in the hot-template list.
                mTagView.setTextSize(8);

                mTagView.setTextColor(mContext.getResources().getColor(R.color.white));
                flexboxLayout.addView(mTagView);
            }
        }

        helper.addOnClickListener(R.id.root);
        helper.addOnClickListener(R.id.subRoot);
        RecyclerView recyclerView = helper.getView(R.id.list);
        // A new layout manager and a new nested adapter are built on every bind, so the inner list
        // always shows exactly the current template's items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        HomeTodayItemRecommendAdapter itemAdapter = new HomeTodayItemRecommendAdapter(mContext, item.getZjdTemplateItemList());
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a nested row is reported again as a click on this card, with a null
                // view and the card's index from indexOf, which returns the first entry equal to
                // this item; tapping any row inside the third card reports position 2.
                getOnItemChildClickListener().onItemChildClick(HomeTodayRecommendAdapter.this, null, getData().indexOf(item));
            }
        });
    }
}
