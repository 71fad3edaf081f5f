/*
 * Turns the coin count in ExerciseData into up to six fixed positions, given in percent around the
 * walker, all held as one group that ExerciseCoinWall lays out according to the mode.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise.wall;

import android.graphics.Point;
import android.view.View;

import tallator.stepcounter.real.cash.free.repository.exercise.ExerciseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoinWallAdapter {

    // Around the walker, in percent (mode 1)
    private static final int[][] SLOTS = {{-80, 10}, {50, 5}, {-90, 45}, {60, 40}, {-70, 75}, {50, 70}};

    private final List<CoinWallItem> mGroups;

    public CoinWallAdapter(ExerciseData data) {
        List<Point> points = new ArrayList<>();
        // The count is capped at the six slots: 9 coins still give six points, and zero or a
        // negative count gives an empty group.
        for (int i = 0; i < Math.min(data.getCoinCount(), SLOTS.length); i++) {
            points.add(new Point(SLOTS[i][0], SLOTS[i][1]));
        }
        mGroups = Collections.singletonList(new CoinWallItem(points));
    }

    public int getMode() {
        // Always 1, the mode the SLOTS percentages are written for.
        return 1;
    }

    public List<CoinWallItem> getGroups() {
        return mGroups;
    }

    public void attach(ExerciseCoinWall wall) {
        // Every child of the wall is made visible, whatever visibility it had before.
        for (int i = 0; i < wall.getChildCount(); i++) {
            wall.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }
}
