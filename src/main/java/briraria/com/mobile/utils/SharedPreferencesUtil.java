package briraria.com.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;

import briraria.com.mobile.HeApplication;
import briraria.com.mobile.Model.User;

import java.util.UUID;

/**
 * The app's preferences: the signed-in user (as JSON), the role ("1" parent, "2" teacher) and the
 * device id sent at login. getInstance(Context) and getCurrentInstance() reach the same store.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "briraria_mobile";
    private static final String KEY_USER = "user";
    private static final String KEY_ROLE = "role";
    private static final String KEY_IMEI = "imei";

    private static SharedPreferencesUtil instance;

    private final Context appContext;

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Binds the store to the given context's application, again when that application changed.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    public static synchronized SharedPreferencesUtil getCurrentInstance() {
        if (instance == null) {
            return getInstance(HeApplication.getInstance());
        }
        return instance;
    }

    public void setUSER(String json) {
        preferences.edit().putString(KEY_USER, json).apply();
    }

    /**
     * The stored user, or null when nobody has signed in.
     */
    public User getUSER() {
        String json = preferences.getString(KEY_USER, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, User.class);
    }

    public void setRole(String role) {
        preferences.edit().putString(KEY_ROLE, role).apply();
    }

    public String getRole() {
        String role = preferences.getString(KEY_ROLE, "");
        return role == null ? "" : role;
    }

    /**
     * The device id: Android's ANDROID_ID, else a random UUID; made once and kept.
     */
    public String getIMEI() {
        String imei = preferences.getString(KEY_IMEI, "");
        if (imei == null || imei.isEmpty()) {
            imei = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (imei == null || imei.isEmpty()) {
                imei = UUID.randomUUID().toString();
            }
            preferences.edit().putString(KEY_IMEI, imei).apply();
        }
        return imei;
    }
}
