/*
 * Starts UserInfoActivity with an explicit intent from the given Context.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.content.Context;
import android.content.Intent;

public class UserInfoLauncher {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }
}
