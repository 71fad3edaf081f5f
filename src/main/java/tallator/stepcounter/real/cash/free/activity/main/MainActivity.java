/*
 * Launch screen whose whole content is one ExerciseFrag, placed in the activity's root content
 * view.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import tallator.stepcounter.real.cash.free.activity.main.exercise.ExerciseFrag;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExerciseFrag())
                    .commit();
        }
    }
}
