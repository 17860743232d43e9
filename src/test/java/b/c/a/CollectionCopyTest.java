/*
 * Checks the two c_2.a overloads, mostly on collections whose size() disagrees with their
 * iterator. The tests expect the one-argument form to return what iteration yields and one shared
 * empty array for all empty input. They expect the two-argument form to fill a big enough array,
 * null the slot after the copy and return it, or else make a new array of the same component type.
 */
package b.c.a;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The two collection copies of c_2.
 */
public class CollectionCopyTest {
    /**
     * Reports size as given but iterates only items, so a copy made by size() would come out too
     * short or padded.
     */
    private static Collection<Object> lying(int size, Object... items) {
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void copiesWhatTheIteratorGives() {
        Object[] empty = c_2.a(new ArrayList<>());
        assertEquals(0, empty.length);
        assertSame(empty, c_2.a(Collections.emptySet()));
        assertSame(empty, c_2.a(lying(3)));
        assertArrayEquals(new Object[]{"a", "b"}, c_2.a(Arrays.asList("a", "b")));
        assertArrayEquals(new Object[]{"a", "b"}, c_2.a(lying(5, "a", "b")));
        assertArrayEquals(new Object[]{1, 2, 3, 4}, c_2.a(lying(2, 1, 2, 3, 4)));
    }

    @Test
    public void fillsOrReplacesTheGivenArray() {
        String[] big = {"x", "x", "x", "x"};
        assertSame(big, c_2.a(Arrays.asList("a", "b"), big));
        // Only index 2, just past the copy, is nulled; index 3 keeps x.
        assertArrayEquals(new String[]{"a", "b", null, "x"}, big);
        String[] small = new String[1];
        Object[] made = c_2.a(Arrays.asList("a", "b"), small);
        assertNotSame(small, made);
        assertEquals(String[].class, made.getClass());
        assertArrayEquals(new String[]{"a", "b"}, made);
        String[] kept = {"x", "y"};
        assertSame(kept, c_2.a(new ArrayList<>(), kept));
        assertArrayEquals(new String[]{null, "y"}, kept);
        try {
            c_2.a(Arrays.asList("a"), null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
