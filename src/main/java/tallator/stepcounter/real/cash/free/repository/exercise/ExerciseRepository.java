/*
 * Singleton that loads the exercise data once and serves it as LiveData: the first call with no
 * value starts a RefreshAction in the background, whose callback fills the value, while a flag
 * keeps further calls from starting another load until the task finishes.
 */
package tallator.stepcounter.real.cash.free.repository.exercise;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.cs.bd.luckydog.core.data.action.RefreshAction;
import com.cs.bd.luckydog.core.data.bean.RefreshResult;

import flow.frame.async.TaskCallback;

public class ExerciseRepository {

    private static ExerciseRepository sInstance;

    private final MutableLiveData<ExerciseData> mExerciseData = new MutableLiveData<>();
    /**
     * True from the start of a load until its onFinish, so repeated calls meanwhile start nothing
     * new.
     */
    private boolean mLoading;

    public static ExerciseRepository getInstance() {
        if (sInstance == null) sInstance = new ExerciseRepository();
        return sInstance;
    }

    public LiveData<ExerciseData> getExerciseData() {
        // Once a value is set, calls return it without refreshing; while it is still null and
        // nothing is loading, a call starts a fresh attempt.
        if (mExerciseData.getValue() == null && !mLoading) {
            mLoading = true;
            new RefreshAction().create()
                    .async()
                    .setCallback(new TaskCallback<RefreshResult>() {

                        @Override
                        public void onSuccess(RefreshResult data) {
                            mExerciseData.setValue(new ExerciseData(data.getCoinCount()));
                        }

                        @Override
                        public void onFinish() {
                            // Cleared only here, so if a task never reaches onFinish no later call
                            // can start a new load.
                            mLoading = false;
                        }
                    })
                    .execute();
        }
        return mExerciseData;
    }
}
