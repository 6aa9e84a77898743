// Stand-in for XPopup's (com.lxj.xpopup) OnInputConfirmListener; written from this project's callers.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
