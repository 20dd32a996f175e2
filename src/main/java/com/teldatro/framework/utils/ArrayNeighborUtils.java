/*
 * Finds the element just before or after a given value in an array, optionally wrapping from one
 * end to the other. The generic four-argument findPrevious and findNext do the work in two steps:
 * a linear search for the first element equal to findMe, then an index step with special handling
 * at the ends. They return the fallback when the array is empty or null, when the value is absent,
 * or when an end is reached without wrap. The null-fallback overloads and the int and long
 * overloads all delegate to them. The primitive overloads box their array through ObjectUtils
 * first and throw on an empty array instead of returning the fallback.
 */
package com.teldatro.framework.utils;

public class ArrayNeighborUtils {

    /**
     * Indicates whether {@code array} is either {@code null} or has zero
     * elements.
     */
    public static <V> boolean isEmpty(V[] array) {
        return (array == null) || (array.length == 0);
    }

    /**
     * Finds the previous neighbor of {@code findMe} in {@code source}.
     * Neighbors wrap around the {@code source} array when {@code wrap} is
     * {@code true}.
     *
     * @param source array to search for {@code findMe}
     * @param findMe object whose previous neighbor is being found
     * @param fallback value to be returned if {@code source} is empty,
     *            if {@code findMe} is not present in the array, or if it is
     *            the first element in the {@code source} (when {@code wrap}
     *            is {@code false}).
     * @param wrap whether to wrap around if {@code findMe} is the first element
     * @return the previous neighbor of {@code findMe} in {@code source}
     */
    public static <V> V findPrevious(V[] source, V findMe, V fallback, boolean wrap) {
        // A null array is treated like an empty one, so it returns the fallback instead of
        // throwing.
        if (isEmpty(source)) {
            return fallback;
        }

        // -1 marks "not found". With duplicates only the first match counts: in {a, b, a, c},
        // findPrevious for a sees index 0, so it gives c with wrap and the fallback without, never
        // b.
        int i = -1;
        for (int j = 0; j < source.length; j++) {
            if (ObjectUtils.equalsNullSafe(findMe, source[j])) {
                i = j;
                break;
            }
        }

        if (i == -1) {
            return fallback;
        }

        // Example for {a, b, c}: findPrevious(a) gives c with wrap and the fallback without. In a
        // one-element array with wrap, the element is its own neighbor.
        if (i == 0) {
            // Wrap to the end of the list if requested. Otherwise return the
            // fallback value.
            return wrap ? source[source.length - 1] : fallback;
        }

        // Just return the element before findMe.
        return source[i - 1];
    }

    /**
     * Finds the next neighbor of {@code findMe} in {@code source}.
     * Neighbors wrap around the {@code source} array when {@code wrap} is
     * {@code true}.
     *
     * @param source array to search for {@code findMe}
     * @param findMe object whose next neighbor is being found
     * @param fallback value to be returned if {@code source} is empty,
     *            if {@code findMe} is not present in the array, or if it is
     *            the last element in the {@code source} (when {@code wrap}
     *            is {@code false}).
     * @param wrap whether to wrap around if {@code findMe} is the last element
     * @return the next neighbor of {@code findMe} in {@code source}
     */
    public static <V> V findNext(V[] source, V findMe, V fallback, boolean wrap) {
        // Same null-or-empty rule as findPrevious: the fallback comes back and no exception is
        // thrown.
        if (isEmpty(source)) {
            return fallback;
        }

        // -1 marks "not found". The scan keeps only the first equal element, so a later duplicate
        // never decides the neighbor.
        int i = -1;
        for (int j = 0; j < source.length; j++) {
            if (ObjectUtils.equalsNullSafe(findMe, source[j])) {
                i = j;
                break;
            }
        }

        if (i == -1) {
            return fallback;
        }

        // Example for {a, b, c}: findNext(c) gives a with wrap and the fallback without, while
        // findNext(b) gives c either way.
        if (i == source.length - 1) {
            // Wrap to the start of the list if requested. Otherwise return the
            // fallback value.
            return wrap ? source[0] : fallback;
        }

        // Just return the element after findMe.
        return source[i + 1];
    }

    /**
     * Convenience overload that uses {@code null} as the fallback value, so
     * {@code null} is returned when no neighbor is found.
     *
     * @see #findPrevious(Object[], Object, Object, boolean)
     */
    public static <V> V findPrevious(V[] source, V findMe, boolean wrap) {
        // Passing null as the fallback means a null result cannot tell "no neighbor" apart from a
        // neighbor that is itself null.
        return findPrevious(source, findMe, null, wrap);
    }

    /**
     * Convenience overload that uses {@code null} as the fallback value, so
     * {@code null} is returned when no neighbor is found.
     *
     * @see #findNext(Object[], Object, Object, boolean)
     */
    public static <V> V findNext(V[] source, V findMe, boolean wrap) {
        return findNext(source, findMe, null, wrap);
    }

    /**
     * Primitive overload for {@link #findPrevious(Object[], Object, Object, boolean)}.
     *
     * @param source must have at least one element in this array
     * @throws IllegalArgumentException if {@code source} has a zero length
     */
    public static long findPrevious(long[] source, long findMe, long fallback, boolean wrap) {
        // Unlike the generic method, an empty array throws here. A null array fails on
        // source.length with a NullPointerException before any search starts.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // findMe and fallback are autoboxed to Long to match the boxed array, and the Long that
        // comes back is unboxed on return.
        return findPrevious(ObjectUtils.boxLongs(source), findMe, fallback, wrap);
    }

    /**
     * Primitive overload for {@link #findNext(Object[], Object, Object, boolean)}.
     *
     * @param source must have at least one element in this array
     * @throws IllegalArgumentException if {@code source} has a zero length
     */
    public static long findNext(long[] source, long findMe, long fallback, boolean wrap) {
        // Same empty-array rule as the long findPrevious overload: a zero-length array throws
        // instead of yielding the fallback.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return findNext(ObjectUtils.boxLongs(source), findMe, fallback, wrap);
    }

    /**
     * Primitive overload for {@link #findPrevious(Object[], Object, Object, boolean)}.
     *
     * @param source must have at least one element in this array
     * @throws IllegalArgumentException if {@code source} has a zero length
     */
    public static int findPrevious(int[] source, int findMe, int fallback, boolean wrap) {
        // Empty arrays throw here too, and a null array fails on source.length before boxing.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // findMe and fallback are boxed to Integer so the generic search can compare them with the
        // boxed elements, and the result is unboxed on return.
        return findPrevious(ObjectUtils.boxInts(source), findMe, fallback, wrap);
    }

    /**
     * Primitive overload for {@link #findNext(Object[], Object, Object, boolean)}.
     *
     * @param source must have at least one element in this array
     * @throws IllegalArgumentException if {@code source} has a zero length
     */
    public static int findNext(int[] source, int findMe, int fallback, boolean wrap) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // Delegates after the same length check as the other primitive overloads, with the values
        // boxed to Integer.
        return findNext(ObjectUtils.boxInts(source), findMe, fallback, wrap);
    }
}
