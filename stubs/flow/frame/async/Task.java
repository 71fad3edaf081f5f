// Stand-in for the maker's flow.frame task: runs on a thread, reports on the main one.
package flow.frame.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Execute calls run on a new thread, posting the outcome and then onFinish to the main thread.
 */
public abstract class Task<T> {

    private TaskCallback<T> mCallback;

    protected abstract T run() throws Exception;

    public Task<T> async() {
        return this;
    }

    public Task<T> setCallback(TaskCallback<T> callback) {
        mCallback = callback;
        return this;
    }

    public Task<T> execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = run();
                main.post(() -> mCallback.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> mCallback.onFailure(e));
            }
            main.post(mCallback::onFinish);
        }).start();
        return this;
    }
}
