package indi.shinado.piping.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.aris.open.console.functionality.ITextureAris;

/**
 * The launcher's persisted console configuration: theme, keyboard, lock, widget and campaign bookkeeping,
 * one preferences file per package.
 */
public class InternalConfigs {

    private final SharedPreferences prefs;

    public InternalConfigs(Context context) {
        this(context, context.getPackageName());
    }

    public InternalConfigs(Context context, String packageName) {
        prefs = context.getSharedPreferences("configs_" + packageName, Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor e = prefs.edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, (String) value);
        e.apply();
    }

    /** Records now as the key's last display and counts one more display; returns the new count. */
    public int updateCampaignLastDisplayTime(String key) {
        int times = prefs.getInt("cp_n_" + key, 0) + 1;
        prefs.edit().putLong("cp_t_" + key, System.currentTimeMillis()).putInt("cp_n_" + key, times).apply();
        return times;
    }

    /** How often the key was displayed; a campaign the user turned off counts as displayed without limit. */
    public int getCampaignDisplayTimes(String key) {
        return prefs.getBoolean("cp_off_" + key, false) ? Integer.MAX_VALUE : prefs.getInt("cp_n_" + key, 0);
    }

    public long getCampaignLastDisplayTime(String key) {
        return prefs.getLong("cp_t_" + key, 0);
    }

    public void doNotShowCampaign(String id) {
        put("cp_off_" + id, true);
    }

    public void setInitText(String text) {
        put("init_text", text);
    }

    public void setTextColor(ITextureAris.ColorType type, int color) {
        put("color_" + type.name(), color);
    }

    public void setKeyboardButtonColor(int color) {
        put("kb_button_color", color);
    }

    public void setKeyboardTextColor(int color) {
        put("kb_text_color", color);
    }

    public void setKeyboardBackground(int color) {
        put("kb_background", color);
    }

    public void setKeyboardStyle(int style) {
        put("kb_style", style);
    }

    public int getKeyboardStyle(int defaultStyle) {
        return prefs.getInt("kb_style", defaultStyle);
    }

    public void setDisplaySymbols(boolean display) {
        put("kb_symbols", display);
    }

    public int getInputMethod() {
        return prefs.getInt("input_method", 0);
    }

    public void setInputMethod(int inputMethod) {
        put("input_method", inputMethod);
    }

    /** The lock password; empty means the lock is off. */
    public String getPwd() {
        return prefs.getString("pwd", "");
    }

    public void setPwd(String pwd) {
        put("pwd", pwd);
    }

    /** The chosen entry of the auto-lock options (R.array.auto_lock). */
    public int getLockWhenOff() {
        return prefs.getInt("lock_when_off", 0);
    }

    public void setLockWhenOff(int option) {
        put("lock_when_off", option);
    }

    /** True the first time it is asked for a key, false from then on. */
    public boolean isFirstTimeUsing(String key) {
        boolean first = !prefs.getBoolean("used_" + key, false);
        if (first) put("used_" + key, true);
        return first;
    }

    public void setShowPlugins(boolean show) {
        put("show_plugins", show);
    }

    public void setWidgetId(int id) {
        put("widget_id", id);
    }

    public int getTextSize(int defaultSize) {
        return prefs.getInt("text_size", defaultSize);
    }

    public void setTextSize(int size) {
        put("text_size", size);
    }

    /** Whether the user went to rate the app from the premium offer. */
    public void setRated(boolean rated) {
        put("rated", rated);
    }
}
