// Stand-in for the luckydog SDK's RefreshResult.
package com.cs.bd.luckydog.core.data.bean;

public class RefreshResult {

    private final int mCoinCount;

    public RefreshResult(int coinCount) {
        mCoinCount = coinCount;
    }

    public int getCoinCount() {
        return mCoinCount;
    }
}
