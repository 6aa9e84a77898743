// Stand-in for XPopup (com.lxj.xpopup): the Builder calls this project makes, on android.app.Dialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean hasShadowBg = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = Boolean.TRUE.equals(dismissOnTouchOutside);
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            this.hasShadowBg = Boolean.TRUE.equals(hasShadowBg);
            return this;
        }

        public LoadingPopupView asLoading(CharSequence title, int layoutId) {
            // layoutId must name a real layout here, because inflating 0 throws; the library falls
            // back to its own loading layout when it is 0.
            return new LoadingPopupView(context, title, layoutId, dismissOnTouchOutside, hasShadowBg);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            // The stub builds the popup in code and shows it as a plain Dialog, while the library
            // inflates its own confirm layout and animates it in.
            return new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel, dismissOnTouchOutside, hasShadowBg);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                    CharSequence inputContent, CharSequence hint,
                                                    OnInputConfirmListener inputConfirmListener) {
            return new InputConfirmPopupView(context, title, content, inputContent, hint,
                    inputConfirmListener, dismissOnTouchOutside, hasShadowBg);
        }
    }
}
