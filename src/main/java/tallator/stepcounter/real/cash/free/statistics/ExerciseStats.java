/*
 * Records exercise page events as info log lines under the ExerciseStats tag, one static method
 * per event, each writing the event name, a space and its argument.
 */
package tallator.stepcounter.real.cash.free.statistics;

import android.util.Log;

// The statistics server can't be had: each event goes to the log
public class ExerciseStats {

    private static void log(String event, Object arg) {
        Log.i("ExerciseStats", event + " " + arg);
    }

    public static void onUserInfoGuideClick() {
        // The empty argument still leaves the separating space, giving the message
        // "user_info_guide_click ".
        log("user_info_guide_click", "");
    }

    public static void onUserInfoEnter(int source) {
        log("user_info_enter", source);
    }

    public static void onRefreshResult(String result) {
        log("refresh_result", result);
    }

    public static void onExerciseShow(int source) {
        log("exercise_show", source);
    }

    public static void onCoinNumClick(String source) {
        log("coin_num_click", source);
    }
}
