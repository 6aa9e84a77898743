/*
 * Binds each of the user's own templates to a found_my_template_item row, showing its title and
 * how many items it holds. Both the menu view and the whole row are registered for item-child
 * clicks, so the listener tells them apart by the clicked view's id.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.data.ZjdUserTemplateEntity;

public class FoundMytTemplateAdapter extends BaseQuickAdapter<ZjdUserTemplateEntity, BaseViewHolder>  {
    private Context mContext;
    String format = "%d个选项";

    public FoundMytTemplateAdapter(Context context, @Nullable List<ZjdUserTemplateEntity> data) {
        super(R.layout.found_my_template_item, data);
        this.mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ZjdUserTemplateEntity item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.option, String.format(format, item.getZjdTemplateItemList().size()));

        helper.addOnClickListener(R.id.menu);
        helper.addOnClickListener(R.id.root);
    }
}
