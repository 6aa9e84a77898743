// Stand-in for XPopup's (com.lxj.xpopup) OnConfirmListener; written from this project's callers.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
