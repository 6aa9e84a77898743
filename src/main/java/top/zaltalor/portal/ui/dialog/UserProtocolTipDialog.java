/*
 * Builds a plain Dialog, not a BaseDialog, that shows the agreement and privacy text with two
 * tappable titles and buttons reported through Callback. builder() must run first: it inflates the
 * layout, creates the dialog and wires the buttons, and show, hide and setCanceledOnTouchOutside
 * all act on that dialog. Tapping a title opens the matching activity through
 * NavigationController. The buttons only notify the callback and do not close the dialog.
 */
package top.zaltalor.portal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.PortalApplication;
import top.zaltalor.portal.ui.main.my.UserAgreementActivity;
import top.zaltalor.portal.ui.main.my.UserPrivacyActivity;
import top.zaltalor.portal.util.NavigationController;

/**
 * @desc 对话框帮助类
 */
public class UserProtocolTipDialog {

    private Context context;

    /**
     * Used only to widen the layout to the screen width in builder().
     */
    private Display display;

    private Dialog dialog;

    TextView title;
    TextView content;
    TextView ok;
    TextView cancel;

    public interface Callback {
        void ok();

        void no();
    }

    private Callback callback;

    public UserProtocolTipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UserProtocolTipDialog builder() {
        // 获取对话框视图
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_agree_tip, null);

        // The minimum width is the full display width, so the layout is not shrunk to fit its
        // content.
        view.setMinimumWidth(display.getWidth());

        // 定义自定义样式Dialog
        dialog = new Dialog(context, R.style.MyAlertDialog);
        dialog.setContentView(view);// 设置布局
        // 初始化控件
        initView(view);
        initListener();
        return this;
    }

    private void initListener() {

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.no();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callback) {
                    callback.ok();
                }
            }
        });
    }

    public UserProtocolTipDialog setListener(Callback callback) {
        this.callback = callback;
        return this;
    }

    private void initView(View view) {
        ok = view.findViewById(R.id.ok);
        cancel = view.findViewById(R.id.cancel);
        content = view.findViewById(R.id.content);
        content.setText(setAgreeProtocolContent());
        // Without LinkMovementMethod the clickable spans would be drawn but would not react to
        // taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }



    /**
     * Each piece is appended, then its span is set from the length before appending to the length
     * after, so the spans never overlap. The two bracketed titles get TextViewURLSpan with type 0
     * and 1, and the other text gets a black color span.
     */
    public SpannableStringBuilder setAgreeProtocolContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请你务必审慎阅读，充分理解“服务协议”和“隐私政策”条款包括但不限于：为了向你提供内容上传分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n");
        builder.append("你可阅读");
        // This first span starts at index 0 and covers all the text appended so far.
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int agreementStart = builder.length();
        builder.append("《用户使用协议》");
        int agreementEnd = builder.length();
        builder.setSpan(new TextViewURLSpan(0), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int andStart = builder.length();
        builder.append("和");
        int andEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), andStart, andEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyStart = builder.length();
        builder.append("《隐私政策》");
        int privacyEnd = builder.length();
        builder.setSpan(new TextViewURLSpan(1), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int restStart = builder.length();
        builder.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        int restEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), restStart, restEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Type 0 opens the user agreement screen, and any other value opens the privacy screen.
     */
    static class TextViewURLSpan extends ClickableSpan {

        private int type;

        public TextViewURLSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the title in blue with no underline. Resources are taken from the application
            // because the span holds no context of its own.
            ds.setColor(PortalApplication.getApp().getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (type == 0) {

                NavigationController.getInstance().jumpTo(UserAgreementActivity.class, null, false);
            } else {
                NavigationController.getInstance().jumpTo(UserPrivacyActivity.class, null, false);
            }
        }
    }

    public UserProtocolTipDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Must follow builder(), since dialog is null until builder() creates it.
     */
    public UserProtocolTipDialog show() {
        dialog.show();
        return this;
    }

    public UserProtocolTipDialog hide() {
        dialog.dismiss();
        return this;
    }

}
