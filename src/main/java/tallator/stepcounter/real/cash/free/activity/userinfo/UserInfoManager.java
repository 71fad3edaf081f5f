/*
 * Lazily built singleton that exposes the user's info as LiveData, seeded once from UserSettings
 * and replaced each time a gender is set.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import tallator.stepcounter.real.cash.free.config.UserSettings;

public class UserInfoManager {

    private static UserInfoManager sInstance;

    private final MutableLiveData<UserInfo> mUserInfo = new MutableLiveData<>();

    private UserInfoManager() {
        UserSettings settings = UserSettings.getInstance();
        // Gender 0 means unset, so until a choice is made the LiveData has no value and observers
        // receive nothing.
        if (settings.isUserInfoSet()) mUserInfo.setValue(new UserInfo(settings.getGender()));
    }

    public static UserInfoManager getInstance() {
        if (sInstance == null) sInstance = new UserInfoManager();
        return sInstance;
    }

    public LiveData<UserInfo> getUserInfo() {
        return mUserInfo;
    }

    public void setGender(int gender) {
        UserSettings.getInstance().setGender(gender);
        // Persisted first, then published; LiveData.setValue must run on the main thread, which is
        // where the button click calls it.
        mUserInfo.setValue(new UserInfo(gender));
    }
}
