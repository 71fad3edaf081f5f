// Stand-in for the maker's flow.frame task; it reports on the main thread.
package flow.frame.async;

import android.os.Handler;
import android.os.Looper;

public abstract class Task<T> {

    private boolean mAsync;
    private TaskCallback<T> mCallback = new TaskCallback<>();

    protected abstract T run() throws Exception;

    public Task<T> async() {
        mAsync = true;
        return this;
    }

    public Task<T> setCallback(TaskCallback<T> callback) {
        mCallback = callback;
        return this;
    }

    public Task<T> execute() {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable work = () -> {
            try {
                T result = run();
                main.post(() -> mCallback.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> mCallback.onFailure(e));
            }
            main.post(mCallback::onFinish);
        };
        if (mAsync) new Thread(work).start();
        else work.run();
        return this;
    }
}
