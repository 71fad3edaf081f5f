/*
 * Immutable coin count from a refresh, which CoinWallAdapter turns into coin positions.
 */
package tallator.stepcounter.real.cash.free.repository.exercise;

public class ExerciseData {

    private final int mCoinCount;

    public ExerciseData(int coinCount) {
        mCoinCount = coinCount;
    }

    public int getCoinCount() {
        return mCoinCount;
    }
}
