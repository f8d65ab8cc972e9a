/*
 * Runs the sign-in screen. A third-party login through AbsLogin yields a UserInfo, which is
 * matched against the remote Users table, merged with local points and checked for VIP or enough
 * valid invitations; in most cases it is then stored through UserManager and the activity
 * finishes. onCreate reads the flag and from extras and wires the login listener. It then either
 * reopens profile completion (flag 3 with a saved user) or shows the login dialog, first
 * rechecking a saved account id when one exists. While finishOnDismiss is true, closing the
 * premium dialog cancels the login, so showWelcomeBack and completeLogin clear it before
 * dismissing that dialog.
 */
package com.ss.berris.accounts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.config.VipConfig;
import com.ss.berris.event.VipChangedEvent;
import com.ss.berris.impl.PremiumStore;
import com.ss.berris.impl.VipState;
import com.ss.berris.profile.InvitationChecker;
import com.ss.berris.profile.SetProfileDialog;
import com.ss.berris.profile.UserInfoParser;
import com.ss.berris.saas.LCObject;
import com.ss.berris.saas.LCQuery;
import com.ss.common.base.BaseActivity;
import com.ss.common.base.CommonHelper;

import login.AbsLoginImpl;

import kotlin.Unit;
import kotlin.text.StringsKt;

import indi.shinado.piping.account.AbsLogin;
import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISucceedCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LoginActivity extends BaseActivity {
    /**
     * Shared entry point for launching this screen; Starter.start sets the extras that onCreate
     * reads.
     */
    public static final Starter starter = new Starter();
    private final AbsLogin loginHandler = new AbsLoginImpl();
    private UserManager userManager;
    private Dialog premiumDialog;
    /**
     * Stays true until showWelcomeBack or completeLogin runs; while it is true, closing the
     * premium dialog posts a UserLoginEvent with a null user and finishes the activity.
     */
    private boolean finishOnDismiss = true;
    /**
     * Copied from the flag extra in onCreate. Value 3 switches the premium dialog to the share
     * wording and makes completeLogin require a profile picture; the value is also passed to
     * UserManager.login.
     */
    private int loginFlag;
    /**
     * Copied from the from extra and forwarded only to SetProfileDialog.
     */
    private int fromSource;

    /**
     * Looks up a previously saved account by its objectId. If the server returns a parsable
     * record, it goes to checkVipStatus, which dismisses the progress dialog; every other outcome
     * just dismisses the dialog here. It runs alongside the login dialog, which onCreate shows
     * right after calling this.
     */
    private final void findAccount(String id) {
        log("checking premium");
        ProgressDialog pDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait));
        LCQuery query = new LCQuery();
        query.setName("Users");
        query.equalTo("objectId", id).find(new IFoundCallback() {
            public void found(List<? extends ISObject> list) {
                // Only the first match is used; a null or empty list is treated as not found.
                if (list != null && !list.isEmpty()) {
                    UserInfo userInfo = UserInfoParser.INSTANCE.parse(list.get(0));
                    if (userInfo != null) {
                        LoginActivity.this.log("account found, id: " + userInfo.id);
                        LoginActivity.this.checkVipStatus(pDialog, userInfo);
                        return;
                    }
                    LoginActivity.this.log("account is null, signing up");
                    pDialog.dismiss();
                    return;
                }
                LoginActivity.this.log("account not found, signing up");
                pDialog.dismiss();
            }

            public void onFailed() {
                Toast.makeText(LoginActivity.this, "error:3", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Used for VIP users and users with enough valid invitations. finishOnDismiss is cleared first
     * so that dismissing the premium dialog does not cancel the login. The login itself completes
     * only when this welcome dialog is dismissed, by its button or otherwise.
     */
    private final void showWelcomeBack(UserInfo info) {
        finishOnDismiss = false;
        if (premiumDialog != null) {
            premiumDialog.dismiss();
        }
        Dialog dialog = new Dialog(this, R.style.MGDialog);
        dialog.setContentView(R.layout.dialog_welcome_back);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface it) {
                LoginActivity.this.completeLogin(info);
            }
        });
        dialog.show();
        dialog.findViewById(R.id.btn_dismiss).setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Opens the profile editor with mode 3 and the caller's source. Closing it finishes the
     * activity without calling UserManager.login here.
     */
    private final void showCompleteProfile(UserInfo info) {
        SetProfileDialog setProfileDialog = new SetProfileDialog(this, info, 3, fromSource);
        setProfileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface it) {
                LoginActivity.this.log("finish 2");
                LoginActivity.this.finish();
            }
        });
        setProfileDialog.show();
    }

    /**
     * Returns seconds since the epoch in lowercase hex, e.g. 1700000000 s gives "6553f100"; calls
     * within the same second return the same string.
     */
    private final String generateInvitationCode() {
        return Long.toHexString(System.currentTimeMillis() / 1000);
    }

    /**
     * Shows the premium pitch dialog unless the directLogin extra is true or the device is already
     * VIP, in which case the third-party login starts at once. When the dialog is shown, login
     * starts only after its login button is tapped.
     */
    private final void showLoginDialog() {
        Intent intent = getIntent();
        if (!(intent != null && intent.getBooleanExtra("directLogin", false))) {
            if (!VipState.isVip()) {
                premiumDialog = new Dialog(this, R.style.MGDialog);
                premiumDialog.setContentView(R.layout.dialog_login_premium);
                premiumDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface it) {
                        if (LoginActivity.this.finishOnDismiss) {
                            EventBus.getDefault().post(new UserLoginEvent(null));
                            LoginActivity.this.log("finish 3");
                            LoginActivity.this.finish();
                        }
                    }
                });
                premiumDialog.show();
                // Flag 3 replaces the title and subtitle with the share-specific strings.
                if (3 == loginFlag) {
                    ((TextView) premiumDialog.findViewById(R.id.login_title_tv)).setText(R.string.login_to_share);
                    ((TextView) premiumDialog.findViewById(R.id.login_subtitle_tv)).setText(R.string.login_to_share_content);
                }
                premiumDialog.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        LoginActivity.this.getLoginHandler().login();
                    }
                });
                return;
            }
        }
        loginHandler.login();
    }

    /**
     * Final step of the login flow. With flag 3, a user without a non-blank profile picture goes
     * to profile completion instead of being saved. Otherwise the user is stored through a new
     * UserManager together with the flag, and the activity finishes.
     */
    private final void completeLogin(UserInfo info) {
        finishOnDismiss = false;
        if (premiumDialog != null) {
            premiumDialog.dismiss();
        }
        if (loginFlag == 3) {
            String profilePic = info.profilePic;
            if (profilePic == null || StringsKt.isBlank(profilePic)) {
                showCompleteProfile(info);
                return;
            }
        }
        UserManager manager = new UserManager(this);
        manager.login(info, loginFlag);
        log("finish 1");
        finish();
    }

    /**
     * Maps the platform result to a remote Users row, with the identifier choosing the lookup
     * column: email for email login, phone for phone login and platformId for anything else. A
     * found row has its points merged with local points before the VIP check. A missing row fails
     * an email login but triggers sign-up for every other identifier.
     */
    private final void signInByIdentifier(String identifier, UserInfo user) {
        log("signing in to Aris");
        ProgressDialog pDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait));
        LCQuery query = new LCQuery();
        query.setName("Users");
        // Declared final because the callback below branches on it.
        final boolean emailLogin = "ARIS-Email".equals(identifier);
        if (emailLogin) {
            query.equalTo("email", user.email);
        } else {
            query.equalTo(!"ARIS-Phone".equals(identifier) ? "platformId" : "phone", !"ARIS-Phone".equals(identifier) ? user.platformId : user.phoneNumber);
        }
        query.find(new IFoundCallback() {
            public void found(List<? extends ISObject> list) {
                if (list != null && !list.isEmpty()) {
                    UserInfo userInfo = UserInfoParser.INSTANCE.parse(list.get(0));
                    if (userInfo != null) {
                        // PremiumStore merges the server points with the local ones, and the
                        // result is written back into the parsed user before checkVipStatus uses
                        // it.
                        int pointS = userInfo.getPoints(LoginActivity.this);
                        PremiumStore store = new PremiumStore(LoginActivity.this);
                        int local = store.getLocalPoints();
                        int merge = store.mergePoints(pointS);
                        userInfo.putPoints(LoginActivity.this, merge);
                        LoginActivity.this.log("account found, id: " + userInfo.id + ". server: " + pointS + ", local: " + local + ", new: " + merge + ". json: " + userInfo.points);
                        LoginActivity.this.checkVipStatus(pDialog, userInfo);
                        return;
                    } else if (emailLogin) {
                        Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
                        pDialog.dismiss();
                        LoginActivity.this.log("finish 4");
                        LoginActivity.this.finish();
                        return;
                    } else {
                        LoginActivity.this.log("account is null, signing up");
                    }
                } else if (emailLogin) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                    LoginActivity.this.log("finish 5");
                    LoginActivity.this.finish();
                    return;
                } else {
                    LoginActivity.this.log("account not found, signing up");
                }
                // Reached only for non-email identifiers when no usable record exists; the
                // progress dialog is passed on so that sign-up can dismiss it.
                LoginActivity.this.signUpUser(pDialog, user);
            }

            public void onFailed() {
                Toast.makeText(LoginActivity.this, "error:3", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Creates a Users row from the platform profile plus a fresh invitation code, then completes
     * the login with the objectId the save returns. The progress dialog is dismissed in every
     * outcome; a failure or a null id shows a toast and leaves the activity open.
     */
    private final void signUpUser(Dialog dialog, final UserInfo info) {
        info.invitationCode = generateInvitationCode();
        LCObject object = new LCObject();
        object.setName("Users");
        object.put("platformId", info.platformId);
        object.put("platform", "Google");
        object.put("language", info.language);
        object.put("location", info.location);
        object.put("name", info.nickName);
        object.put("email", info.email);
        object.put("profile", info.profilePic);
        object.put("points", info.points);
        object.put("phone", info.phoneNumber);
        object.put("invitationCode", info.invitationCode);
        object.save(new ISucceedCallback() {
            public void onFail(String msg) {
                dialog.dismiss();
                Context context = LoginActivity.this;
                // A null failure message falls back to a fixed code so the toast is never empty.
                if (msg == null) {
                    msg = "error:1";
                }
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }

            public void onSucceed(String objectId) {
                if (objectId != null) {
                    info.id = objectId;
                    LoginActivity.this.log("sign up succeed: " + objectId);
                    LoginActivity.this.completeLogin(info);
                } else {
                    Toast.makeText(LoginActivity.this, "error:2", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Decides how a found account finishes. A server-side VIP flag marks the device as VIP, posts
     * VipChangedEvent and shows the welcome dialog; otherwise the invitation result decides
     * between the welcome dialog and a plain completeLogin. The progress dialog is dismissed right
     * after the check starts, without waiting for the asynchronous invitation result.
     */
    private final void checkVipStatus(Dialog dialog, UserInfo info) {
        PremiumStore premiumStore = new PremiumStore(this);
        if (info.isVIPPremium) {
            log("this dude is VIP! Welcome back!");
            premiumStore.setVip(true);
            EventBus.getDefault().post(new VipChangedEvent(true));
            showWelcomeBack(info);
        } else {
            log("this dude is not VIP, checking invitation");
            // Enough invitations count as VIP; otherwise the login completes as a regular user
            InvitationChecker.INSTANCE.checkInvitation(this, info, (invitations, total, valid) -> {
                // For example, with a threshold of 3, two valid invitations complete a plain
                // login, while three show the welcome dialog without calling setVip.
                if (valid < VipConfig.Companion.getInvitationThreshold()) {
                    LoginActivity.this.log("dah, not VIP");
                    LoginActivity.this.completeLogin(info);
                } else {
                    LoginActivity.this.showWelcomeBack(info);
                }
                return Unit.INSTANCE;
            });
        }
        // Any exception from dismissing the progress dialog is printed and ignored, so the flow
        // above is not interrupted.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final AbsLogin getLoginHandler() {
        return loginHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the login handler after the base class has handled it.
        loginHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHelper.init(this);
        Intent intent = getIntent();
        // A missing intent gives flag 0 and source 0.
        this.loginFlag = intent != null ? intent.getIntExtra("flag", 0) : 0;
        this.fromSource = intent != null ? intent.getIntExtra("from", 0) : 0;
        this.userManager = new UserManager(this);
        this.loginHandler.init(this, new AbsLogin.OnLoginResultListener() {
            public void onFailed() {
                Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
            }

            public void onSucceed(String platform, UserInfo info, String extra) {
                LoginActivity.this.log("login succeed from 3rd platform");
                if (info != null) {
                    // A null UserInfo is ignored and leaves the screen as it is.
                    LoginActivity.this.signInByIdentifier(platform, info);
                }
            }
        });
        // Flag 3 with a saved user skips login and goes straight to profile completion; without a
        // saved user it falls through to the login dialog.
        if (this.loginFlag == 3) {
            UserInfo user = new UserManager(this).getUser();
            if (user != null) {
                showCompleteProfile(user);
                return;
            }
        } else {
            UserInfo savedUser = this.userManager.getUser();
            // A saved user with a non-empty id is rechecked on the server, and the login dialog
            // below is still shown.
            if (savedUser != null && savedUser.id != null && savedUser.id.length() > 0) {
                findAccount(savedUser.id);
            }
        }
        showLoginDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the login handler along with the activity.
        loginHandler.destroy();
    }

    public static final class Starter {
        private Starter() {
        }

        /**
         * Flag 4 always sets directLogin, so the premium pitch dialog is skipped for it.
         */
        public final void start(Context context, boolean directLogin, int flag, int from) {
            Intent intent = new Intent(context, LoginActivity.class).putExtra("flag", flag).putExtra("from", from);
            if (directLogin || flag == 4) {
                intent.putExtra("directLogin", true);
            }
            context.startActivity(intent);
        }
    }
}
