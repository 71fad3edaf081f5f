package tallator.stepcounter.real.cash.free;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tallator.stepcounter.cash.real.free.R;
import tallator.stepcounter.real.cash.free.activity.main.MainActivity;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExerciseFragTest {

    /** The start (see README), which plain `mvn test` leaves out. */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        @Test
        public void start() {
            MainActivity main = launch();
            for (String reading : System.getProperty("steps", "").split(",")) {
                if (!reading.isEmpty()) sendSteps(Long.parseLong(reading));
            }
            System.out.println(loadingView(main).isShown() ? "loading" : String.join("\n", shown(main)));
        }
    }

    // As Android does, on a device with a step counter
    static MainActivity launch() {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        await(() -> !loadingView(main).isShown());
        return main;
    }

    static View loadingView(MainActivity main) {
        ViewGroup page = main.findViewById(R.id.stateLayout_frag_exercise);
        return page.getChildAt(page.getChildCount() - 1);
    }

    // Runs the main looper, giving background work time, five seconds at most
    static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            LockSupport.parkNanos(25_000_000);
        }
        return false;
    }

    static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
    }

    static void sendSteps(long reading) {
        Sensor counter = sensors().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {reading}).build());
    }

    static List<String> shown(MainActivity main) {
        return shown(main.getWindow().getDecorView());
    }

    static List<String> shown(View view) {
        List<String> shown = new ArrayList<>();
        if (!view.isShown()) return shown;
        if (view instanceof TextView) shown.add(((TextView) view).getText().toString());
        if (view instanceof ProgressBar) shown.add("bar " + ((ProgressBar) view).getProgress());
        if (view instanceof ImageView) {
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (image > 0) shown.add(view.getResources().getResourceEntryName(image));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return shown;
    }

    private File coins;

    @Before
    public void setUp() throws Exception {
        // The app's singletons outlive a test
        for (String type : asList("repository.exercise.ExerciseRepository", "step.StepManager", "config.UserSettings", "activity.userinfo.UserInfoManager")) {
            ReflectionHelpers.setStaticField(Class.forName("tallator.stepcounter.real.cash.free." + type), "sInstance", null);
        }
        coins = File.createTempFile("coins", "");
        coins.deleteOnExit();
        Files.write(coins.toPath(), "3".getBytes());
        System.setProperty("luckydog.url", coins.toURI().toString());
    }

    private static List<String> stats() {
        List<String> stats = new ArrayList<>();
        ShadowLog.getLogsForTag("ExerciseStats").forEach(log -> stats.add(log.msg));
        return stats;
    }

    private static String tap(MainActivity main, View view) {
        view.performClick();
        await(() -> true);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageLoadsAgainOnATapAfterAFailure() throws Exception {
        coins.delete();
        MainActivity main = launch();
        assertTrue(loadingView(main).isShown());
        Files.write(coins.toPath(), "2".getBytes());
        loadingView(main).performClick();
        assertTrue(await(() -> !loadingView(main).isShown()));
    }

    @Test
    public void stepReadingsShowTodaysCountBarAndSummary() {
        MainActivity main = launch();
        sendSteps(1000);
        sendSteps(6230);
        assertTrue(shown(main).containsAll(asList("5230", "bar 5230", "3.66 km", "52 min", "209.2 kcal")));
        // A reboot sets the counter back; today's count goes on from there
        sendSteps(500);
        sendSteps(570);
        assertTrue(shown(main).contains("bar 70"));
    }

    @Test
    public void guideOpensUserInfoWhoseChoiceSwitchesTheWalker() {
        MainActivity main = launch();
        assertTrue(shown(main).containsAll(asList("al_walk_female", "Tell us your gender")));
        ViewGroup page = (ViewGroup) main.findViewById(R.id.todayView_exercise).getParent();
        assertEquals(UserInfoActivity.class.getName(), tap(main, page.getChildAt(page.getChildCount() - 1)));
        assertEquals(asList("user_info_guide_click ", "user_info_enter 1"), stats());
        ViewGroup content = Robolectric.setupActivity(UserInfoActivity.class).findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(shown(main).contains("Tell us your gender"));
        assertTrue(shown(main).contains("al_walk_male"));
    }

    @Test
    public void refreshReportsEachOutcome() throws Exception {
        SwipeRefreshLayout page = launch().findViewById(R.id.swipeRefreshLayout_frag_exercise);
        for (String url : asList(coins.toURI().toString(), "http://localhost:0", coins.toURI() + "-none")) {
            System.setProperty("luckydog.url", url);
            // What a pull does: the spinner shows and the page's listener runs
            page.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page, "mListener").onRefresh();
            assertTrue(await(() -> !page.isRefreshing()));
        }
        assertEquals(asList("refresh_result 1", "refresh_result 2", "refresh_result 3"), stats());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void coinWallShowsTheWaitingCoins() {
        ViewGroup wall = launch().findViewById(R.id.coinWallView_exercise);
        assertEquals(asList("coin", "coin", "coin"), shown(wall));
    }

    @Test
    public void coinTapsOpenTheirScreens() {
        MainActivity main = launch();
        assertTrue(tap(main, main.findViewById(R.id.textView_exercise_how_make)).endsWith("SettingActivity"));
        assertTrue(tap(main, main.findViewById(R.id.view_exercise_coin_container)).endsWith("StepActivity"));
        assertEquals(asList("coin_num_click 1"), stats());
    }

    @Test
    public void showingThePageLogsAShow() {
        FragmentManager fragments = launch().getSupportFragmentManager();
        fragments.beginTransaction().hide(fragments.getFragments().get(0)).commitNow();
        assertEquals(asList(), stats());
        fragments.beginTransaction().show(fragments.getFragments().get(0)).commitNow();
        assertEquals(asList("exercise_show 1"), stats());
    }
}
