// Stand-in for the wearable support library's ConfirmationActivity: shows the message on green (success) or red (failure).
package android.support.wearable.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ANIMATION_TYPE = "animation_type";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int FAILURE_ANIMATION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean failure = intent.getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION) == FAILURE_ANIMATION;

        TextView message = new TextView(this);
        message.setText(intent.getStringExtra(EXTRA_MESSAGE));
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(failure ? 0xFFC62828 : 0xFF2E7D32);
        // This stub shows only the message on a coloured background and never closes itself,
        // unlike the wearable library's screen, which plays an animation and then finishes.
        setContentView(message);
    }
}
