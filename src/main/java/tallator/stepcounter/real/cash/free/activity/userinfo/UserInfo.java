/*
 * Holds the chosen gender code, 1 or 2 as UserInfoActivity sets it.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

public class UserInfo {

    private final int mGender;

    public UserInfo(int gender) {
        mGender = gender;
    }
}
