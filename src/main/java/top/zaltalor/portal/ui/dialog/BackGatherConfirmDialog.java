/*
 * Shows a confirmation popup from the dialog_chare_off_confirm layout with a title, a type line
 * and a count line, and passes the user's choice to the BaseDialog callback. Callers set the
 * callback with setDialogCallback, then call show with the three texts. The cancel button closes
 * the dialog before it notifies, while the confirm button only notifies.
 */
package top.zaltalor.portal.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseDialog;

public class BackGatherConfirmDialog extends BaseDialog {

    TextView title;
    TextView type;
    TextView num;
    TextView cannel;
    TextView confirm;

    public BackGatherConfirmDialog(Context context) {
        super(context, R.layout.dialog_chare_off_confirm);
    }

    @Override
    protected void initView(View view) {
        title = view.findViewById(R.id.title);
        type = view.findViewById(R.id.type);
        num = view.findViewById(R.id.num);
        cannel = view.findViewById(R.id.cannel);
        confirm = view.findViewById(R.id.confirm);
    }

    @Override
    protected void initListener() {
        cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is hidden before cancel() runs, so the callback starts with the popup
                // already closed.
                hide();
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not hide the dialog, so the ok() handler has to close it if that is
                // needed.
                if (dialogCallback != null) {
                    dialogCallback.ok();
                }
            }
        });

    }

    @Override
    public BackGatherConfirmDialog setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
        return this;
    }

    /**
     * All three texts are set before super.show(), so the popup never appears with values left
     * over from an earlier call.
     */
    public BackGatherConfirmDialog show(String title, String type, String num) {
        this.type.setText(type);
        this.num.setText(num);
        this.title.setText(title);
        super.show();
        return this;
    }




}
