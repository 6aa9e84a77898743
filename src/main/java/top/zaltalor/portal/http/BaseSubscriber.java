/*
 * Base subscriber that shows a loading popup while a request runs and reports HTTP errors as short
 * tooltips; onStart creates the popup only for an open, non-background activity, and onCompleted
 * or onError dismiss it if it exists. Subclasses supply onNext.
 */
package top.zaltalor.portal.http;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import rx.Subscriber;

import top.zaltalor.makedecision.R;
import top.zaltalor.portal.app.PortalApplication;
import top.zaltalor.portal.util.ToolTipDialogUtils;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private LoadingPopupView loadingProgress;
    private boolean backgroundRequest = false;
    private Activity activity;

    public BaseSubscriber(){

    }

    public BaseSubscriber(Activity activity){
        this.activity = activity;
    }

    /**
     * A null Boolean here throws NullPointerException when unboxed into the primitive field.
     */
    public BaseSubscriber(Activity activity, Boolean backgroundRequest){
        this.activity = activity;
        this.backgroundRequest = backgroundRequest;
    }

    @Override
    public void onCompleted() {
        if (loadingProgress != null) {
            loadingProgress.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // For background requests, a missing activity or one that is finishing, no popup is made
        // and loadingProgress stays null, which the dismiss calls check for.
        if(activity!=null && !activity.isFinishing() && !this.backgroundRequest) {
            loadingProgress = new XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false)
                    .asLoading("", R.layout.layout_dialog_loading_new);
            loadingProgress.show();
        }
    }


    @Override
    public void onError(Throwable e) {
        if (loadingProgress != null) {
            loadingProgress.dismiss();
        }
        if(e instanceof HttpError){
            // A 500 shows the fixed text 网络错误 (network error) for 2000 ms instead of the server
            // message; other codes show getMsg(); throwables that are not HttpError show nothing.
            if(((HttpError)e).getCode()!=500){
                ToolTipDialogUtils.showToolTip(PortalApplication.getApp(), ((HttpError)e).getMsg(), 2000);
            }else{
                ToolTipDialogUtils.showToolTip(PortalApplication.getApp(), "网络错误", 2000);
            }
        }
    }

    /**
     * True only for an HttpError with code 500, the one case onError replaces with the generic
     * message.
     */
    public boolean bErrorExcuted(Throwable e){
        if(e instanceof HttpError){
            if(((HttpError)e).getCode()==500){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
