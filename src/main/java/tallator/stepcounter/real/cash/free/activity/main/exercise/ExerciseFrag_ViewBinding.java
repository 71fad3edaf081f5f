/*
 * Connects ExerciseFrag to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it into the fragment, then wires two optional clickable
 * views to the fragment's click methods. A required view that is absent or of the wrong type fails
 * the lookup, whereas optional ones are skipped when absent. unbind undoes only the click wiring.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.real.free.R;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinWall;
import tallator.stepcounter.real.cash.free.widget.AnimView;
import tallator.stepcounter.real.cash.free.widget.StepBar;

public class ExerciseFrag_ViewBinding implements Unbinder {

    private ExerciseFrag target;

    /**
     * Held so unbind can clear the listener; stays null when the layout has no such view.
     */
    private View howMakeView;

    private View coinContainerView;

    public ExerciseFrag_ViewBinding(ExerciseFrag target, View source) {
        this.target = target;
        // The string names the field in the error raised when the view is missing or of another
        // type.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout_frag_exercise, "field 'mStateLayout'", StateLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_frag_exercise, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mStepBar = Utils.findRequiredViewAsType(source, R.id.stepBar_exercise, "field 'mStepBar'", StepBar.class);
        target.mCoinWallView = Utils.findRequiredViewAsType(source, R.id.coinWallView_exercise, "field 'mCoinWallView'", ExerciseCoinWall.class);
        target.mStepCountTv = Utils.findRequiredViewAsType(source, R.id.textView_exercise_step_count, "field 'mStepCountTv'", TextView.class);
        target.mAnimView = Utils.findRequiredViewAsType(source, R.id.animView_exercise_human, "field 'mAnimView'", AnimView.class);
        target.mTodayView = Utils.findRequiredViewAsType(source, R.id.todayView_exercise, "field 'mTodayView'", TodayView.class);
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub_exercise, "field 'mViewStub'", ViewStub.class);
        View view;
        view = source.findViewById(R.id.textView_exercise_how_make);
        // Optional view: when it is absent no listener is set, so onHowMakeCoinClick can never
        // fire.
        if (view != null) {
            howMakeView = view;
            // DebouncingOnClickListener ignores further clicks until it resets on the main thread,
            // so a burst of taps reaches the fragment once.
            howMakeView.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onHowMakeCoinClick();
                }
            });
        }
        view = source.findViewById(R.id.view_exercise_coin_container);
        if (view != null) {
            coinContainerView = view;
            coinContainerView.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onCoinNumClick();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The listeners hold the fragment
        if (howMakeView != null) howMakeView.setOnClickListener(null);
        // These null checks mirror the optional lookups in the constructor.
        if (coinContainerView != null) coinContainerView.setOnClickListener(null);
    }
}
