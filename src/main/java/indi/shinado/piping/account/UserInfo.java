package indi.shinado.piping.account;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** A signed-in user as stored locally and in the "Users" records. */
public class UserInfo {
    public static final String DEFAULT_PLATFORM_ID = "anonymous";

    public String id, platformId, email, nickName, profilePic, invitationCode, phoneNumber, language, location;
    /** Points per app: a JSON object from package name to points. */
    public String points;
    public boolean isPremium, isVIPPremium;

    public UserInfo(String id, String email, String nickName, String profilePic) {
        this.id = id;
        this.platformId = id;
        this.email = email;
        this.nickName = nickName;
        this.profilePic = profilePic;
    }

    private JSONObject pointsJson() {
        try {
            return new JSONObject(points);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public int getPoints(Context context) {
        return pointsJson().optInt(context.getPackageName(), 0);
    }

    /** Sets this app's points and returns the encoded points of all apps. */
    public String putPoints(Context context, int value) {
        JSONObject json = pointsJson();
        try {
            json.put(context.getPackageName(), value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        points = json.toString();
        return points;
    }
}
