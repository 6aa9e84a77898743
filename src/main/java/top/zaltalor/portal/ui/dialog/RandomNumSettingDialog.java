/*
 * Collects settings for random number generation: how many numbers to draw, a minimum, a maximum
 * and whether repeats are allowed. The values are returned through RandomNumDialogCallback. show
 * pre-fills the inputs, and confirm fills any blank fields with defaults and corrects the range.
 * It then parses the three fields and passes them, with the switch state, to the callback.
 */
package top.zaltalor.portal.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.base.BaseDialog;
import top.zaltalor.portal.util.StringUtils;

public class RandomNumSettingDialog extends BaseDialog {

    EditText countEt;
    EditText minEt;
    EditText maxEt;

    SwitchButton allowrepeated_switch;

    TextView confirm;

    public interface RandomNumDialogCallback {
        void ok(int count, int min, int max, boolean allowRepeatedFlag);
    }

    /**
     * This callback receives the parsed values. While it is null, confirm only normalizes the
     * fields and reports nothing.
     */
    RandomNumDialogCallback callback;


    public RandomNumSettingDialog(Context context) {
        super(context, R.layout.dialog_random_setting);
    }

    @Override
    protected void initView(View view) {
        countEt = view.findViewById(R.id.count);
        minEt = view.findViewById(R.id.min);
        maxEt = view.findViewById(R.id.max);
        allowrepeated_switch = view.findViewById(R.id.allowrepeated_switch);
        confirm = view.findViewById(R.id.confirm);
    }

    @Override
    protected void initListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank fields fall back to count 1, min 0 and max 100. The defaults are written
                // back into the inputs, so the user sees the values that were actually used.
                if (StringUtils.isBlank(countEt.getText().toString())) {
                    countEt.setText("1");
                }
                if (StringUtils.isBlank(minEt.getText().toString())) {
                    minEt.setText("0");
                }
                if (StringUtils.isBlank(maxEt.getText().toString())) {
                    maxEt.setText("100");
                }
                // When min is not below max, min is reset to 0. For example, min 50 and max 20
                // become the range 0 to 20, and min 5 and max 5 become 0 to 5.
                if (Integer.parseInt(minEt.getText().toString()) >= Integer.parseInt(maxEt.getText().toString())) {
                    minEt.setText("0");
                }
                // The dialog stays open after confirm; closing it is up to the callback.
                if (callback != null) {
                    callback.ok(Integer.parseInt(countEt.getText().toString())
                            , Integer.parseInt(minEt.getText().toString())
                            , Integer.parseInt(maxEt.getText().toString())
                            , allowrepeated_switch.isChecked());
                }
            }
        });

    }

    /**
     * The BaseDialog callback is not stored here, so results are reported only through
     * RandomNumDialogCallback.
     */
    @Override
    protected BaseDialog setDialogCallback(DialogCallback dialogCallback) {
        return null;
    }

    public RandomNumSettingDialog setCustomerDialogCallback(RandomNumDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Loads the caller's current settings into the inputs and the switch before the dialog
     * appears.
     */
    public RandomNumSettingDialog show(int count, int min, int max, boolean allowRepeatedFlag) {
        countEt.setText("" + count);
        minEt.setText("" + min);
        maxEt.setText("" + max);
        allowrepeated_switch.setChecked(allowRepeatedFlag);
        super.show();
        return this;
    }

}
