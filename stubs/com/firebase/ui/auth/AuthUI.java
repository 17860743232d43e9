// Stand-in for FirebaseUI Auth (not served here): its sign-in intent opens the sign-in stand-in screen (SignInActivity).
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {

    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** The stand-in screen offers e-mail sign-in only, so the chosen providers and Smart Lock change nothing. */
    public static final class SignInIntentBuilder {

        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        /** The app's context comes from the running application, as FirebaseUI takes it from FirebaseApp. */
        public Intent build() {
            return new Intent(ActivityThread.currentApplication(), SignInActivity.class);
        }
    }

    public static final class IdpConfig {

        private IdpConfig() {
        }

        public static final class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
