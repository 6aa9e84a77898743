/*
 * Supplies template cards to a CardAdapter-based card view, one card per common template in the
 * held list. getCount and getItem read that list by position. bindView looks up the card's child
 * views, shows the icon when a URL is present, rebuilds the label chips, and fills in the title
 * and the option count. One shared click listener is attached to every card that gets bound.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.hutool.core.collection.CollectionUtil;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.data.ZjdCommonTemplateEntity;
import top.zaltalor.portal.data.ZjdTemplateLabelEntity;
import top.zaltalor.portal.util.PxUtils;
import top.zaltalor.portal.util.StringUtils;
import top.zaltalor.portal.view.card.CardAdapter;

public class MakeDecisionCardAdapter extends CardAdapter {

    /**
     * Shared by all cards and attached during bindView, so it must be set before cards are bound,
     * or cards bound earlier keep a null listener.
     */
    private  View.OnClickListener onClickListener;
    private Context context;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MakeDecisionCardAdapter(Context context, List<ZjdCommonTemplateEntity> templateList) {
        this.context = context;
        // The caller's list is kept by reference, so addAll below and any outside change to that
        // list alter what getCount and getItem report.
        this.zjdCommonTemplateEntityList = templateList;
    }

    /**
     * Appends the templates to the end of the held list, which raises getCount by their number.
     */
    public void addAll(List<ZjdCommonTemplateEntity> templates) {
        zjdCommonTemplateEntityList.addAll(templates);
    }

    private List<ZjdCommonTemplateEntity> zjdCommonTemplateEntityList;

    @Override
    public int getCount() {
        return zjdCommonTemplateEntityList.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_card_item;
    }

    String format = "%d个选项";

    @Override
    public void bindView(View view, int index) {
        // A new holder runs findViewById on every bind, because nothing is cached on the view.
        MakeDecisionCardAdapter.ViewHolder viewHolder = new MakeDecisionCardAdapter.ViewHolder(view);
        // getItem returns Object, so this cast relies on the list holding only
        // ZjdCommonTemplateEntity.
        ZjdCommonTemplateEntity zjdCommonTemplateEntity = (ZjdCommonTemplateEntity) getItem(index);

        ImageView icon = viewHolder.icon;
        if(StringUtils.isNotBlank(zjdCommonTemplateEntity.getUrl())){
            Glide.with(context).load(zjdCommonTemplateEntity.getUrl()).into(icon);
            icon.setVisibility(View.VISIBLE);
        }else{
            icon.setVisibility(View.GONE);
        }

        FlexboxLayout flexboxLayout = viewHolder.noRepeatContainer;

            // The same view may be bound again, so old chips are removed first.
            flexboxLayout.removeAllViews();
        if(!CollectionUtil.isEmpty(zjdCommonTemplateEntity.getZjdTemplateLabelEntityList())){
            for (ZjdTemplateLabelEntity zjdTemplateLabelEntity : zjdCommonTemplateEntity.getZjdTemplateLabelEntityList()) {
                TextView mTagView = new TextView(context);

                mTagView.setBackground(context.getResources().getDrawable(R.drawable.repeat_tv_bg));

                FlexboxLayout.LayoutParams mLayoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mTagView.setLayoutParams(mLayoutParams);

                mTagView.setPadding(PxUtils.dpToPx(context, 8),
                        PxUtils.dpToPx(context, 3),
                        PxUtils.dpToPx(context, 8),
                        PxUtils.dpToPx(context, 3));
                mTagView.setText(zjdTemplateLabelEntity.getLabelName());
                mTagView.setTextSize(6);

                mTagView.setTextColor(context.getResources().getColor(R.color.white));
                flexboxLayout.addView(mTagView);
            }
        }

        viewHolder.title.setText(zjdCommonTemplateEntity.getTitle());
        // A null item list clears the option text.
        if(zjdCommonTemplateEntity.getZjdTemplateItemList()!=null){
            // For example, 4 items give "4个选项".
            viewHolder.option.setText(String.format(format, zjdCommonTemplateEntity.getZjdTemplateItemList().size()));
        }else{
            viewHolder.option.setText("");
        }
       view.setOnClickListener(onClickListener);
    }

    @Nullable
    @Override
    public Rect obtainDraggableArea(View view) {
        return null;
    }

    /**
     * Indexes the held list directly, so an index outside 0..getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int index) {
        return zjdCommonTemplateEntityList.get(index);
    }


    /**
     * Holds the four child views of template_card_item, looked up once per bind.
     */
    static class ViewHolder {
        ImageView icon;
        FlexboxLayout noRepeatContainer;
        TextView title;
        TextView option;

        public ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.icon);
            noRepeatContainer = itemView.findViewById(R.id.noRepeatContainer);
            title = itemView.findViewById(R.id.title);
            option = itemView.findViewById(R.id.option);
        }
    }
}
