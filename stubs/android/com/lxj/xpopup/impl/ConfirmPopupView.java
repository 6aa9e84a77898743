// Stand-in for XPopup's (com.lxj.xpopup) ConfirmPopupView: title, content, cancel and confirm
// buttons in a dialog built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Its views, colours and sizes are built in code rather than inflated from the library's confirm
 * layout, so styling or view ids from that layout do not exist here.
 */
public class ConfirmPopupView extends BasePopupView {
    protected final LinearLayout root;
    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView cancelView;
    protected final TextView confirmView;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel, boolean dismissOnTouchOutside, boolean hasShadowBg) {
        super(context, dismissOnTouchOutside, hasShadowBg);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        int pad = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(10));
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setPadding(0, dp(12), 0, 0);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        cancelView = button(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, Color.GRAY);
        cancelView.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(v -> onCancelClick());
        buttons.addView(cancelView);
        confirmView = button(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, Color.parseColor("#07C160"));
        confirmView.setOnClickListener(v -> onConfirmClick());
        buttons.addView(confirmView);
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView button(CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        return view;
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        // This stub always dismisses after the listener runs, while the library skips the dismiss
        // when auto-dismiss is turned off in the Builder.
        dismiss();
    }

    private void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }
}
