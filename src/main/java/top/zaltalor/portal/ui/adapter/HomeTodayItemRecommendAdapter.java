/*
 * Binds each template item to a today_recommend_sub_item row, showing its value and its remark. It
 * serves as the nested list inside each card of HomeTodayRecommendAdapter, which forwards clicks
 * on these rows' roots to its own listener.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.data.ZjdTemplateItem;

public class HomeTodayItemRecommendAdapter extends BaseQuickAdapter<ZjdTemplateItem, BaseViewHolder> {

    private Context mContext;

    public HomeTodayItemRecommendAdapter(Context context, @Nullable List<ZjdTemplateItem> data) {
        super(R.layout.today_recommend_sub_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ZjdTemplateItem item) {
        helper.setText(R.id.item_content, item.getValue());
        helper.setText(R.id.item_remark, item.getRemark());
        helper.addOnClickListener(R.id.root);
    }
}
