@file:JvmName("c_2")

package b.c.a

import java.util.Arrays

/**
 * Shared empty result, so an empty collection never allocates a new array.
 */
private val EMPTY = arrayOfNulls<Any>(0)

// Copies the collection into a new array, growing or shrinking it if the
// collection changes size while it is being iterated.
fun a(collection: Collection<*>): Array<Any?> {
    // The size is only a first guess; the loop trusts the iterator, not this count.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                // Worked growth: a full array of 10 grows to (10*3+1)/2 = 15.
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by 50% plus one, capped just below Int.MAX_VALUE.
                    var newSize = (nextIndex * 3 + 1) ushr 1
                    // The multiply overflowed or gave no growth, so jump straight to the cap.
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The collection shrank during iteration, so trim the array to the elements
                    // actually read.
                    return Arrays.copyOf(result, nextIndex)
                }
                index = nextIndex
            }
        }
    }
    // Also reached when size was nonzero but the iterator was already empty.
    return EMPTY
}

// Copies the collection into the given array when it fits, otherwise into a
// new array of the same component type.
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null target array is rejected up front, before anything is read.
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    var index = 0
    // With an empty collection, a null at slot 0 marks that no elements were written.
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // A new array keeps the caller's component type, so array stores stay
                // type-correct.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val nextIndex = index + 1
                result[index] = iterator.next()
                if (nextIndex >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by 50% plus one, capped just below Int.MAX_VALUE.
                    var newSize = (nextIndex * 3 + 1) ushr 1
                    if (newSize <= nextIndex) {
                        if (nextIndex >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Only the caller's own array gets a null terminator; a newly made array is
                    // trimmed instead.
                    if (result === array) {
                        // Mark the end of the elements in the caller's array.
                        array[nextIndex] = null
                        return array
                    }
                    return Arrays.copyOf(result, nextIndex)
                }
                index = nextIndex
            }
        }
        // The collection emptied before iteration, so treat it like the empty case.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
