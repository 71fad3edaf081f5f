/*
 * Step screen activity with no content of its own; its static start opens it by explicit intent.
 */
package tallator.stepcounter.real.cash.free.activity.step;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class StepActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, StepActivity.class));
    }
}
