// Stand-in for XPopup's (com.lxj.xpopup) LoadingPopupView: shows the given layout in a dialog.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {

    public LoadingPopupView(Context context, CharSequence title, int layoutId,
                            boolean dismissOnTouchOutside, boolean hasShadowBg) {
        super(context, dismissOnTouchOutside, hasShadowBg);
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        // Uses the first TextView found depth-first in the layout, while the library looks the
        // title up by a fixed view id.
        TextView titleView = findTextView(view);
        // A blank title keeps the layout's own text.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        setContentView(view);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
