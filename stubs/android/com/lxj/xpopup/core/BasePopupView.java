// Stand-in for XPopup's (com.lxj.xpopup) BasePopupView: a popup shown in an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BasePopupView {
    protected final Context context;
    protected final Dialog dialog;

    protected BasePopupView(Context context, boolean dismissOnTouchOutside, boolean hasShadowBg) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        if (!hasShadowBg && dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Sets the popup's content view; subclasses call it once from their constructor. */
    protected void setContentView(View view) {
        dialog.setContentView(view);
    }

    public BasePopupView show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
