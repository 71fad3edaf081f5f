/*
 * Base fragment that inflates the layout a subclass names and binds its ButterKnife fields while
 * the view exists, unbinding them when the view is destroyed.
 */
package tallator.stepcounter.real.cash.free.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Binding once the view exists lets subclasses use the bound fields from onViewCreated on.
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set only in onViewCreated, so this relies on that having run for the same
        // view.
        mUnbinder.unbind();
    }

    /**
     * Empty hook that a subclass may override.
     */
    public void refreshView() {
    }
}
