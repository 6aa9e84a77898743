/*
 * Shows a message as a centered toast using the custom toast_view layout, whose tv_message_toast
 * holds the text. One overload takes the caller's context and duration. The other uses the
 * application context and a short duration, so it can be called without an activity, as
 * SubmitOptionActivity does.
 */
package top.zaltalor.portal.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.PortalApplication;

public class ToolTipDialogUtils {
    /**
     * 显示自定义Toast提示
     *
     * @param context  上下文
     * @param interval 时间Toast.LENGTH_LONG || Toast.LENGTH_SHORT
     */
    public static void showToolTip(Context context, String msg, int interval) {
        Toast toast = new Toast(context);
        //此处为设置Toast的位置，我这里让它显示在中间
        toast.setGravity(Gravity.CENTER, 0, 0);
        //xml转视图
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        TextView textView = view.findViewById(R.id.tv_message_toast);
        textView.setText(msg);
        toast.setView(view);
        //此处为Toast显示时间这里为Toast.LENGTH_LONG || Toast.LENGTH_SHORT
        toast.setDuration(interval);
        toast.show();
    }
    /**
     * 使用应用上下文显示短时的自定义Toast提示
     *
     * @param msg 提示内容
     */
    public static void showToolTip( String msg) {
        // The application context lets callers with no activity at hand show the same toast.
        Toast toast = new Toast(PortalApplication.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(PortalApplication.getContext()).inflate(R.layout.toast_view, null);
        TextView textView = view.findViewById(R.id.tv_message_toast);
        textView.setText(msg);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


}
