/*
 * Robolectric tests that drive the real MainActivity and its exercise page as a user would: launch
 * adds a step counter and waits for the first load, act feeds readings, pulls, taps and backs, and
 * shown flattens what is on screen into text that the tests match. The refresh takes its coin
 * count from the URL in the luckydog.url property, which setUp points at a test resource, and each
 * test first clears the app's singletons so state from one test does not reach the next. Stats are
 * checked through the log lines ExerciseStats writes.
 */
package tallator.stepcounter.real.cash.free;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.CoinWallAdapter;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinWall;
import tallator.stepcounter.real.cash.free.repository.exercise.ExerciseData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExerciseFragTest {

    /** The start (see README), which plain `mvn test` leaves out. */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {

        /**
         * Runs the comma-separated actions in the do property; with none set, splitting the empty
         * string gives one empty action, which only records the first screen.
         */
        @Test
        public void start() {
            // Sends log output to stdout, so the ExerciseStats events print among the screen
            // lines.
            ShadowLog.stream = System.out;
            act(launch(), System.getProperty("do", "").split(","));
        }
    }

    /**
     * Set by each launch and used by act to send step readings.
     */
    static SensorManager sensors;
    static Sensor counter;

    // As Android does, on a device with a step counter
    static MainActivity launch() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
        // Must come before any StepManager is built, since it registers with whatever default step
        // counter exists then; setUp clears the singleton so the new sensor is picked up.
        shadowOf(sensors).addSensor(counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // If the load keeps failing, await gives up after its limit and the loading view is left
        // shown, which the failure test relies on.
        await(() -> !loadingView(main).isShown());
        return main;
    }

    static View loadingView(MainActivity main) {
        // StateLayout's, over the page
        return ((ViewGroup) main.findViewById(R.id.stateLayout_frag_exercise)).getChildAt(1);
    }

    // Runs the main looper, giving background work time, five seconds at most
    static boolean await(BooleanSupplier done) {
        // 200 rounds of 25 ms make the five-second limit; the condition is checked after each
        // idle, so results posted back from background work are run before being judged.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            LockSupport.parkNanos(25_000_000);
        }
        return false;
    }

    // Runs each action as a user would (another word just looks); lists and prints what each leaves shown
    static List<String> act(MainActivity main, String... actions) {
        Activity screen = main;
        List<String> seen = new ArrayList<>();
        for (String action : actions) {
            // Split at the first space only, so the argument may hold spaces, as in "tap Tell us
            // your gender".
            String[] verb = action.split(" ", 2);
            // A step counter event whose value StepManager treats as the total since boot.
            if (verb[0].equals("steps")) shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {Float.parseFloat(verb[1])}).build());
            if (verb[0].equals("pull")) {
                // What a pull does: the spinner shows and the page's listener runs
                SwipeRefreshLayout page = main.findViewById(R.id.swipeRefreshLayout_frag_exercise);
                // The refresh reads this URL, so each pull chooses its own outcome.
                System.setProperty("luckydog.url", verb[1]);
                page.setRefreshing(true);
                // setRefreshing does not notify the listener, so it is read from
                // SwipeRefreshLayout's private mListener field and called directly.
                ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page, "mListener").onRefresh();
                // The spinner stops whatever the outcome
                assertTrue(await(() -> !page.isRefreshing()));
            }
            if (verb[0].equals("tap")) {
                ArrayList<View> found = new ArrayList<>();
                // Views whose text contains the argument, ignoring case; the first is clicked, and
                // finding none throws.
                screen.getWindow().getDecorView().findViewsWithText(found, verb[1], View.FIND_VIEWS_WITH_TEXT);
                found.get(0).performClick();
                // One idle pass so work posted by the click runs.
                await(() -> true);
                Intent opened = shadowOf(screen).getNextStartedActivity();
                // An activity the click started is set up for real and becomes the screen later
                // actions look at.
                if (opened != null) screen = Robolectric.setupActivity(ReflectionHelpers.loadClass(main.getClassLoader(), opened.getComponent().getClassName()).asSubclass(Activity.class));
            }
            // "back", or a screen that finished itself as UserInfoActivity does after a choice,
            // returns to the main activity without ending the other one.
            if (verb[0].equals("back") || screen.isFinishing()) screen = main;
            // While the page's loading view is up the line is just "loading"; otherwise it is the
            // visible texts joined by " | ".
            seen.add(loadingView(main).isShown() ? "loading" : String.join(" | ", shown(screen.getWindow().getDecorView())));
            System.out.println(seen.get(seen.size() - 1));
        }
        return seen;
    }

    /**
     * Depth-first list of what a visible view shows: its text, "bar" plus progress for progress
     * bars, and the resource entry name of images made from a resource; a hidden view's subtree is
     * skipped whole.
     */
    static List<String> shown(View view) {
        List<String> shown = new ArrayList<>();
        if (!view.isShown()) return shown;
        if (view instanceof TextView) shown.add(((TextView) view).getText().toString());
        if (view instanceof ProgressBar) shown.add("bar " + ((ProgressBar) view).getProgress());
        if (view instanceof ImageView) {
            // A drawable not created from a resource gives no id above 0 and adds nothing.
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (image > 0) shown.add(view.getResources().getResourceEntryName(image));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return shown;
    }

    /**
     * URL of the coins test resource, the source of a successful refresh.
     */
    private final String coins = getClass().getResource("/coins").toString();

    @Before
    public void setUp() throws Exception {
        // The app's singletons outlive a test
        for (String type : asList("repository.exercise.ExerciseRepository", "step.StepManager", "config.UserSettings", "activity.userinfo.UserInfoManager")) {
            // With sInstance null, the next getInstance builds afresh against this test's
            // preferences and sensors.
            ReflectionHelpers.setStaticField(Class.forName("tallator.stepcounter.real.cash.free." + type), "sInstance", null);
        }
        System.setProperty("luckydog.url", coins);
    }

    private static List<Object> stats() {
        // Messages of every ExerciseStats log line so far, in order.
        return asList(ShadowLog.getLogsForTag("ExerciseStats").stream().map(log -> log.msg).toArray());
    }

    @Test
    public void pageLoadsAgainOnATapAfterAFailure() {
        // A file URL with nothing behind it makes the first load fail, so the loading view stays
        // up after launch's wait.
        System.setProperty("luckydog.url", "file:none");
        MainActivity main = launch();
        assertTrue(loadingView(main).isShown());
        System.setProperty("luckydog.url", coins);
        // A tap on the loading view retries, now against the working URL.
        loadingView(main).performClick();
        assertTrue(await(() -> !loadingView(main).isShown()));
    }

    @Test
    public void stepReadingsShowTodaysCountBarAndSummary() {
        // The day's first reading becomes the base, so 1000 shows 0 and 6230 shows 5230.
        List<String> seen = act(launch(), "steps 1000", "steps 6230", "steps 500", "steps 570");
        // For 5230 steps: 3.661 km shown as 3.66, 52.3 minutes shown as 52 and 209.2 kcal.
        assertTrue(seen.get(1).matches("5230 \\| bar 5230 .*3.66 km \\| 52 min \\| 209.2 kcal.*"));
        // A reboot sets the counter back; today's count goes on from there
        assertTrue(seen.get(3).startsWith("70 | bar 70 "));
    }

    @Test
    public void guideOpensUserInfoWhoseChoiceSwitchesTheWalker() {
        // Before any gender is stored, the walker is the female image and the guide is shown.
        List<String> seen = act(launch(), "look", "tap Tell us your gender", "tap Male");
        assertTrue(seen.get(0).matches(".*al_walk_female.*Tell us your gender.*"));
        // The guide tap opened the user info screen: its two buttons and its title.
        assertEquals("Male | Female | User info", seen.get(1));
        assertEquals(asList("user_info_guide_click ", "user_info_enter 1"), stats());
        // The guide is gone
        assertTrue(seen.get(2).matches(".*al_walk_male.*How to make coins \\| Step Counter"));
    }

    @Test
    public void refreshReportsEachOutcome() {
        // Three pulls: the working resource, a local port 0 that cannot be connected to, and a
        // missing file.
        act(launch(), "pull " + coins, "pull http://localhost:0", "pull file:none");
        // The result codes follow the pulls' order, and two of the three pulls show a toast.
        assertEquals(asList("refresh_result 1", "refresh_result 2", "refresh_result 3"), stats());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void coinWallShowsAndPlacesTheWaitingCoins() {
        ExerciseCoinWall wall = launch().findViewById(R.id.coinWallView_exercise);
        // Three coins from the resource, each showing the coin image.
        assertEquals(asList("coin", "coin", "coin"), shown(wall));
        // The second slot, (50, 5), in percent: of half the 320 px width, of the 200 px height
        View coin = wall.getChildAt(1);
        assertEquals(asList(160 + 80, 10), asList(coin.getLeft(), coin.getTop()));
        // Overriding only getMode changes how the wall reads the same slot numbers; with 2 coins
        // only the first two slots are used.
        wall.setAdapter(new CoinWallAdapter(new ExerciseData(2)) {
            @Override
            public int getMode() {
                return 0;
            }
        });
        // Lets the wall lay out its new children before positions are read.
        await(() -> true);
        // In dp, one to the pixel here
        coin = wall.getChildAt(1);
        assertEquals(asList(160 + 50, 5), asList(coin.getLeft(), coin.getTop()));
    }

    @Test
    public void coinTapsOpenTheirScreens() {
        // Back returns to the page so the Coins tap is made there; the first tap opens Settings
        // and the last Steps.
        List<String> seen = act(launch(), "tap How to make coins", "back", "tap Coins");
        assertEquals(asList("Settings", "Steps"), asList(seen.get(0), seen.get(2)));
        // Only the Coins tap logs a stat.
        assertEquals(asList("coin_num_click 1"), stats());
    }

    @Test
    public void showingThePageLogsAShow() {
        FragmentManager fragments = launch().getSupportFragmentManager();
        // commitNow runs the hide at once, so the stats can be checked right after.
        fragments.beginTransaction().hide(fragments.getFragments().get(0)).commitNow();
        // Launching and hiding log no show; only the later show does, with source 1.
        assertEquals(asList(), stats());
        fragments.beginTransaction().show(fragments.getFragments().get(0)).commitNow();
        assertEquals(asList("exercise_show 1"), stats());
    }
}
