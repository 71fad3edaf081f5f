/*
 * Shows the day's steps: the fragment waits for exercise data from ExerciseRepository and shows a
 * loading state until the first value arrives. Once data is present it binds the coin wall,
 * enables pull-to-refresh and starts observing StepManager's step LiveData. Each step update flows
 * through onChanged into updateStepData, which fills the count text, the step bar and the
 * TodayView. User info LiveData drives the walking animation and the hiding of a first-run guide.
 * Every observer is registered with the fragment as lifecycle owner and removed again in
 * onDestroy.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.LiveData;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.cs.bd.luckydog.core.data.action.RefreshAction;
import com.cs.bd.luckydog.core.data.bean.RefreshResult;
import com.cs.bd.luckydog.core.widget.StateLayout;

import flow.frame.async.TaskCallback;
import flow.frame.util.ToastUtil;

import tallator.stepcounter.cash.real.free.R;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.CoinWallAdapter;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinWall;
import tallator.stepcounter.real.cash.free.activity.step.StepActivity;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfo;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoLauncher;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoManager;
import tallator.stepcounter.real.cash.free.activity.setting.SettingLauncher;
import tallator.stepcounter.real.cash.free.base.BaseFragment;
import tallator.stepcounter.real.cash.free.config.UserSettings;
import tallator.stepcounter.real.cash.free.data.step.StepData;
import tallator.stepcounter.real.cash.free.repository.exercise.ExerciseData;
import tallator.stepcounter.real.cash.free.repository.exercise.ExerciseRepository;
import tallator.stepcounter.real.cash.free.statistics.ExerciseStats;
import tallator.stepcounter.real.cash.free.step.StepManager;
import tallator.stepcounter.real.cash.free.widget.AnimView;
import tallator.stepcounter.real.cash.free.widget.StepBar;

import java.net.ConnectException;

/**
 * Shows today's step count, step bar, walking animation and summary. As an Observer it gets step
 * updates through onChanged.
 */
public class ExerciseFrag extends BaseFragment implements Observer<StepData> {

    @BindView(R.id.stateLayout_frag_exercise)
    StateLayout mStateLayout;

    @BindView(R.id.swipeRefreshLayout_frag_exercise)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.stepBar_exercise)
    StepBar mStepBar;

    @BindView(R.id.coinWallView_exercise)
    ExerciseCoinWall mCoinWallView;

    @BindView(R.id.textView_exercise_step_count)
    TextView mStepCountTv;

    @BindView(R.id.animView_exercise_human)
    AnimView mAnimView;

    @BindView(R.id.todayView_exercise)
    TodayView mTodayView;

    @BindView(R.id.viewStub_exercise)
    ViewStub mViewStub;

    /**
     * Set once, either from the LiveData's current value in onViewCreated or from its first
     * emission; bindData hands it to the coin wall adapter.
     */
    private ExerciseData exerciseData;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_exercise;
    }

    @Override
    public void onChanged(StepData t) {
        updateStepData(t);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Pull-to-refresh stays off until bindData calls initRefresh, so no refresh can start
        // before exercise data exists.
        mRefreshLayout.setEnabled(false);
        initAnimView();
        LiveData<ExerciseData> liveData = ExerciseRepository.getInstance().getExerciseData();
        exerciseData = liveData.getValue();
        // With no current value the fragment shows loading and waits; with one it binds straight
        // away and registers no data observer.
        if (exerciseData == null) {
            mStateLayout.showLoading();
            // Retry only calls getExerciseData again and discards the result; any value it
            // produces reaches onExerciseDataLoaded through the observer registered below.
            mStateLayout.setOnRetryListener(v -> reloadData(v));
            liveData.observe(this, data -> onExerciseDataLoaded(data));
        } else bindData();
    }

    private static void reloadData(Void v) {
        ExerciseRepository.getInstance().getExerciseData();
    }

    private void onExerciseDataLoaded(ExerciseData data) {
        // The null check makes binding happen once, so later emissions of the same LiveData are
        // ignored and the adapter and observers are not set up twice.
        if (exerciseData == null) {
            exerciseData = data;
            mStateLayout.showContent();
            bindData();
        }
    }

    private void initAnimView() {
        // Loads the static walk drawable first, then the animation chosen by getWalkAnimRes,
        // through chained load calls.
        mAnimView.load(getWalkDrawable()).load(getWalkAnimRes());
        UserInfoManager.getInstance()
                .getUserInfo()
                .observe(this, data -> onUserInfoChanged(data));
    }

    private void onUserInfoChanged(UserInfo data) {
        // Runs on every user info emission, so the animation is re-chosen from the gender stored
        // in UserSettings each time.
        mAnimView.load(getWalkAnimRes());
    }

    public int getWalkDrawable() {
        return R.drawable.walk;
    }

    public int getWalkAnimRes() {
        // Gender 1 selects the male animation; any other value selects the female one.
        boolean isMale = UserSettings.getInstance().getGender() == 1;
        return isMale ? R.drawable.al_walk_male : R.drawable.al_walk_female;
    }

    private void bindData() {
        initRefresh();
        mCoinWallView.setAdapter(new CoinWallAdapter(exerciseData));
        // Passing this as the observer routes every step update through onChanged to
        // updateStepData.
        StepManager.getInstance().getStepData().observe(this, this);
        // The guide stub is inflated only when user info has not been set; a ViewStub can be
        // inflated only once.
        if (!UserSettings.getInstance().isUserInfoSet()) {
            View stepWalk = mViewStub.inflate();
            stepWalk.setOnClickListener(view -> onStepWalkClick(view));
            UserInfoManager.getInstance()
                    .getUserInfo()
                    .observe(this, data -> hideViewStub(data));
        }
    }

    private void onStepWalkClick(View view) {
        ExerciseStats.onUserInfoGuideClick();
        ExerciseStats.onUserInfoEnter(1);
        UserInfoLauncher.start(getContext());
    }

    private void hideViewStub(UserInfo data) {
        mViewStub.setVisibility(View.GONE);
    }

    private void initRefresh() {
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#FF784A"));
        mRefreshLayout.setOnRefreshListener(() -> refreshSteps());
    }

    private void refreshSteps() {
        new RefreshAction().create()
                .async()
                .setCallback(new TaskCallback<RefreshResult>() {

                    @Override
                    public void onSuccess(RefreshResult data) {
                        super.onSuccess(data);
                        ExerciseStats.onRefreshResult("1");
                    }

                    @Override
                    public void onFailure(Throwable err) {
                        super.onFailure(err);
                        ToastUtil.show(getContext(), R.string.refresh_err);
                        // Outcome codes sent to stats are "1" on success, "2" for a
                        // ConnectException and "3" for any other error.
                        ExerciseStats.onRefreshResult(err instanceof ConnectException ? "2" : "3");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the spinner stops either way.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .execute();
    }

    public void updateStepData(StepData data) {
        // data must be non-null; its step count feeds the text and the bar, while TodayView
        // formats the rest from the same object.
        long stepCount = data.getStepCount();
        mStepCountTv.setText(String.valueOf(stepCount));
        mStepBar.setStepCount(stepCount);
        mTodayView.setStepData(data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Step data was observed with this as a specific observer, so only that one is removed;
        // the other two LiveData drop every observer tied to this fragment.
        StepManager.getInstance().getStepData().removeObserver(this);
        ExerciseRepository.getInstance().getExerciseData().removeObservers(this);
        UserInfoManager.getInstance().getUserInfo().removeObservers(this);
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stats record only the switch to visible, not the switch to hidden.
        if (!hidden) {
            ExerciseStats.onExerciseShow(1);
        }
    }

    @OnClick @Optional
    public void onHowMakeCoinClick() {
        SettingLauncher.start(getContext());
    }

    @OnClick @Optional
    public void onCoinNumClick() {
        StepActivity.start(getContext());
        ExerciseStats.onCoinNumClick("1");
    }
}
