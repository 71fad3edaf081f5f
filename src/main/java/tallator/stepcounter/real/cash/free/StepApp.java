/*
 * Keeps the running Application as a static instance once created, so singletons can get a Context
 * without being handed one.
 */
package tallator.stepcounter.real.cash.free;

import android.app.Application;

public class StepApp extends Application {

    private static StepApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static StepApp getInstance() {
        return sInstance;
    }
}
