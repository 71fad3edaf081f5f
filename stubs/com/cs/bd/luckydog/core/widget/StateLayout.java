// Stand-in for the luckydog SDK's StateLayout: a loading view over the content retries on a tap.
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StateLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(Void v);
    }

    private final View mLoadingView;
    private OnRetryListener mRetryListener;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = new ProgressBar(context);
        mLoadingView.setBackgroundColor(Color.WHITE);
        mLoadingView.setVisibility(GONE);
        mLoadingView.setOnClickListener(v -> mRetryListener.onRetry(null));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the content, so it lies over it
        addView(mLoadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
    }

    public void showContent() {
        mLoadingView.setVisibility(GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mRetryListener = listener;
    }
}
