/*
 * Immutable count of today's steps, as StepManager computes it.
 */
package tallator.stepcounter.real.cash.free.data.step;

public class StepData {

    private final long mStepCount;

    public StepData(long stepCount) {
        mStepCount = stepCount;
    }

    public long getStepCount() {
        return mStepCount;
    }
}
