/*
 * Starts SettingActivity with an explicit intent from the given Context.
 */
package tallator.stepcounter.real.cash.free.activity.setting;

import android.content.Context;
import android.content.Intent;

public class SettingLauncher {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }
}
