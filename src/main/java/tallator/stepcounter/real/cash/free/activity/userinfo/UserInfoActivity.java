/*
 * Shows a Male and a Female button; a tap stores gender 1 or 2 through UserInfoManager, which also
 * updates its observers, then closes the screen so the caller's screen shows again.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class UserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("Male", 1));
        buttons.addView(button("Female", 2));
        setContentView(buttons);
    }

    private Button button(String text, int gender) {
        Button button = new Button(this);
        button.setText(text);
        // The gender is stored before finish, so the choice is kept and published even as the
        // activity goes away.
        button.setOnClickListener(v -> {
            UserInfoManager.getInstance().setGender(gender);
            finish();
        });
        return button;
    }
}
