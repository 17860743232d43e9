/*
 * Entry screen with no UI: it turns on disk persistence for the Firebase database, opens
 * MainActivity and finishes so that Back does not return to it.
 */
package zenranex.page.turner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;

public final class PTLauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.launchMain();
    }

    private final void launchMain() {
        // Persistence can be set only before any other use of the database in the process, which
        // is why it is set here before MainActivity starts.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The launch continues even if this call throws DatabaseException.
        try{database.setPersistenceEnabled(true);} catch (DatabaseException ignored){}

        this.startActivity( (new Intent( this, MainActivity.class)));
        this.finish();
    }
}
