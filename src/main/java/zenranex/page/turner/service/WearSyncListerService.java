package zenranex.page.turner.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.m;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.n;
import com.google.android.gms.wearable.o;
import com.google.android.gms.wearable.p;

import zenranex.page.turner.R;
import zenranex.page.turner.lib.storage.PreferenceStore;

public final class WearSyncListerService extends Service {
    private f client;

    @Override
    public void onCreate() {
        super.onCreate();
        connectClient();
    }

    private final void connectClient() {
        // If the link is suspended or fails, the service stops itself. After a successful link,
        // sendDuration runs; it also stops the service once its write completes.
        f client = new f.a_2((Context) this).a((f.b_2) new f.b_2() {
            @Override
            public void a(Bundle bundle) {
                d.a.a_2.a("onConnected: %s", bundle);
                sendDuration();
            }

            @Override
            public void a(int cause) {
                d.a.a_2.a("onConnectionSuspended: %s", cause);
                stopSelf();
            }
        }).a((f.c_2) (new f.c_2() {
            @Override
            public final void a(a_2 result) {
                d.a.a_2.a("onConnectionFailed: %s", result);
                stopSelf();
            }
        })).a(p.f, new Scope[0]).b();
        // The field must be set before the callbacks run, because sendDuration reads this.client.
        this.client = client;
        client = this.client;

        client.e();
    }

    public final void sendDuration() {
        // The stored default duration goes under path /CONFIG, key "Duration". The fallback is
        // "one" when the preference is unset.
        n putDataMapReq = n.a("/CONFIG");
        j dataMap = putDataMapReq.a();
        PreferenceStore contextConverters = PreferenceStore.INSTANCE;
        Context context = (Context) this;
        String durationKey = this.getString(R.string.key_default_duration);
        dataMap.a("Duration", contextConverters.getString(context, durationKey, "one"));
        o putDataRequest = putDataMapReq.b();
        p.a.a(this.client, putDataRequest).a((m) (new m<com.google.android.gms.wearable.f.a_2>() {
            @Override
            public final void a(com.google.android.gms.wearable.f.a_2 result) {
                stopSelf();
            }
        }));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is only started and stops itself when done.
        return null;
    }
}
