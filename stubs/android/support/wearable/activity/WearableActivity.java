// Stand-in for the wearable support library's WearableActivity: ambient state, moved by the host's enter/update/exitAmbient calls.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

public class WearableActivity extends Activity {
    private boolean ambientEnabled;
    private boolean ambient;

    public final void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public final boolean isAmbient() {
        return ambient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onUpdateAmbient() {
    }

    public void onExitAmbient() {
    }

    // Host side: the state changes first, then the callback runs. Only an activity that enabled ambient enters it.
    public final void enterAmbient(Bundle ambientDetails) {
        if (!ambientEnabled) {
            return;
        }
        ambient = true;
        onEnterAmbient(ambientDetails);
    }

    public final void updateAmbient() {
        if (ambient) {
            onUpdateAmbient();
        }
    }

    public final void exitAmbient() {
        if (!ambient) {
            return;
        }
        ambient = false;
        onExitAmbient();
    }
}
