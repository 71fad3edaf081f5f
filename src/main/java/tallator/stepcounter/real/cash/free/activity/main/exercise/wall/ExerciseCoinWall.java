/*
 * Places coin views on a frame at positions given by a CoinWallAdapter. setAdapter inflates one
 * child per point of each group, tags it with its group and point, hides it and attaches the
 * adapter. onMeasure stores an origin at the top padding and the horizontal middle of the content,
 * and onLayout puts each child at that origin plus its margins plus its point converted to pixels.
 * The adapter's mode decides whether points are percentages of the content area or dp values.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise.wall;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cs.bd.commerce.util.DensityUtil;

import tallator.stepcounter.cash.real.free.R;

import java.util.List;

public class ExerciseCoinWall extends FrameLayout {

    private CoinWallAdapter adapter;
    /**
     * Origin for child placement, recomputed on each measure; x is the horizontal center of the
     * content, so a negative point x lands left of center.
     */
    private int offsetLeft, offsetTop;

    public ExerciseCoinWall(Context context) {
        this(context, null);
    }

    public ExerciseCoinWall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseCoinWall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil.init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an adapter there are no positioned children, so the default frame measuring is
        // left as is.
        if (adapter == null) return;
        offsetTop = getPaddingTop();
        // Example: a width of 1080 with 40 px padding on each side gives content 1000 and
        // offsetLeft 40 + 500 = 540.
        offsetLeft = getPaddingLeft() +
                (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (adapter == null) return;

        View child;
        Point point;
        ViewGroup.MarginLayoutParams params;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // Every child must carry a Point tag, which setAdapter sets; a child added any other
            // way would have a null point here.
            point = (Point) child.getTag(R.id.exercise_key_point);
            params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Continuing the example in mode 1, point x 20 gives 20% of the half width 500 = 100,
            // so l = 540 + leftMargin + 100.
            int l = offsetLeft + params.leftMargin + toPixelX(point.x);
            int t = offsetTop + params.topMargin + toPixelY(point.y);
            // The position set by super.onLayout is overwritten; the child keeps its own measured
            // width and height.
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    // mode 1: x is a percentage of half the content width, otherwise a dp value
    private int toPixelX(int val) {
        if (adapter.getMode() == 1) {
            int halfWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (int) (1f * val / 100 * halfWidth);
        }
        return DensityUtil.dpToPx(val);
    }

    private int toPixelY(int val) {
        if (adapter.getMode() == 1) {
            // Unlike x, y is a percentage of the full content height, measured down from the top
            // padding.
            return (int) (1f * val / 100 * (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()));
        }
        return DensityUtil.dpToPx(val);
    }

    public void setAdapter(CoinWallAdapter adapter) {
        // Replacing an adapter clears the old children first, so the views always match the
        // current adapter's points.
        if (this.adapter != null) removeAllViews();
        this.adapter = adapter;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CoinWallItem group : this.adapter.getGroups()) {
            List<Point> list = group.getPoints();
            for (int i = 0; i < list.size(); i++) {
                View child = group.createView(inflater, this, i);
                child.setTag(R.id.exercise_key_type, group);
                child.setTag(R.id.exercise_key_point, list.get(i));
                // Children start GONE; this class never changes their visibility.
                child.setVisibility(View.GONE);
                addView(child);
            }
        }
        // attach runs after every child has been added, so the adapter sees the full set of views.
        this.adapter.attach(this);
    }
}
