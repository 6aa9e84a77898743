/*
 * Binds operator-log entries to log_item rows. The avatar and nickname come from the logged-in
 * user held by UserManager, while the title, the chosen result and the creation time come from
 * each entry. The root view is registered for item-child clicks.
 */
package top.zaltalor.portal.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.hutool.core.date.DateUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.UserManager;
import top.zaltalor.portal.data.ZjdOperatorLogEntity;

public class LogAdapter extends BaseQuickAdapter<ZjdOperatorLogEntity, BaseViewHolder>  {
    private Context mContext;
    String format = "%d个选项";

    public LogAdapter(Context context, @Nullable List<ZjdOperatorLogEntity> data) {
        super(R.layout.log_item, data);
        this.mContext = context;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ZjdOperatorLogEntity item) {
        ImageView imageView = helper.getView(R.id.imgUrl);
        // The avatar and nickname are read from the login user on every bind, so every row shows
        // the same user.
        Glide.with(mContext).load(UserManager.getUserManager().getLoginUser().getAvatar()).into(imageView);

        helper.setText(R.id.username, UserManager.getUserManager().getLoginUser().getNickname());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.result, "选择了"+item.getResult());
        // The pattern gives a 24-hour timestamp down to the second.
        helper.setText(R.id.time, DateUtil.format(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        helper.addOnClickListener(R.id.root);
    }
}
