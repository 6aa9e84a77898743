/*
 * Asks the user to confirm an action, showing a title, a type and an integer count in the
 * dialog_chare_off_confirm layout. The choice is passed to the BaseDialog callback. Cancel hides
 * the popup and then calls cancel(); confirm only calls ok().
 */
package top.zaltalor.portal.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseDialog;

public class ChareOffConfirmDialog extends BaseDialog {

    TextView title;
    TextView type;
    TextView num;
    TextView cannel;
    TextView confirm;

    public ChareOffConfirmDialog(Context context) {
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
                // Hiding comes first, so the cancel() handler runs with the popup already closed.
                hide();
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after confirm, so the ok() handler must close it if
                // required.
                if (dialogCallback != null) {
                    dialogCallback.ok();
                }
            }
        });

    }

    @Override
    public ChareOffConfirmDialog setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
        return this;
    }

    /**
     * The count is shown with a unit character appended; for example, 3 is displayed as "3张".
     */
    public ChareOffConfirmDialog show(String title, String type, int num) {
        this.type.setText(type);
        this.num.setText(num + "张");
        this.title.setText(title);
        super.show();
        return this;
    }




}
