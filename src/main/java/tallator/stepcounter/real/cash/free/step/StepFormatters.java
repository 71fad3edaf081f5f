/*
 * Turns a step count into display text for distance, walking time and calories: each formatter
 * multiplies the count by its fixed per-step factor and fills the product into the format string
 * loaded from a string resource.
 */
package tallator.stepcounter.real.cash.free.step;

import android.content.Context;

import tallator.stepcounter.cash.real.free.R;
import tallator.stepcounter.real.cash.free.data.step.StepData;

public class StepFormatters {

    static class Formatter {

        private final Context mContext;
        private final int mFormatRes;
        private final double mPerStep;
        private String mFormat;

        Formatter(Context context, int formatRes, double perStep) {
            mContext = context;
            mFormatRes = formatRes;
            mPerStep = perStep;
        }

        /**
         * Must be called before format, since until then mFormat is null and String.format throws.
         */
        public void initialize() {
            mFormat = mContext.getString(mFormatRes);
        }

        public String format(StepData data) {
            // The argument is a double, so each format needs a floating conversion: 5230 steps
            // give 3.661 for journey, 52.3 for walk time and 209.2 for calories.
            return String.format(mFormat, data.getStepCount() * mPerStep);
        }
    }

    public static class JourneyFormatter extends Formatter {

        public JourneyFormatter(Context context) {
            super(context, R.string.format_journey, 0.0007);
        }
    }

    public static class WalkTimeFormatter extends Formatter {

        public WalkTimeFormatter(Context context) {
            super(context, R.string.format_walk_time, 0.01);
        }
    }

    public static class CaloriesFormatter extends Formatter {

        public CaloriesFormatter(Context context) {
            super(context, R.string.format_calories, 0.04);
        }
    }
}
