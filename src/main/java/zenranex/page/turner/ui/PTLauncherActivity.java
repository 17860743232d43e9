package zenranex.page.turner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.a.c_2;
import com.google.firebase.a.f;

public final class PTLauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.launchMain();
    }

    private final void launchMain() {
        f remoteConfig = f.a();
        // The launch continues even if this call throws c_2.
        try{remoteConfig.a(true);} catch (c_2 ignored){}

        this.startActivity( (new Intent( (Context)this, MainActivity.class)));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        this.finish();
    }
}
