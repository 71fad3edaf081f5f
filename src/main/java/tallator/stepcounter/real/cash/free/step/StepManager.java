/*
 * Singleton that listens to the device step counter and publishes today's steps as LiveData: each
 * reading is offset by a base kept in the private step preferences together with the day it was
 * taken. The listener is registered once, when the instance is first built, and the shown code
 * never unregisters it.
 */
package tallator.stepcounter.real.cash.free.step;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.format.DateFormat;

import tallator.stepcounter.real.cash.free.StepApp;
import tallator.stepcounter.real.cash.free.data.step.StepData;

public class StepManager implements SensorEventListener {

    private static StepManager sInstance;

    private final MutableLiveData<StepData> mStepData = new MutableLiveData<>();
    private final SharedPreferences mPrefs;

    private StepManager(Context context) {
        mPrefs = context.getSharedPreferences("step", Context.MODE_PRIVATE);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor gives null on a device without a step counter, and then no readings
        // arrive.
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static StepManager getInstance() {
        if (sInstance == null) sInstance = new StepManager(StepApp.getInstance());
        return sInstance;
    }

    public LiveData<StepData> getStepData() {
        return mStepData;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The counter counts since boot: today's steps count from the day's first reading, or
        // from the first after a reboot, when the counter falls back
        long reading = (long) event.values[0];
        // Compared as text, so any change of local calendar day resets the base on the next
        // reading.
        String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
        // 0 until a base has been stored.
        long base = mPrefs.getLong("base", 0);
        if (!today.equals(mPrefs.getString("day", null)) || reading < base) {
            base = reading;
            // Day and base are saved together, so an app restart keeps counting from the same
            // base.
            mPrefs.edit().putString("day", today).putLong("base", base).apply();
        }
        // Example: a day's first reading of 1000 becomes the base and shows 0; 6230 then shows
        // 5230; 500 is below the base, becomes the new one and shows 0; 570 then shows 70.
        mStepData.setValue(new StepData(reading - base));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
