// Stand-in for XPopup's (com.lxj.xpopup) InputConfirmPopupView: a confirm popup with a text field
// whose text goes to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final EditText editText;
    private final OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content,
                                 CharSequence inputContent, CharSequence hint,
                                 OnInputConfirmListener inputConfirmListener,
                                 boolean dismissOnTouchOutside, boolean hasShadowBg) {
        super(context, title, content, null, null, null, null, false, dismissOnTouchOutside, hasShadowBg);
        this.inputConfirmListener = inputConfirmListener;
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (inputContent != null) {
            editText.setText(inputContent);
            editText.setSelection(editText.getText().length());
        }
        // Placed above the button row.
        root.addView(editText, root.getChildCount() - 1);
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(editText.getText().toString());
        }
        // The popup is always dismissed here, even where the library's auto-dismiss setting would
        // keep it open.
        dismiss();
    }
}
