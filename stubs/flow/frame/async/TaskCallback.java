// Stand-in for the maker's flow.frame task callback.
package flow.frame.async;

public class TaskCallback<T> {

    public void onSuccess(T data) {
    }

    public void onFailure(Throwable err) {
    }

    public void onFinish() {
    }
}
