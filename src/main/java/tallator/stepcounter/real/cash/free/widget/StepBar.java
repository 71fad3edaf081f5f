/*
 * Progress bar of the day's steps against a goal of 10000.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class StepBar extends ProgressBar {

    public StepBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The day's goal
        setMax(10000);
    }

    public void setStepCount(long stepCount) {
        // ProgressBar clamps progress to the max, so any count above 10000 shows a full bar.
        setProgress((int) stepCount);
    }
}
