/*
 * Tests the profile screen and the pieces around it under Robolectric. setUp stores four attempts:
 * two by a second user on different passages and two by the test user, one of them on a passage
 * the second user also tried; it then signs out. The tests sign in through the sign-in activity's
 * form, check the list of the user's passages with their times, filter that list with the toolbar
 * search, log out through a confirm dialog, hand a passage back to the caller, and load a photo
 * into the main screen's toolbar or fail on a missing file. Helpers open the profile signed in,
 * lay out the list so view holders exist, and press a dialog's positive button.
 */
package zenranex.page.turner.ui.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zenranex.page.turner.R;
import zenranex.page.turner.data.MediaRepository;
import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.Person;
import zenranex.page.turner.ui.MainActivity;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen (sign-in, the user's passages, search, logout, "Attempt again");
 * the main screen's profile icon, and a photo that cannot load.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    /**
     * Email of the test user, the account the profile is expected to show.
     */
    private static final String ME = "ann@example.org";

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        FirebaseDatabase.getInstance().getReference("passages").setValue(null);
        // Attempts are attributed to whoever is signed in when seed runs, so the user is switched
        // between seeds.
        FirebaseAuth.getInstance().signIn("bob@example.org", "Bob", null);
        seed("Mark 1:1", 30);
        seed("John 3:16", 25);
        FirebaseAuth.getInstance().signIn(ME, "Ann", null);
        seed("Ruth 1:1", 12);
        seed("John 3:16", 20);
        // Tests begin signed out; open() signs the test user back in.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void signInShowsTheUsersPassagesWithAttempts() {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // While signed out, the name field shows the login action text.
        assertEquals(profile.getString(R.string.action_login), text(profile, R.id.txt_user_name));
        profile.findViewById(R.id.img_user_profile).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        // Tapping the photo starts sign-in for a result with request code 1.
        assertEquals(1, started.requestCode);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
        // Form children are addressed by position: email field, name field, and the fourth child,
        // whose click completes sign-in.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(ME);
        ((EditText) form.getChildAt(1)).setText("Ann");
        form.getChildAt(3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals(ME, FirebaseAuth.getInstance().getCurrentUser().getEmail());

        // The activities are built separately, so the sign-in result is passed to the profile
        // explicitly.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Ann", text(profile, R.id.txt_user_name));
        assertEquals(ME, text(profile, R.id.txt_user_email));
        RecyclerView list = list(profile);
        // Two rows: the passage tried only by the second user is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        View john = list.findViewHolderForAdapterPosition(0).itemView;
        View ruth = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("John 3:16", text(john, R.id.entry_title));
        // Each row splits times into the user's attempts and others', shown as seconds with an "s"
        // suffix.
        assertEquals("20s", text(john.findViewById(R.id.attempts_user), R.id.att_time));
        assertEquals("25s", text(john.findViewById(R.id.attempts_other), R.id.att_time));
        assertEquals("Ruth 1:1", text(ruth, R.id.entry_title));
        assertEquals("12s", text(ruth.findViewById(R.id.attempts_user), R.id.att_time));
    }

    @Test
    public void searchFiltersByTitleAndClearRestores() {
        UserProfileActivity profile = open();
        SearchView search = (SearchView) menu(profile).findItem(R.id.action_search).getActionView();
        // A lower-case query finds the capitalised title, so matching ignores case; an empty query
        // brings both rows back.
        search.setQuery("ruth", false);
        RecyclerView list = list(profile);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ruth 1:1", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.entry_title));
        search.setQuery("", false);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void logoutAsksThenSignsOutAndCloses() {
        UserProfileActivity profile = open();
        // Calls onOptionsItemSelected directly with the toolbar's menu item; it must return true
        // and show a confirm dialog whose positive button signs out.
        assertTrue(profile.onOptionsItemSelected(menu(profile).findItem(R.id.action_logout)));
        positive();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void attemptAgainHandsThePassageBack() {
        UserProfileActivity profile = open();
        // Position 1 is the second row; clicking it shows a dialog titled with that passage.
        list(profile).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Ruth 1:1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle));
        positive();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Confirming returns RESULT_OK with the passage under PASSAGE, the same extra
        // MainScreenTest feeds back to the main screen.
        assertEquals("Ruth 1:1", shadowOf(profile).getResultIntent().getStringExtra("PASSAGE"));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void mainScreenToolbarShowsTheUsersPhoto() throws Exception {
        // A small red bitmap saved to a temporary PNG gives a photo that isPhoto can recognise by
        // its width and one pixel.
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FirebaseAuth.getInstance().signIn(ME, "Ann", Uri.fromFile(file));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Sleeps 50 ms and idles the looper each round, up to 200 rounds or about ten seconds,
        // until the icon shows the photo or the rounds run out.
        for (int i = 0; i < 200 && !isPhoto(toolbar.getNavigationIcon()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(isPhoto(toolbar.getNavigationIcon()));
    }

    @Test
    public void photoThatCannotLoadEndsInError() throws Exception {
        // A path that does not exist must end the stream with IllegalStateException and no bitmap.
        TestObserver<Bitmap> load = MediaRepository.INSTANCE.loadBitmap(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File("/missing/photo.png"))).test();
        for (int i = 0; i < 200 && !load.isTerminated(); i++) {
            Thread.sleep(50);
            idle();
        }
        load.assertNoValues().assertError(IllegalStateException.class);
    }

    private static boolean isPhoto(Drawable icon) {
        // Recognises the seeded photo by width 6 and a red pixel at (3, 2); a scaled copy would
        // fail the width check.
        return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getWidth() == 6
                && ((BitmapDrawable) icon).getBitmap().getPixel(3, 2) == Color.RED;
    }

    private static void seed(String verse, int seconds) {
        // A fixed time of 1 keeps the stored attempts independent of the clock.
        FirebaseDatabase.getInstance().getReference("passages").child(verse).child("attemps").push()
                .setValue(new Attempt(new Person(FirebaseAuth.getInstance().getCurrentUser()), seconds, 1L));
    }

    /**
     * Signs in before building so the profile loads the user's passages; idling lets the data
     * reach the list.
     */
    private static UserProfileActivity open() {
        FirebaseAuth.getInstance().signIn(ME, "Ann", null);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        return profile;
    }

    private static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Measuring and laying out at a fixed size creates the view holders that
        // findViewHolderForAdapterPosition returns; without a layout those lookups would come back
        // null.
        list.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(1280, EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(Object parent, int id) {
        // Searches from either an activity or a view; any other argument fails the cast.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
