/*
 * Redeems premium codes stored in the remote Premium table. lookupRedeemCode finds the code, then
 * resolveUser gets a logged-in user; if none is stored, it launches LoginActivity and waits for a
 * UserLoginEvent. verifyOwnership claims an unowned code or checks that an owned one belongs to
 * this user and app, and grantPremium records the code locally and posts VipChangedEvent. Once a
 * user is available, each path ends in showFailure or grantPremium, both of which run the caller's
 * callback. The deferred login path resumes only while the instance is registered on EventBus,
 * which showRedeemDialog and redeem both do.
 */
package com.ss.berris.accounts;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.analytics.Tracker;
import com.ss.berris.event.VipChangedEvent;
import com.ss.berris.impl.PremiumStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISucceedCallback;
import indi.shinado.piping.saas.SaasFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class RedeemManager {
    /**
     * Each step records a RedeemPremium tracker event whose value is a short step name.
     */
    public static final RedeemLogger logger = new RedeemLogger();
    private final Context context;
    private final UserManager userManager;
    /**
     * Progress dialog shown during a redeem; null when none is open.
     */
    private AlertDialog loadingDialog;
    /**
     * Holds a no-op except between resolveUser launching LoginActivity and the next
     * UserLoginEvent, when it carries the rest of the redeem.
     */
    private Function1<? super UserInfo, Unit> pendingCallback;

    public static final class RedeemLogger {
        private RedeemLogger() {
        }

        public final void logEvent(Context context, String value) {
            Tracker.record(context, "RedeemPremium", value);
        }
    }

    public RedeemManager(Context context) {
        this.context = context;
        this.userManager = new UserManager(context);
        this.pendingCallback = user -> Unit.INSTANCE;
    }

    /**
     * Does nothing when no dialog is open and clears the field, so repeated calls have no further
     * effect.
     */
    private final void dismissLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    private final void showLoading(int messageRes) {
        this.loadingDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.Theme_AppCompat_Dialog)).setTitle(messageRes).setView(R.layout.dialog_loading).show();
    }

    private final void showBecomePremium() {
        Dialog dialog = new Dialog(this.context, R.style.MGDialog);
        dialog.setContentView(R.layout.dialog_become_premium);
        dialog.show();
        View okButton = dialog.findViewById(R.id.btn_ok);
        if (okButton != null) {
            okButton.setOnClickListener(view -> dialog.dismiss());
        }
    }

    /**
     * Uses the stored user when there is one. Otherwise it parks the rest of the redeem in
     * pendingCallback and launches LoginActivity with directLogin set, flag 0 and source 0, so the
     * premium pitch is skipped. The loading dialog stays open while the login runs.
     */
    private final void resolveUser(String code, ISObject premiumObject, Function0<Unit> callback) {
        UserInfo userInfo = this.userManager.getUser();
        if (userInfo != null) {
            verifyOwnership(userInfo, code, premiumObject, "", callback);
            return;
        }
        logger.logEvent(this.context, "login");
        // Continue the redeem once the login result arrives
        this.pendingCallback = user -> {
            verifyOwnership(user, code, premiumObject, "", callback);
            return Unit.INSTANCE;
        };
        LoginActivity.starter.start(this.context, true, 0, 0);
    }

    /**
     * Three outcomes, chosen by the code's userId. An empty id means the code is unclaimed, so it
     * is bound to this user and saved before granting. An id equal to the user's id grants when
     * the code is VIP or its package matches this app. Any other owner fails.
     */
    private final void verifyOwnership(UserInfo user, String code, ISObject premiumObject, String extra, Function0<Unit> callback) {
        logger.logEvent(this.context, "logged_in");
        boolean isVip = premiumObject.getBoolean("isVIP");
        String packageName = premiumObject.getString("packageName");
        String ownerId = premiumObject.getString("userId");
        if (ownerId == null || ownerId.length() <= 0) {
            logger.logEvent(this.context, "id_nil");
            premiumObject.put("userId", user.id);
            premiumObject.put("nickname", user.nickName);
            premiumObject.put("email", user.email);
            premiumObject.put("platform", extra);
            // Only non-VIP codes are tied to a package; VIP codes work from any package.
            if (!isVip) {
                premiumObject.put("packageName", this.context.getPackageName());
            }
            premiumObject.save(new ISucceedCallback() {
                public void onSucceed(String objectId) {
                    RedeemManager.logger.logEvent(RedeemManager.this.getContext(), "redeem1stSucceed");
                    RedeemManager.this.grantPremium(code, callback);
                }

                public void onFail(String msg) {
                    RedeemManager.logger.logEvent(RedeemManager.this.getContext(), "failed2");
                    RedeemManager.this.showFailure(R.string.failed, callback);
                }
            });
            return;
        }
        if (ownerId.equals(user.id)) {
            logger.logEvent(this.context, "userIdMatched");
            // For example, a non-VIP code saved with another package name fails here even for its
            // owner.
            if (isVip || this.context.getPackageName().equals(packageName)) {
                grantPremium(code, callback);
                return;
            } else {
                logger.logEvent(this.context, "packageNotMatched");
                showFailure(R.string.redeem_package_not_matched, callback);
                return;
            }
        } else {
            logger.logEvent(this.context, "notMatch");
            showFailure(R.string.redeem_user_not_matched, callback);
        }
    }

    /**
     * Shared by both public entry points; only the first row whose code field matches exactly is
     * used.
     */
    private final void lookupRedeemCode(String code, Function0<Unit> callback) {
        logger.logEvent(this.context, "redeem");
        showLoading(R.string.loading);
        SaasFactory.INSTANCE.getQuery(this.context, "Premium").equalTo("code", code).find(new IFoundCallback() {
            public void found(List<? extends ISObject> list) {
                if (list != null && !list.isEmpty()) {
                    ISObject premiumObject = list.get(0);
                    RedeemManager.this.resolveUser(code, premiumObject, callback);
                } else {
                    RedeemManager.logger.logEvent(RedeemManager.this.getContext(), "notFound");
                    RedeemManager.this.showFailure(R.string.redeem_code_not_found, callback);
                }
            }

            public void onFailed() {
                RedeemManager.logger.logEvent(RedeemManager.this.getContext(), "failed3");
                RedeemManager.this.showFailure(R.string.failed, callback);
            }
        });
    }

    /**
     * The callback runs when the failure alert is dismissed, not when it is shown.
     */
    private final void showFailure(int msg, Function0<Unit> callback) {
        dismissLoading();
        new AlertDialog.Builder(this.context).setTitle(R.string.redeem_premium_failed).setMessage(this.context.getString(R.string.redeem_premium_failed_hint, this.context.getString(msg))).setPositiveButton(R.string.ok, null).setOnDismissListener(dialogInterface -> callback.invoke()).show();
    }

    /**
     * Unlike showFailure, this runs the callback immediately, while the success dialog is still on
     * screen.
     */
    private final void grantPremium(String code, Function0<Unit> callback) {
        logger.logEvent(this.context, "succeed");
        new PremiumStore(this.context).saveRedeemCode(code);
        EventBus.getDefault().post(new VipChangedEvent(true));
        dismissLoading();
        showBecomePremium();
        callback.invoke();
    }

    /**
     * Registers for login events and asks for a code. The go button starts the lookup and closes
     * the input dialog. The cancel button or the back key runs then at once.
     */
    public final void showRedeemDialog(Function0<Unit> then) {
        EventBus.getDefault().register(this);
        final Dialog dialog = new Dialog(this.context, R.style.MGDialog);
        dialog.setContentView(R.layout.dialog_enter_redeem_code);
        dialog.setOnCancelListener(dialogInterface -> then.invoke());
        dialog.show();
        final EditText input = dialog.findViewById(R.id.redeem_code_input);
        dialog.findViewById(R.id.btn_go_redeem).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                RedeemManager.this.lookupRedeemCode(input.getText().toString(), then);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(view -> {
            then.invoke();
            dialog.dismiss();
        });
    }

    /**
     * Any exception from unregistering is ignored.
     */
    public final void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Redeems a code without the input dialog; registration is checked first, and the completion
     * callback is a no-op.
     */
    public final void redeem(String code) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lookupRedeemCode(code, () -> Unit.INSTANCE);
    }

    /**
     * Resumes a redeem parked by resolveUser with the user carried by the event, then resets the
     * continuation so a later login does not repeat it.
     */
    @Subscribe
    public final void onUserLogin(UserLoginEvent event) {
        logger.logEvent(this.context, "logged_in");
        this.pendingCallback.invoke(event.user);
        this.pendingCallback = user -> Unit.INSTANCE;
    }
}
