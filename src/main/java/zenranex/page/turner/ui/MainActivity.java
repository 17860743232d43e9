/*
 * Main timing screen: it shows a passage reference, runs a countdown for it and records how long a
 * finished read took. The play/pause button and the generate button both go through toggleTimer,
 * which either starts a countdown ending at endTime or stops it and reports success. The countdown
 * widget's tick listener reports failure when time runs out. The running flag decides which branch
 * toggleTimer takes, so callers that want a fresh start clear it first. Tapping the passage opens
 * a sheet fed by loadAttempts, which stops updating the sheet once a dismissal clears
 * resultsDialog.
 */
package zenranex.page.turner.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import timber.log.Timber;

import zenranex.page.turner.R;
import zenranex.page.turner.lib.VerseGenerator;
import zenranex.page.turner.lib.storage.CountdownFormatter;
import zenranex.page.turner.lib.widget.TickTockView;
import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.PassageEntry;
import zenranex.page.turner.data.FirebaseRx;
import zenranex.page.turner.data.MediaRepository;
import zenranex.page.turner.data.transformers.SchedulerTransformers;
import zenranex.page.turner.ui.donate.DonateActivity;
import zenranex.page.turner.ui.profile.UserProfileActivity;
import zenranex.page.turner.utils.FirebaseUtils;
import zenranex.page.turner.utils.ViewExtensionsKt;

public final class MainActivity extends DonateActivity {
    public static final Companion Companion = new Companion();
    /**
     * Non-null only while the attempts sheet is open; the sheet's dismiss listener sets it back to
     * null.
     */
    private PassageDetailSheet resultsDialog;
    /**
     * End of the current countdown. toggleTimer sets it on start, and the tick listener and
     * showResult read it, so it still holds the last end after the timer stops.
     */
    private Calendar endTime;
    /**
     * True from a countdown start until it is stopped, times out or is reset by the generate
     * button.
     */
    private boolean running;

    /**
     * These static accessors give the anonymous listeners below access to the private fields and
     * methods.
     */
    public static final Calendar getEndTime(MainActivity activity) {
        return activity.endTime;
    }

    public static final void setResultsDialog(MainActivity activity, PassageDetailSheet dialog) {
        activity.resultsDialog = dialog;
    }

    public static final void showResultFor(MainActivity activity, boolean successful) {
        activity.showResult(successful);
    }

    public static final void toggleTimerFor(MainActivity activity) {
        activity.toggleTimer();
    }

    public static final void setRunning(MainActivity activity, boolean running) {
        activity.running = running;
    }

    public static final void showPassageDialogFor(MainActivity activity) {
        activity.showPassageDialog();
    }

    public static final PassageDetailSheet getResultsDialog(MainActivity activity) {
        return activity.resultsDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar((Toolbar) this.findCachedView(zenranex.page.turner.ViewIds.Id.toolbar));
        ((TickTockView) this.findCachedView(zenranex.page.turner.ViewIds.Id.tick_countdown))
                .setOnTickListener(
                        (new TickTockView.OnTickListener() {
                            @Override
                            public final String getText(long remaining) {
                                // Whole seconds until endTime, truncated toward zero and shown as
                                // mm:ss; for example, 75 s left gives "01:15".
                                long secondsLeft = (getEndTime(MainActivity.this).getTimeInMillis() - System.currentTimeMillis()) / 1000L;
                                // Zero remaining means time ran out: the button goes back to its
                                // play icon and hides, failure is reported, and running is then
                                // cleared.
                                if (remaining == 0L) {
                                    ((FloatingActionButton) MainActivity.this.findCachedView(zenranex.page.turner.ViewIds.Id.fab))
                                            .setImageResource(R.drawable.ic_play);
                                    ((FloatingActionButton) MainActivity.this.findCachedView(zenranex.page.turner.ViewIds.Id.fab)).hide();
                                    showResultFor(MainActivity.this, false);
                                    setRunning(MainActivity.this,false);
                                }

                                TextView chronometer = (TextView) MainActivity.this.findCachedView(zenranex.page.turner.ViewIds.Id.chronometer);
                                chronometer.setText(String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
                                // Returns empty text; the chronometer view carries the readout.
                                return "";
                            }
                        }));
        FirebaseUtils.INSTANCE.syncPassages(this);
        ((FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.generate))
                .setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ((TickTockView) MainActivity.this.findCachedView(zenranex.page.turner.ViewIds.Id.tick_countdown)).reset();
                        // With the widget reset and running cleared, toggleTimer below takes its
                        // start branch, so the new passage gets a fresh countdown instead of the
                        // old one being stopped and recorded.
                        setRunning(MainActivity.this, false);
                        TextView verseView = (TextView) MainActivity.this.findCachedView(zenranex.page.turner.ViewIds.Id.txt_verse);
                        verseView.setText(VerseGenerator.Companion.getInstance(MainActivity.this).randomReference());
                        verseView.setVisibility(View.VISIBLE);
                        toggleTimerFor(MainActivity.this);
                        // Logs the verse now shown.
                        Timber.d(verseView.getText().toString());
                    }
                }));
        ((FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.fab))
                .setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The same button pauses and plays: while running it ends the attempt as a
                        // success, otherwise it starts a new countdown.
                        toggleTimerFor(MainActivity.this);
                    }
                }));
        ((TextView) this.findCachedView(zenranex.page.turner.ViewIds.Id.txt_verse))
                .setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Opens the attempts for whatever reference the view shows at the moment
                        // of the tap.
                        showPassageDialogFor(MainActivity.this);
                    }
                }));
        ((Toolbar) this.findCachedView(zenranex.page.turner.ViewIds.Id.toolbar))
                .setNavigationOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Request code 33 sends the returned passage to onActivityResult.
                        MainActivity.this.startActivityForResult(new Intent(MainActivity.this, UserProfileActivity.class), 33);
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private final void updateProfileIcon() {
        // Signed out: the default player icon. Signed in with a photo: the bitmap is loaded and
        // set as the navigation icon on the main thread, and load errors are only logged. Signed
        // in without a photo leaves the current icon as it is.
        if (!FirebaseUtils.INSTANCE.isSignedIn()) {
            ((Toolbar) this.findCachedView(zenranex.page.turner.ViewIds.Id.toolbar)).setNavigationIcon(R.drawable.ic_player);
        } else {
            FirebaseUser user = FirebaseUtils.INSTANCE.currentUser();
            if (user != null) {
                Uri photoUri = user.getPhotoUrl();
                if (photoUri != null) {
                    MediaRepository.INSTANCE.loadBitmap(this,
                            photoUri).compose(SchedulerTransformers.DEFAULT.getMainThread()
                            .transformer()).subscribe(new Consumer<Bitmap>() {
                        @Override
                        public final void accept(Bitmap bitmap) {
                            Toolbar toolbar = (Toolbar) MainActivity.this.findCachedView(zenranex.page.turner.ViewIds.Id.toolbar);
                            toolbar.setNavigationIcon(new BitmapDrawable(MainActivity.this.getResources(), bitmap));
                        }
                    }, ThrowableLogger.INSTANCE);
                }
            }
        }
    }

    private final void toggleTimer() {
        // Stopping counts as finishing the passage in time: the widget resets, the button hides
        // and a success result is recorded.
        if (this.running) {
            ((FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.fab))
                    .setImageResource(R.drawable.ic_play);
            ((TickTockView) this.findCachedView(zenranex.page.turner.ViewIds.Id.tick_countdown)).reset();
            ((FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.fab)).hide();
            this.running = false;
            // running is cleared first and endTime is left untouched, so showResult measures
            // against the end that just stopped.
            this.showResult(true);
        } else {
            Calendar end = Calendar.getInstance();
            // The field and end are the same Calendar, so the two adds below move endTime too; for
            // example, a 2 min 30 s setting puts it 150 s after now.
            this.endTime = end;
            end.add(Calendar.MINUTE, VerseGenerator.Companion.getInstance(this).getMinutes());
            end.add(Calendar.SECOND, VerseGenerator.Companion.getInstance(this).getSeconds());
            ((TickTockView) this.findCachedView(zenranex.page.turner.ViewIds.Id.tick_countdown)).start(end);
            ((FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.fab)).setImageResource(R.drawable.ic_pause);
            FloatingActionButton fab = (FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.fab);
            // A timeout or a stop hid the button, so it is shown again for the new run.
            if (!fab.isShown()) {
                ((FloatingActionButton) this.findCachedView(zenranex.page.turner.ViewIds.Id.fab)).show();
            }

            this.running = true;
        }

    }

    private final void showResult(boolean successful) {
        if (successful) {
            int min = VerseGenerator.Companion.getInstance(this).getMinutes();
            int sec = VerseGenerator.Companion.getInstance(this).getSeconds();
            // The whole elapsed time goes into the record. For example, 140 s elapsed stores 140,
            // while the message shows "2 min 20 sec".
            int countSeconds = CountdownFormatter.INSTANCE.elapsedSeconds(this.endTime, min, sec);
            // The OK action does nothing beyond closing the bar.
            Snackbar.make(this.findCachedView(zenranex.page.turner.ViewIds.Id.container), this
                            .getString(R.string.msg_success,
                                    new Object[]{CountdownFormatter.formatCountdown(this.endTime, VerseGenerator.Companion.getInstance(this).getMinutes(), VerseGenerator.Companion.getInstance(this).getSeconds())}), Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_ok, NoopClickListener.INSTANCE).show();
            // The attempt is recorded for the passage text currently shown, the same text
            // loadAttempts uses in its path.
            String passage = ((TextView) this.findCachedView(zenranex.page.turner.ViewIds.Id.txt_verse)).getText().toString();
            FirebaseUtils.INSTANCE.recordAttempt(passage, countSeconds);
        } else {
            // Retry calls toggleTimer, and running is already false after a timeout, so it starts
            // a new countdown for the same passage.
            Snackbar.make(this.findCachedView(zenranex.page.turner.ViewIds.Id.container), R.string.msg_time_up, Snackbar.LENGTH_LONG).setAction(R.string.action_retry, (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    toggleTimerFor(MainActivity.this);
                }
            })).show();
        }

    }

    private final void showPassageDialog() {
        // Attempts are shown only to a signed-in user. Otherwise the profile screen opens without
        // a request code, so no passage comes back from it.
        if (!FirebaseUtils.INSTANCE.isSignedIn()) {
            Toast.makeText(this, "Sign in first", Toast.LENGTH_SHORT).show();
            this.startActivity(new Intent(this, UserProfileActivity.class));
        } else {
            // A fresh sheet is made for each tap and kept in the field, which loadAttempts checks
            // before each update.
            this.resultsDialog = new PassageDetailSheet();
            PassageDetailSheet resultsDialog = this.resultsDialog;
            if (resultsDialog != null) {
                resultsDialog.show(this.getSupportFragmentManager(), "");
            }

            resultsDialog = this.resultsDialog;
            if (resultsDialog != null) {
                resultsDialog.setListener((new PassageDetailSheet.DismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field is how loadAttempts learns that the sheet is gone.
                        setResultsDialog(MainActivity.this, null);
                    }
                }));
            }

            TextView verseView = (TextView) this.findCachedView(zenranex.page.turner.ViewIds.Id.txt_verse);
            this.loadAttempts(verseView.getText().toString());
        }

    }

    @SuppressLint("CheckResult")
    private final void loadAttempts(final String passage) {
        // Attempts are read from passages/<passage>/attemps under the root, with the shown passage
        // text as the path segment.
        DatabaseReference ref = FirebaseUtils.getRootReference("passages");
        ref = ref.child( passage+"/attemps");
        // The read runs on the IO side and is handled on the main thread. The subscription's
        // return value is not kept, so each callback checks resultsDialog before touching the
        // sheet.
        FirebaseRx.observeValue(ref).compose(SchedulerTransformers.DEFAULT.getIoToMain()
                .transformer()).subscribe(new Consumer<DataSnapshot>() {
            @Override
            public final void accept(DataSnapshot snapshot) {
                // If the sheet was dismissed, the value is ignored.
                if (MainActivity.getResultsDialog(MainActivity.this) == null) {
                    Timber.i("No subscribers..Exiting");
                } else if (snapshot != null && snapshot.getChildrenCount()!= 0L) {
                    // Each child that maps to an Attempt is added with the current user's id;
                    // children that map to null are skipped.
                    PassageEntry passageEntry = new PassageEntry(passage, new ArrayList<Attempt>());
                    for (DataSnapshot child : snapshot.getChildren()) {
                        Attempt attempt = child.getValue( Attempt.class);
                        if (attempt != null) {
                            // requireNonNull throws if no user id is available when the value
                            // arrives.
                            String userId = Objects.requireNonNull(FirebaseUtils.INSTANCE.currentUserId());
                            FirebaseUtils.INSTANCE.addAttempt(passageEntry,  attempt,  userId);
                        }
                    }

                    PassageDetailSheet resultDialog = MainActivity.getResultsDialog(MainActivity.this);
                    if (resultDialog != null) {
                        resultDialog.showEntry(passageEntry);
                    }
                } else {
                    // For a null or empty snapshot, the sheet is given null instead of an entry.
                    PassageDetailSheet resultDialog = MainActivity.getResultsDialog(MainActivity.this);
                    if (resultDialog != null) {
                        resultDialog.showEntry(null);
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept( Throwable it) {
                // On a read error, the error is logged and the sheet is closed.
                Timber.e(it);
                PassageDetailSheet resultDialog = MainActivity.getResultsDialog(MainActivity.this);
                if (resultDialog != null) {
                    resultDialog.dismiss();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        boolean handled = true;
        // Every handled item returns true; any other id goes to the superclass.
        switch(item.getItemId()) {
            case R.id.action_settings: {
                this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                handled = true;
                break;
            }
            case R.id.action_donate: {
                this.showAmountPicker();
                handled = true;
                break;
            }
            case R.id.action_feedback: {
                this.sendFeedbackEmail();
                handled = true;
                break;
            }
            case R.id.action_share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.msg_share));
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Try out Bible "+this.getString(R.string.app_name));
                // The chooser opens only when some app can take plain-text shares; otherwise
                // nothing opens, but the item still counts as handled.
                if (sendIntent.resolveActivity(this.getPackageManager()) != null) {
                    this.startActivity(Intent.createChooser(sendIntent,  "Share with:"));
                }

                handled = true;
                break;
            }
            case android.R.id.home: {
                // Uses the same request code as the toolbar navigation click, so both paths feed
                // onActivityResult.
                this.startActivityForResult(new Intent(MainActivity.this, UserProfileActivity.class), 33);
                handled = true;
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the icon reflects a sign-in or sign-out done while another
        // screen was in front.
        this.updateProfileIcon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty PASSAGE extra leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 33) {
            CharSequence passage = data != null?data.getStringExtra("PASSAGE"):null;
            if (!TextUtils.isEmpty(passage)) {
                TextView verseView = (TextView) this.findCachedView(zenranex.page.turner.ViewIds.Id.txt_verse);
                verseView.setText(passage);
                ViewExtensionsKt.show(verseView);
                // A running countdown is dropped unrecorded, so this call starts a new one.
                this.running = false;
                toggleTimer();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }



    public static final class Companion {
        private Companion() {
        }


    }

    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // Each id is found once and then served from the map. A lookup that finds no view stores
        // null, so that id is searched again on the next call.
        if (this.viewCache.get(Integer.valueOf(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = (View) this.viewCache.get(Integer.valueOf(id));
        }
        return view;
    }

}
