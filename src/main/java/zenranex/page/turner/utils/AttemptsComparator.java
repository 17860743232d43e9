/*
 * Orders attempts so that those whose person id equals the given user id come before all others,
 * and each of the two groups by ascending seconds. compare(Object, Object) casts and forwards to
 * the typed compare. The typed compare reads each attempt's person first, and reads seconds only
 * when both attempts fall in the same group. equals and hashCode depend only on the user id, so
 * two comparators built for one user are interchangeable.
 */
package zenranex.page.turner.utils;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.Person;

public final class AttemptsComparator
    implements Comparator {
    /**
     * Id that marks an attempt as the user's; the constructor's parameter check rejects null.
     */
    private final String userId;

    public int compare(Attempt a1, Attempt a2) {
        Intrinsics.checkParameterIsNotNull(a1, "a1");
        Intrinsics.checkParameterIsNotNull(a2, "a2");
        Person person = a1.getPerson();
        if(person == null) {
            Intrinsics.throwNpe();
        }

        // a1 is the user's; the result now depends on whether a2 is the user's too.
        if(Intrinsics.areEqual(person.getId(), userId)){
            person = a2.getPerson();
            if(person == null) {
                Intrinsics.throwNpe();
            }

            int result;
            if(!Intrinsics.areEqual(person.getId(), userId)) {
                // Only a1 belongs to the user, so a1 sorts before a2 here.
                result = -1;
            } else {
                Integer seconds1 = a1.getSeconds();
                if (seconds1 == null) {
                    Intrinsics.throwNpe();
                }

                Integer seconds2 = a2.getSeconds();
                if(seconds2 == null) {
                    Intrinsics.throwNpe();
                }

                // Both are the user's, so the faster sorts first: 40 and 25 seconds give 15, which
                // places a2 before a1.
                result = seconds1.intValue() - seconds2.intValue();
            }

            return result;
        }
        person = a2.getPerson();
        if(person == null) {
            Intrinsics.throwNpe();
        }

        if(Intrinsics.areEqual(person.getId(), userId)) {
            // Only a2 belongs to the user, so a2 sorts first and the ordering stays
            // consistent for mixed pairs.
            return 1;
        }

        Integer seconds1 = a1.getSeconds();
        if(seconds1 == null) {
            Intrinsics.throwNpe();
        }
        Integer seconds2 = a2.getSeconds();
        if(seconds2 == null) {
            Intrinsics.throwNpe();
        }

        // Neither is the user's, so the same subtraction orders the others by seconds; a null
        // person or null seconds on either attempt throws instead of sorting.
        return seconds1.intValue() - seconds2.intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if(this != obj)
            if(obj instanceof AttemptsComparator) {
                if(!Intrinsics.areEqual(userId, ((AttemptsComparator)obj).userId))
                    return false;
            } else {
                return false;
            }
        return true;
    }

    @Override
    public int hashCode() {
        String s = userId;
        return s == null ? 0 : s.hashCode();
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append("AttemptsComparator(userId=").append(userId).append(")").toString();
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Anything but an Attempt passed here throws ClassCastException.
        return compare((Attempt)obj, (Attempt)obj1);
    }

    public AttemptsComparator(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.userId = userId;
    }
}
