/*
 * Holds one group's coin positions and inflates a coin view for each, using the item_coin layout
 * for every index.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise.wall;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tallator.stepcounter.cash.real.free.R;

import java.util.List;

public class CoinWallItem {

    private final List<Point> mPoints;

    public CoinWallItem(List<Point> points) {
        mPoints = points;
    }

    public List<Point> getPoints() {
        return mPoints;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent, int index) {
        // Passing false leaves the view unattached, so the caller must add it to the parent
        // itself.
        return inflater.inflate(R.layout.item_coin, parent, false);
    }
}
