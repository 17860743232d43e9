/*
 * Tests VerseGenerator under Robolectric; setUp nulls PreferenceStore's static preferences and
 * empties the generator's options so that each test starts alike. References are parsed as title
 * chapter:verse and looked up in the json/bible_books.json asset. Duration values are committed to
 * the default preferences and read back. A single option must alternate with random references.
 */
package zenranex.page.turner.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenranex.page.turner.lib.model.Book;
import zenranex.page.turner.lib.model.Chapter;
import zenranex.page.turner.lib.storage.PreferenceStore;

/**
 * VerseGenerator: references from the asset, durations, alternating options.
 */
@RunWith(RobolectricTestRunner.class)
public class VerseGeneratorTest {
    private Context ctx;
    private VerseGenerator generator;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Field prefs = PreferenceStore.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        generator = VerseGenerator.Companion.getInstance(ctx);
        // Options left over from an earlier test would change what randomReference returns.
        generator.setOptions(new ArrayList<>());
    }

    @Test
    public void referenceLiesWithinAssetCounts() throws Exception {
        List<Book> books = new Gson().fromJson(new InputStreamReader(ctx.getAssets().open("json/bible_books.json"), "UTF-8"),
                new TypeToken<List<Book>>() { }.getType());
        Pattern form = Pattern.compile("(.+) (\\d+):(\\d+)");
        // Forty draws; each must name a book in the asset, one of its chapters, and a verse from 1
        // to that chapter's count.
        for (int i = 0; i < 40; i++) {
            String reference = generator.randomReference();
            Matcher m = form.matcher(reference);
            assertTrue(reference, m.matches());
            boolean found = false;
            for (Book book : books) {
                for (Chapter chapter : book.getChapters()) {
                    int verse = Integer.parseInt(m.group(3));
                    // found becomes true if any book and chapter match; verse 40 in a chapter of
                    // 36 verses would leave it false.
                    found |= book.getTitle().equals(m.group(1)) && chapter.getNumber() == Integer.parseInt(m.group(2))
                            && verse >= 1 && verse <= chapter.getVerses();
                }
            }
            assertTrue(reference, found);
        }
    }

    @Test
    public void durationValuesGiveMinutesAndSeconds() {
        String[] values = {"zero", "one", "two", "three", "four", "five"};
        // Each expected value packs minutes*100 + seconds: 30 is 0:30, 130 is 1:30 and 500 is
        // 5:00.
        int[] minutesSeconds = {30, 100, 130, 200, 300, 500};
        for (int i = 0; i < values.length; i++) {
            read(values[i]);
            assertEquals(values[i], minutesSeconds[i], generator.getMinutes() * 100 + generator.getSeconds());
        }
        // The unknown value six must give 5:00, the same as five, which was read just before.
        read("six");
        assertEquals(500, generator.getMinutes() * 100 + generator.getSeconds());
    }

    @Test
    public void optionsAlternateWithRandomReferences() {
        generator.setOptions(new ArrayList<>(Arrays.asList("Mine 1:1")));
        String first = generator.randomReference();
        // The first call may give either kind; only the alternation after it is checked.
        boolean option = "Mine 1:1".equals(first);
        for (int i = 0; i < 6; i++) {
            option = !option;
            assertEquals(option, "Mine 1:1".equals(generator.randomReference()));
        }
    }

    private void read(String value) {
        // commit writes at once, so readDuration sees this value.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(ctx.getString(R.string.key_default_duration), value).commit();
        generator.readDuration(ctx);
    }
}
