/*
 * Provides null-safe equality and ordering, plus conversions between primitive arrays and their
 * boxed forms.
 */
package com.teldatro.framework.utils;

public class ObjectUtils
{
    /**
     * 判断两对象的值是否相等，相等返回true， 包括输入参数为null的情况
     * 
     * @param object1
     *            对象1
     * @param object2
     *            对象2
     * @return boolean
     */
    public static boolean equalsNullSafe(
            Object object1,
            Object object2 )
    {
        // The identity check covers two nulls and the same instance; past it, a null first
        // argument equals only null.
        return ( object1 == object2 )
                || (object1 == null ? object2 == null : object1.equals( object2 ));
    }

    /**
     * @param targetLongs
     * @return
     */
    public static Long[] boxLongs( long[] targetLongs )
    {
        Long[] result = new Long[targetLongs.length];
        for ( int i = 0; i < targetLongs.length; i++ )
        {
            result[i] = targetLongs[i];
        }
        return result;
    }

    /**
     * 将Long类型的数据转换为long类型，不可有null值
     * 
     * @param longs
     *            Long[]
     * @return long[]
     */
    public static long[] unboxLongs( Long[] longs )
    {
        long[] result = new long[longs.length];
        for ( int i = 0; i < longs.length; i++ )
        {
            result[i] = longs[i];
        }
        return result;
    }

    /**
     * 将int类型数组转换为Integer类型的数组
     * 
     * @param ints
     *            int[]
     * @return Integer[]
     */
    public static Integer[] boxInts( int[] ints )
    {
        // Each int is autoboxed through Integer.valueOf, so small values reuse cached instances.
        Integer[] result = new Integer[ints.length];
        for ( int i = 0; i < ints.length; i++ )
        {
            result[i] = ints[i];
        }
        return result;
    }

    /**
     * 将一个对象数组转换为一个基本类型数组
     * 
     * @param ints
     *            Integer[]
     * @return int[]
     */
    public static int[] unboxInts( Integer[] ints )
    {
        int[] result = new int[ints.length];
        for ( int i = 0; i < ints.length; i++ )
        {
            // A null element throws NullPointerException during unboxing, so every element must be
            // set.
            result[i] = ints[i];
        }
        return result;
    }

    /**
     * @param <V>
     *            类型
     * @param sourceA
     * @param sourceB
     * @return int
     */
    @SuppressWarnings("unchecked")
    public static <V> int compareNullSafe(
            V sourceA,
            V sourceB )
    {
        // Nulls sort before any value: (null, x) gives -1, (x, null) gives 1, and two nulls give
        // 0.
        if ( sourceA == null )
        {
            return sourceB == null ? 0 : -1;
        }
        else
        {
            // Non-null pairs need sourceA to implement Comparable, otherwise the cast throws
            // ClassCastException.
            return sourceB == null ? 1 : ((Comparable)sourceA).compareTo( sourceB );
        }
    }

}
