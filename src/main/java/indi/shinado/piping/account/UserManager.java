/*
 * Keeps the signed-in user as one JSON string under the "user" key of the "user" preferences.
 * save() writes the ten FIELDS in order plus the two premium flags, and getUser() reads them back
 * by the same positions. FIELDS, the array in save() and the indexes in getUser() must therefore
 * change together. login() also stores the sign-in type and posts a UserLoginEvent; the update
 * methods read, change and save the stored user.
 */
package indi.shinado.piping.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/** Local store of the signed-in user. */
public class UserManager {
    private static final String[] FIELDS = {"id", "platformId", "email", "nickName", "profilePic", "invitationCode",
            "phoneNumber", "language", "location", "points"};
    private final SharedPreferences prefs;

    public UserManager(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public UserInfo getUser() {
        String stored = prefs.getString("user", null);
        if (stored == null) return null;
        try {
            JSONObject o = new JSONObject(stored);
            String[] v = new String[FIELDS.length];
            // isNull is true for a missing key as well as for a JSON null, so an absent field
            // comes back as null instead of throwing.
            for (int i = 0; i < v.length; i++) v[i] = o.isNull(FIELDS[i]) ? null : o.getString(FIELDS[i]);
            // The constructor sets platformId to the id, so the stored platformId is put back on
            // the next line.
            UserInfo user = new UserInfo(v[0], v[2], v[3], v[4]);
            user.platformId = v[1];
            user.invitationCode = v[5];
            user.phoneNumber = v[6];
            user.language = v[7];
            user.location = v[8];
            user.points = v[9];
            user.isPremium = o.optBoolean("isPremium");
            user.isVIPPremium = o.optBoolean("isVIPPremium");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    private void save(UserInfo u) {
        Object[] v = {u.id, u.platformId, u.email, u.nickName, u.profilePic, u.invitationCode, u.phoneNumber,
                u.language, u.location, u.points};
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < v.length; i++) o.put(FIELDS[i], v[i]);
            o.put("isPremium", u.isPremium).put("isVIPPremium", u.isVIPPremium);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs.edit().putString("user", o.toString()).apply();
    }

    /** Stores the user and the way it signed in, then tells the waiting screens. */
    public void login(UserInfo user, int type) {
        save(user);
        prefs.edit().putInt("loginType", type).apply();
        EventBus.getDefault().post(new UserLoginEvent(user));
    }

    /** Takes the profile fields onto the stored user of the same id, or stores the given user. */
    public void updateProfile(UserInfo profile) {
        UserInfo user = getUser();
        // If the stored id is missing or different, the profile replaces the whole stored user. If
        // it is the same, the email, platformId, phone, language, location and points stay as
        // stored.
        if (user == null || user.id == null || !user.id.equals(profile.id)) {
            save(profile);
            return;
        }
        user.nickName = profile.nickName;
        user.profilePic = profile.profilePic;
        user.invitationCode = profile.invitationCode;
        user.isPremium = profile.isPremium;
        user.isVIPPremium = profile.isVIPPremium;
        save(user);
    }

    public void updatePoints(String points) {
        UserInfo user = getUser();
        if (user != null) {
            user.points = points;
            save(user);
        }
    }
}
