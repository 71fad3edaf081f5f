package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class StepBar extends ProgressBar {

    private static final int GOAL = 10000;

    public StepBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(GOAL);
    }

    public void setStepCount(long stepCount) {
        setProgress((int) Math.min(stepCount, GOAL));
    }
}
