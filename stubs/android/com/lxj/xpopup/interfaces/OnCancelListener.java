// Stand-in for XPopup's (com.lxj.xpopup) OnCancelListener; written from this project's callers.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
