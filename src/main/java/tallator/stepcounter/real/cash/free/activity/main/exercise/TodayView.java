/*
 * Compound view that shows journey, walk time and calories for one StepData snapshot, each
 * rendered by its own StepFormatters formatter. The formatters are built and initialized in the
 * constructor, while the three text views are found in onFinishInflate, so setStepData works only
 * after the view's children have been inflated.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import tallator.stepcounter.cash.real.free.R;
import tallator.stepcounter.real.cash.free.data.step.StepData;
import tallator.stepcounter.real.cash.free.step.StepFormatters;

public class TodayView extends LinearLayout {

    TextView journeyView;
    TextView walkTimeView;
    TextView caloriesView;

    private final StepFormatters.JourneyFormatter journeyFormatter;
    private final StepFormatters.WalkTimeFormatter walkTimeFormatter;
    private final StepFormatters.CaloriesFormatter caloriesFormatter;

    public TodayView(Context context) {
        // Each shorter constructor delegates to the three-argument one, so the formatters exist
        // however the view is created.
        this(context, null);
    }

    public TodayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        journeyFormatter = new StepFormatters.JourneyFormatter(context);
        walkTimeFormatter = new StepFormatters.WalkTimeFormatter(context);
        caloriesFormatter = new StepFormatters.CaloriesFormatter(context);
        // Each formatter is initialized before any format call in setStepData can reach it.
        journeyFormatter.initialize();
        walkTimeFormatter.initialize();
        caloriesFormatter.initialize();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Ids are looked up among this view's children; if the layout lacks one, the field stays
        // null and setStepData fails on it.
        journeyView = findViewById(R.id.textView_exercise_journey);
        walkTimeView = findViewById(R.id.textView_exercise_walk_time);
        caloriesView = findViewById(R.id.textView_exercise_calories);
    }

    public void setStepData(StepData data) {
        journeyView.setText(journeyFormatter.format(data));
        walkTimeView.setText(walkTimeFormatter.format(data));
        caloriesView.setText(caloriesFormatter.format(data));
    }
}
