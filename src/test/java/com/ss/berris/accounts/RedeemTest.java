/*
 * Tests redeeming premium codes against records seeded in the cloud store, reusing SignInTest's
 * host activity and static helpers. A successful redeem makes PremiumStore report VIP, posts a
 * VipChangedEvent and shows a dialog with an OK button. A failed redeem shows a dialog whose
 * message names the reason.
 */
package com.ss.berris.accounts;

import static com.ss.berris.accounts.SignInTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.event.VipChangedEvent;
import com.ss.berris.impl.PremiumStore;
import com.ss.berris.saas.LCObject;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.saas.ISObject;

import kotlin.Unit;
import login.AbsLoginImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    private Host host;
    private RedeemManager manager;
    private boolean vipPosted;

    /**
     * Keeps the latest event's flag so assertGranted can check that a VIP event was posted.
     */
    @Subscribe public void on(VipChangedEvent e) { vipPosted = e.isVip; }

    /**
     * Store records and the platform account are reset first. app is SignInTest's static field,
     * and it is set here because the shared helpers read it.
     */
    @Before public void setUp() {
        LCObject.clearAll();
        AbsLoginImpl.setAccount(null, null);
        host = Robolectric.setupActivity(Host.class);
        app = host.getApplication();
        manager = new RedeemManager(host);
        EventBus.getDefault().register(this);
    }

    @After public void tearDown() {
        // Each manager is unregistered before it is dropped, both here and partway through a test.
        manager.unregister();
        EventBus.getDefault().unregister(this);
    }

    private void assertGranted() {
        assertTrue(new PremiumStore(host).isVip());
        assertTrue(vipPosted);
        assertNotNull(dialog().findViewById(R.id.btn_ok));
        dialog().dismiss();
    }

    @Test public void redeemSignsInAndClaimsCode() {
        save("Premium", "code", "C2");
        save("Premium", "code", "C3");
        String id = save("Users", "platformId", "g9");
        AbsLoginImpl.setAccount("Google", new UserInfo("g9", null, "Gus", null));
        // With no user signed in, redeem starts a direct login. Once LoginActivity finds the
        // record whose platformId matches, the code's record gets that user's objectId.
        manager.redeem("C3");
        idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertTrue(login.getBooleanExtra("directLogin", false));
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        idle();
        assertEquals(id, find("Premium", "code", "C3").get(0).getString("userId"));
        assertGranted();
        // A second manager replaces the first, and this time the code is entered through the
        // redeem dialog's input and button.
        manager.unregister();
        manager = new RedeemManager(host);
        manager.showRedeemDialog(() -> Unit.INSTANCE);
        ((EditText) dialog().findViewById(R.id.redeem_code_input)).setText("C2");
        dialog().findViewById(R.id.btn_go_redeem).performClick();
        idle();
        ISObject claimed = find("Premium", "code", "C2").get(0);
        assertEquals(id, claimed.getString("userId"));
        // A claim stores both the user's id and this app's package name on the code's record.
        assertEquals(host.getPackageName(), claimed.getString("packageName"));
        assertGranted();
    }

    private void assertFails(String code, int reason) {
        manager.redeem(code);
        idle();
        Dialog d = dialog();
        assertEquals(host.getString(R.string.redeem_premium_failed_hint, host.getString(reason)),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.dismiss();
    }

    @Test public void redeemChecksOwnerAndPackage() {
        // A missing code, a code bound to another package and a code owned by another user each
        // fail with their own reason. An owned code for this package is granted, and so is one
        // marked isVIP even though it names another package.
        new UserManager(host).login(new UserInfo("u1", "a@x", "Ann", null), 0);
        save("Premium", "code", "P", "userId", "u1", "packageName", "other.app");
        save("Premium", "code", "O", "userId", "u2", "packageName", host.getPackageName());
        save("Premium", "code", "S", "userId", "u1", "packageName", host.getPackageName());
        save("Premium", "code", "V", "userId", "u1", "packageName", "other.app", "isVIP", true);
        assertFails("none", R.string.redeem_code_not_found);
        assertFails("P", R.string.redeem_package_not_matched);
        assertFails("O", R.string.redeem_user_not_matched);
        manager.redeem("S");
        idle();
        assertGranted();
        manager.redeem("V");
        idle();
        assertGranted();
    }
}
