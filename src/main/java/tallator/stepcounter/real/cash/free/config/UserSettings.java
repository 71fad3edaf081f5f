/*
 * Singleton over the private user_settings preferences, holding the gender code, where 0, also the
 * default when nothing is stored, means not yet chosen.
 */
package tallator.stepcounter.real.cash.free.config;

import android.content.Context;
import android.content.SharedPreferences;

import tallator.stepcounter.real.cash.free.StepApp;

public class UserSettings {

    private static UserSettings sInstance;

    private final SharedPreferences mPrefs;

    private UserSettings(Context context) {
        mPrefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static UserSettings getInstance() {
        // Takes the Application instance, so calling this before StepApp.onCreate would pass null.
        if (sInstance == null) sInstance = new UserSettings(StepApp.getInstance());
        return sInstance;
    }

    public int getGender() {
        return mPrefs.getInt("gender", 0);
    }

    public void setGender(int gender) {
        // apply writes to disk in the background while the new value reads back at once.
        mPrefs.edit().putInt("gender", gender).apply();
    }

    public boolean isUserInfoSet() {
        return getGender() != 0;
    }
}
