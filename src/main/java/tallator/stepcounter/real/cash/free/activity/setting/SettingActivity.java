/*
 * An activity with no content or behaviour of its own, opened by SettingLauncher.
 */
package tallator.stepcounter.real.cash.free.activity.setting;

import android.app.Activity;

public class SettingActivity extends Activity {
}
