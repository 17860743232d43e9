/*
 * Unit tests for FirebaseUtils' attempt rules, run without Robolectric: addAttempt filtering and
 * trimming a PassageEntry's list, splitting attempts by the signed-in user, and
 * AttemptsComparator's order. Most attempts carry a Person parsed from JSON that holds only an id,
 * so ownership is decided by id alone.
 */
package zenranex.page.turner.utils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.PassageEntry;
import zenranex.page.turner.model.Person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules of FirebaseUtils.addAttempt, the user's and others' attempts, AttemptsComparator's order.
 */
public class FirebaseUtilsTest {
    private final FirebaseUtils utils = FirebaseUtils.INSTANCE;

    @Before
    public void setUp() {
        // Every test starts signed out; the split test signs in and out itself.
        FirebaseAuth.getInstance().signOut();
    }

    private static Attempt at(String id, int seconds) {
        // Gson fills only the id field, so no signed-in user is needed for each Person.
        return new Attempt(new Gson().fromJson("{id:\"" + id + "\"}", Person.class), seconds, 0L);
    }

    private static PassageEntry entry(Attempt... attempts) {
        return new PassageEntry("John 3:16", new ArrayList<>(Arrays.asList(attempts)));
    }

    @Test
    public void addKeepsFirstEvenWithoutPersonThenDropsThoseWithoutId() {
        PassageEntry entry = entry();
        // First an attempt with no Person at all is kept, then one whose Person has no id is
        // dropped, leaving one.
        utils.addAttempt(entry, new Attempt(), "me");
        utils.addAttempt(entry, new Attempt(new Person(), 5, 0L), "me");
        assertEquals(1, entry.getAttempts().size());
    }

    @Test
    public void addKeepsThreeOfEachSideThenTrimsToFive() {
        PassageEntry entry = entry();
        for (int s : new int[] {50, 40, 30}) {
            utils.addAttempt(entry, at("you", s), "me");
        }
        for (int s : new int[] {20, 10, 15}) {
            utils.addAttempt(entry, at("me", s), "me");
        }
        // Up to six are kept, three for each side.
        assertEquals(6, entry.getAttempts().size());
        utils.addAttempt(entry, at("you", 5), "me");
        ArrayList<Integer> kept = new ArrayList<>();
        for (Attempt attempt : entry.getAttempts()) {
            kept.add(attempt.getSeconds());
        }
        // A seventh attempt trims the list to five: the user's 10, 15 and 20, then the other
        // side's two fastest, 5 and 30, while 40 and 50 drop out.
        assertEquals(Arrays.asList(10, 15, 20, 5, 30), kept);
    }

    @Test
    public void splitsAttemptsBySignedInUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signIn("a@x.org", "A", null);
        Attempt own = new Attempt(new Person(auth.getCurrentUser()), 10, 0L);
        Attempt other = at("b", 20);
        // An attempt whose Person is empty goes into neither list.
        PassageEntry entry = entry(own, other, new Attempt(new Person(), 30, 0L));
        assertEquals(Collections.singletonList(own), utils.getUserAttempts(entry));
        assertEquals(Collections.singletonList(other), utils.getOtherAttempts(entry));
        auth.signOut();
        // Signed out, both lists come back empty.
        assertTrue(utils.getUserAttempts(entry).isEmpty());
        assertTrue(utils.getOtherAttempts(entry).isEmpty());
    }

    @Test
    public void comparatorPutsOwnFirstAndFewerSecondsFirst() {
        AttemptsComparator comparator = new AttemptsComparator("me");
        // Own attempts sort before others' even when slower; within one side, fewer seconds come
        // first.
        assertTrue(comparator.compare(at("me", 50), at("you", 5)) < 0);
        assertTrue(comparator.compare(at("you", 5), at("me", 50)) > 0);
        assertTrue(comparator.compare(at("me", 10), at("me", 20)) < 0);
        assertTrue(comparator.compare(at("you", 20), at("he", 10)) > 0);
    }
}
