/*
 * Exercises LoginActivity, SetProfileDialog and sign-in through the cloud store under Robolectric.
 * Tests seed Users records with save, read them back with find and pick the platform account the
 * login step returns with AbsLoginImpl.setAccount. LoginActivity is started by replaying the
 * intent that a Host activity launches. Login and VIP events posted on EventBus are collected in
 * order into events, and the static helpers are shared with RedeemTest.
 */
package com.ss.berris.accounts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ss.a2is.skull.pro.R;
import com.ss.berris.event.VipChangedEvent;
import com.ss.berris.impl.PremiumStore;
import com.ss.berris.impl.VipState;
import com.ss.berris.profile.SetProfileDialog;
import com.ss.berris.saas.LCInstallation;
import com.ss.berris.saas.LCObject;
import com.ss.common.base.BaseActivity;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.SaasFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import login.AbsLoginImpl;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * An empty BaseActivity subclass that hosts dialogs and starts other activities.
     */
    public static class Host extends BaseActivity {}

    /**
     * Static, and cleared in setUp, so events from one test are not seen by the next.
     */
    static final List<Object> events = new ArrayList<>();
    static Application app;

    @Subscribe public void on(UserLoginEvent e) { events.add(e); }
    @Subscribe public void on(VipChangedEvent e) { events.add(e); }

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LCObject.clearAll();
        AbsLoginImpl.setAccount(null, null);
        events.clear();
        EventBus.getDefault().register(this);
    }

    @After public void tearDown() { EventBus.getDefault().unregister(this); }

    /**
     * Runs all work queued on the main looper, so store callbacks and posted UI steps finish
     * before the assertions.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    static UserInfo user() { return new UserManager(app).getUser(); }

    /**
     * keyValues must come in key, value pairs; for example, save("Users", "email", "a@x") sets one
     * field. The id is read after idling, once the save callback has run.
     */
    static String save(String table, Object... keyValues) {
        LCObject o = new LCObject();
        o.setName(table);
        for (int i = 0; i < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        o.save((code, t, e) -> {});
        idle();
        return o.getObjectId();
    }

    /**
     * Collects matches through the callback and returns them after idling; a failed query fails
     * the test.
     */
    static List<ISObject> find(String table, String key, Object value) {
        List<ISObject> out = new ArrayList<>();
        SaasFactory.INSTANCE.getQuery(app, table).equalTo(key, value).find(new IFoundCallback() {
            public void found(List<? extends ISObject> list) { out.addAll(list); }
            public void onFailed() { fail(); }
        });
        idle();
        return out;
    }

    /**
     * direct and flag are passed to the starter unchanged. The captured intent is then built into
     * a real LoginActivity, whose dialog becomes the latest one.
     */
    static LoginActivity start(int flag, boolean direct) {
        LoginActivity.starter.start(Robolectric.setupActivity(Host.class), direct, flag, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test public void signInFindsAccountAndMergesPoints() {
        // The cloud record holds 30 points written through putPoints, and 50 points are merged
        // locally. After sign-in the user has the record's id and 50 points.
        UserInfo cloud = new UserInfo(null, "a@x", "Ann", "pic");
        String id = save("Users", "email", "a@x", "points", cloud.putPoints(app, 30));
        new PremiumStore(app).mergePoints(50);
        AbsLoginImpl.setAccount("ARIS-Email", new UserInfo("g1", "a@x", "Ann", null));
        LoginActivity a = start(0, false);
        dialog().findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals(id, user().id);
        assertEquals(50, user().getPoints(app));
        assertEquals(id, ((UserLoginEvent) events.get(0)).user.id);
        assertTrue(a.isFinishing());
    }

    @Test public void loginDialogSharesFailsAndAbandons() {
        // Flag 3 titles the dialog for sharing. With no account set, login fails with a toast, and
        // dismissing the dialog posts a login event with a null user and finishes the activity.
        LoginActivity a = start(3, false);
        Dialog d = dialog();
        assertEquals(app.getString(R.string.login_to_share), ((TextView) d.findViewById(R.id.login_title_tv)).getText().toString());
        d.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        d.dismiss();
        idle();
        assertNull(((UserLoginEvent) events.get(0)).user);
        assertTrue(a.isFinishing());
    }

    @Test public void enoughInvitationsOrVipByPhoneWelcomeBack() {
        // Five records name i0's invitation code INV as invitedBy, and signing in as i0 shows the
        // welcome-back dialog while no user is stored yet.
        save("Users", "platformId", "i0", "invitationCode", "INV");
        for (int i = 0; i < 5; i++) save("Users", "platformId", "i" + (i + 1), "invitedBy", "INV");
        AbsLoginImpl.setAccount("Google", new UserInfo("i0", null, "Ivy", null));
        start(0, true);
        assertNotNull(dialog().findViewById(R.id.btn_dismiss));
        assertNull(user());

        // A VIP record matched by phone number sets VIP state and posts a VipChangedEvent;
        // dismissing the dialog stores that record as the user.
        String vip = save("Users", "phone", "555", "isVIP", true);
        UserInfo phone = new UserInfo("v1", null, "Vee", null);
        phone.phoneNumber = "555";
        AbsLoginImpl.setAccount("ARIS-Phone", phone);
        LoginActivity a = start(0, true);
        assertTrue(VipState.isVip());
        assertTrue(((VipChangedEvent) events.get(0)).isVip);
        dialog().findViewById(R.id.btn_dismiss).performClick();
        idle();
        assertEquals(vip, user().id);
        assertTrue(a.isFinishing());
    }

    @Test public void notFoundSignsUpOrFailsByEmail() {
        // An unknown platform account is signed up as a new Users record, and the record's
        // objectId and invitationCode become the local user's.
        AbsLoginImpl.setAccount("Google", new UserInfo("p1", null, "Pat", null));
        LoginActivity a = start(0, true);
        ISObject record = find("Users", "platformId", "p1").get(0);
        assertEquals(record.getString("objectId"), user().id);
        assertEquals(record.getString("invitationCode"), user().invitationCode);
        assertTrue(a.isFinishing());

        // An unknown email account is not signed up: login fails with a toast and the activity
        // finishes.
        AbsLoginImpl.setAccount("ARIS-Email", new UserInfo("e1", "none@x", "Eve", null));
        a = start(0, true);
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test public void shareWithoutPictureCompletesProfileAndSavedIdIsLookedUp() {
        // Sharing (flag 3) with a user who has no profile picture opens the set-profile dialog and
        // keeps the activity open.
        save("Users", "platformId", "s1");
        AbsLoginImpl.setAccount("Google", new UserInfo("s1", null, "Sam", null));
        LoginActivity a = start(3, true);
        assertNotNull(dialog().findViewById(R.id.set_profile_message));
        assertFalse(a.isFinishing());

        // A locally logged-in user whose record is VIP gets the welcome-back dialog on a
        // non-direct start.
        new UserManager(app).login(new UserInfo(save("Users", "isVIP", true), null, "Val", null), 0);
        start(0, false);
        assertNotNull(dialog().findViewById(R.id.btn_dismiss));
    }

    /**
     * Clicks the picker button, grants the permission it requested (0 is PERMISSION_GRANTED), then
     * returns a file Uri as the picking activity's result.
     */
    static void pick(Activity host, View button, String path) {
        button.performClick();
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        Intent pickIntent = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
    }

    @Test public void setProfileSignsUpNewUser() {
        // With last argument 1, cancel leaves no user. With 0, a name without a picture is refused
        // with a toast, and after a picture is picked, go signs up a new user and subscribes the
        // installation to a channel named by the new record's id.
        Host host = Robolectric.setupActivity(Host.class);
        SetProfileDialog card = new SetProfileDialog(host, null, 0, 1);
        card.show();
        card.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertNull(user());
        SetProfileDialog d = new SetProfileDialog(host, null, 0, 0);
        d.show();
        ((TextView) d.findViewById(R.id.user_name_input)).setText("Neo");
        d.findViewById(R.id.btn_go).performClick();
        assertEquals(app.getString(R.string.profile_not_set), ShadowToast.getTextOfLatestToast());
        pick(host, d.findViewById(R.id.user_profile), "/p/neo.png");
        d.findViewById(R.id.btn_go).performClick();
        idle();
        assertEquals("/p/neo.png", user().profilePic);
        String id = find("Users", "name", "Neo").get(0).getString("objectId");
        assertEquals(Collections.singletonList(id), LCInstallation.getCurrentInstallation().getList("channels"));
    }

    @Test public void setProfileUpdatesUserAndNameCardPicksFirst() {
        // For a logged-in user, go saves the new name. With last argument 1, picking a picture
        // relabels go as share and shows reselect, and go then stores the picture.
        Host host = Robolectric.setupActivity(Host.class);
        UserInfo old = new UserInfo("u1", "o@x", "Old", "/p/old.png");
        new UserManager(app).login(old, 0);
        SetProfileDialog d = new SetProfileDialog(host, old, 0, 0);
        d.show();
        ((TextView) d.findViewById(R.id.user_name_input)).setText("New");
        d.findViewById(R.id.btn_go).performClick();
        assertEquals("New", user().nickName);

        SetProfileDialog card = new SetProfileDialog(host, old, 0, 1);
        card.show();
        TextView go = card.findViewById(R.id.btn_go);
        pick(host, go, "/p/card.png");
        assertEquals(app.getString(R.string.share), go.getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_reselect).getVisibility());
        go.performClick();
        idle();
        assertEquals("/p/card.png", user().profilePic);
    }
}
