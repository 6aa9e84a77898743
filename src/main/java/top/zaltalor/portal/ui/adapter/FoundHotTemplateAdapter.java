/*
 * Binds each common template to one row of the hot-template list, built from the
 * found_hot_template_item layout. convert shows the template's icon when it has a URL, rebuilds a
 * row of label chips inside a FlexboxLayout, then fills in the title and an option count. Clicks
 * on the row's root view go to whatever item-child click listener the owner sets on the adapter.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.hutool.core.collection.CollectionUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.data.ZjdTemplateLabelEntity;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.StringUtils;

public class FoundHotTemplateAdapter extends BaseQuickAdapter<ZjdCommonTemplateEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Format for the option count; a template with 3 items shows "3个选项".
     */
    String format = "%d个选项";

    /**
     * The context is kept for Glide, for building chip views and for resource lookups during each
     * bind.
     */
    public FoundHotTemplateAdapter(Context context, @Nullable List<ZjdCommonTemplateEntity> data) {
        super(R.layout.found_hot_template_item, data);
        this.mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ZjdCommonTemplateEntity item) {
        ImageView icon = helper.getView(R.id.icon);
        // GONE removes the icon's space from the layout, and a recycled row that showed an icon
        // for an earlier template is hidden again here.
        if(StringUtils.isNotBlank(item.getUrl())){
            Glide.with(mContext).load(item.getUrl()).into(icon);
            icon.setVisibility(View.VISIBLE);
        }else{
            icon.setVisibility(View.GONE);
        }

        FlexboxLayout flexboxLayout = helper.getView(R.id.noRepeatContainer);
        // Rows are recycled, so chips from the template bound before are cleared before the new
        // ones are added.
        flexboxLayout.removeAllViews();
        // A null or empty label list leaves the container empty.
        if(!CollectionUtil.isEmpty(item.getZjdTemplateLabelEntityList())){
            for (ZjdTemplateLabelEntity zjdTemplateLabelEntity : item.getZjdTemplateLabelEntityList()) {
                TextView mTagView = new TextView(mContext);
                mTagView.setBackground(mContext.getResources().getDrawable(R.drawable.repeat_tv_bg));
                FlexboxLayout.LayoutParams mLayoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mTagView.setLayoutParams(mLayoutParams);
                mTagView.setPadding(PxUtils.dpToPx(mContext, 8),
                        PxUtils.dpToPx(mContext, 3),
                        PxUtils.dpToPx(mContext, 8),
                        PxUtils.dpToPx(mContext, 3));
                mTagView.setText(zjdTemplateLabelEntity.getLabelName());
                // TextView.setTextSize(float) takes scaled pixels, so this is 6sp.
                mTagView.setTextSize(6);

                mTagView.setTextColor(mContext.getResources().getColor(R.color.white));
                flexboxLayout.addView(mTagView);
            }
        }

        helper.setText(R.id.title, item.getTitle());
        // With a null item list the option text is cleared, so a recycled row's count does not stay.
        if(item.getZjdTemplateItemList()!=null){
            helper.setText(R.id.option, String.format(format, item.getZjdTemplateItemList().size()));
        }else{
            helper.setText(R.id.option, "");
        }
        // Registers the root view so that its clicks are reported to the adapter's item-child
        // click listener with this row's position.
        helper.addOnClickListener(R.id.root);
    }
}
