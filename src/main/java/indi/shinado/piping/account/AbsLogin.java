package indi.shinado.piping.account;

import android.app.Activity;
import android.content.Intent;

/** Contract of a third-party sign-in; the platform reported on success selects how the account is looked up. */
public abstract class AbsLogin {
    protected Activity activity;
    protected OnLoginResultListener listener;

    public void init(Activity activity, OnLoginResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void login();

    /** Sign-ins that run in another activity take their result here; the default has no such activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        activity = null;
        listener = null;
    }

    public interface OnLoginResultListener {
        void onFailed();

        void onSucceed(String platform, UserInfo info, String extra);
    }
}
