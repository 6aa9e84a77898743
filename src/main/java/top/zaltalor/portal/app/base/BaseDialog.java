/*
 * Base for full-width custom dialogs. The constructor stores the context and layout id, reads the
 * default display, then calls builder. builder inflates the layout, sets its minimum width to the
 * screen width, wraps it in a non-cancelable Dialog and binds it with ButterKnife. It then calls
 * the subclass hooks initView and initListener, in that order. show and hide return the same
 * instance so calls can be chained.
 */
package top.zaltalor.portal.app.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import top.zaltalor.makedecision.R;

public abstract class BaseDialog {


    public interface DialogCallback {
        void ok();

        void cancel();
    }

    protected Context context;
    protected View view;
    protected int layoutResourceId;
    protected Dialog dialog;
    protected Display display;
    protected DialogCallback dialogCallback;

    public BaseDialog(Context context, int layoutResourceId) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;

        // 获取屏幕Display
        display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // builder runs inside the base constructor, so initView and initListener execute before
        // the subclass's field initializers and constructor body; subclass fields are still unset
        // there.
        builder();
    }

    /**
     * 实例化布局
     */
    protected BaseDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(layoutResourceId, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // 定义Dialog布局和参
        dialog = new Dialog(context, R.style.MyAlertDialog);
        dialog.setContentView(view);
        // Starts non-cancelable, so the back key does not close it; setCanable(true) changes this
        // later.
        dialog.setCancelable(false);
        //注解
        ButterKnife.bind(dialog);
        // Views are resolved from the inflated root first, so listeners attached in initListener
        // find them ready.
        initView(view);
        initListener();
        return this;
    }

    /**
     * 实例化控件
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 监听事件
     */
    protected abstract void initListener();

    protected abstract BaseDialog setDialogCallback(DialogCallback dialogCallback);

    protected BaseDialog setCanable(boolean canable) {
        dialog.setCancelable(canable);
        return this;
    }

    /**
     * 加载视图
     */
    public BaseDialog show() {
        dialog.show();
        return this;
    }

    /**
     * 关闭对话框
     */
    public BaseDialog hide() {
        dialog.dismiss();
        return this;
    }
}
