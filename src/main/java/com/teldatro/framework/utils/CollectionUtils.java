/*
 * Provides null-tolerant helpers for lists: size and emptiness checks, equality, joining strings,
 * adding without duplicates, removing by value or position, reversing, and splitting into chunks.
 * Most methods treat a null list as empty and return 0, false, an empty string or null instead of
 * throwing; removeIndices needs both lists. Element equality in listsEqual goes through
 * ObjectUtils.equalsNullSafe. Neighbour lookups pass an array copy to ArrayNeighborUtils.
 */
package com.teldatro.framework.utils;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * java.util.list related
 */
public class CollectionUtils
{

    /** 逗号分隔符 */
    public static final String SEPARATOR = ","; //$NON-NLS-1$

    /**
     * 求集合的长度 ， 集合可为null
     * 
     * @param list
     *            列表
     * @return
     */
    public static <V> int sizeOf( List<V> list )
    {
        return null == list ? 0 : list.size();
    }

    public static <V> boolean isEmpty( List<V> list )
    {
        return null == list || list.size() == 0;
    }

    public static <V> boolean listsEqual( ArrayList<V> list1, ArrayList<V> list2 )
    {
        // Two nulls count as equal and one null does not. After that, sizes are compared first,
        // then each position, with null elements allowed.
        if ( list1 == null )
        {
            return (list2 == null ? true : false);
        }
        else if ( list2 == null )
        {
            return false;
        }
        else if ( list1.size() != list2.size() )
        {
            return false;
        }

        for ( int i = 0; i < list1.size(); i++ )
        {
            if ( !ObjectUtils.equalsNullSafe( list1.get( i ), list2.get( i ) ) )
            {
                return false;
            }
        }

        return true;
    }

    public static String joinWithComma( List<String> list )
    {
        return join( list, SEPARATOR );
    }

    public static String join( List<String> list, char separator )
    {
        return join( list, new String( new char[] { separator } ) );
    }

    public static String join( List<String> list, String separator )
    {
        if ( isEmpty( list ) )
        {
            return ""; //$NON-NLS-1$
        }
        // A null separator falls back to the comma; null elements are appended as the text null.
        if ( separator == null )
        {
            separator = SEPARATOR;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for ( int i = 0; i < list.size(); i++ )
        {
            stringBuilder.append( list.get( i ) );
            // The separator goes only between items, so [a, b, c] with ',' becomes a,b,c with no
            // trailing comma.
            if ( i != list.size() - 1)
            {
                stringBuilder.append( separator );
            }
        }
        return stringBuilder.toString();
    }

    /**
     * @param list
     * @param element
     * @result 若列表不含对应元素则添加
     *         <p>
     */
    public static <V> boolean addIfAbsent( List<V> list, V element )
    {
        boolean added = false;
        // Presence is decided by equals through contains, which scans the list.
        if ( list != null && !list.contains( element ) )
        {
            added = list.add( element );
        }
        return added;
    }

    /**
     * 将一个列表中的所有不重复元素，添加到另一个列表之中
     * 
     * @param toList
     *            的列表
     * @param fromList
     *            源列表
     * @return 添加个数， 为0 则表未变
     */
    public static <V> int addAllIfAbsent( List<V> toList, List<V> fromList )
    {
        int count = 0;
        if ( toList != null && !isEmpty( fromList ) )
        {
            int initSize = toList.size();
            for ( V element : fromList )
            {
                // Each check also sees items added earlier in this loop, so repeats inside
                // fromList are added once. toList [a] with fromList [a, b, b] ends as [a, b] and
                // returns 1.
                if ( !toList.contains( element ) )
                {
                    toList.add( element );
                }
            }
            count = toList.size() - initSize;
        }
        return count;
    }

    public static <V> int removeDuplicates( List<V> list )
    {
        if ( isEmpty( list ) )
        {
            return 0;
        }
        // TODO-如果复杂度比较高的话，可以使用这种方式，前N-1个元素判断后面的元素是否重复；当前元素和后面原来重复则删除
        int initSize = list.size();
        // Keeps the first occurrence of each value. After a removal the bound is refreshed and j
        // steps back, so the element that slid into position j is checked too. [a, b, a, a]
        // removes index 2 twice, leaves [a, b] and returns 2.
        for ( int i = 0, sz = list.size(); i < sz; i++ )
        {
            for ( int j = i + 1; j < sz; j++ )
            {
                if ( list.get( i ).equals( list.get( j ) ) )
                {
                    list.remove( j );
                    sz = list.size();
                    j--;
                }
            }
        }
        return initSize - list.size();
    }

    /**
     * 将一个数据添加到已有列表尾部， 禁止元素（可类），列表均不可为null
     * 
     * @param list
     *            V
     * @param e
     * @return boolean
     */
    public static <V> boolean addNonNull( List<V> list, V e )
    {
        if ( list != null && e != null )
        {
            return list.add( e );
        }
        return false;
    }

    /**
     * 找到在列表中上一个元素，列表可为null
     * 
     * @param list
     *            列表
     * @param element
     *            元素
     * @return V
     */
    public static <V> V findLowerNeighbor(
            List<V> list,
            V element )
    {
        // The list is copied to an array with toArray, and the result is cast back to V without a
        // check.
        return null == list ? null : (V) ArrayNeighborUtils.findPrevious( list.toArray(), element, true );
    }

    /**
     * 找到在列表中下一个元素，列表可为null
     * 
     * @param list
     *            列表
     * @param element
     *            元素
     * @return V 元素，可为null
     */
    public static <V> V findUpperNeighbor(
            List<V> list,
            V element )
    {
        return null == list ? null : (V) ArrayNeighborUtils.findNext( list.toArray(), element, true );
    }

    /**
     * @param list
     * @return 列表
     */
    public static <V> List<V> reversed( List<V> list )
    {
        if ( isEmpty( list ) )
        {
            // An empty or null list comes back as the same object, while any other input gives a
            // new list.
            return list;
        }
        List<V> resultList = new ArrayList<V>( list.size() );
        for ( int i = list.size() - 1; i >= 0; i-- )
        {
            resultList.add( list.get( i ) );
        }
        return resultList;
    }

    /**
     * 删除列表中指定索引的一系列元素， 传入参数列表不可空
     * 
     * @param list
     *            List<V>
     * @param indices
     *            List<Integer>
     * @return List<V>
     */
    public static <V> List<V> removeIndices( List<V> list, List<Integer> indices )
    {
        SparseBooleanArray map = new SparseBooleanArray();
        // Indices are gathered into a set first, so duplicates and indices past the end are
        // harmless.
        for ( int index : indices )
        {
            map.put( index, true );
        }
        Iterator<V> iter = list.iterator();
        int index = 0;
        while ( iter.hasNext() )
        {
            iter.next();
            // index counts positions in the original list, removed ones included, so [a, b, c, d]
            // with indices [1, 3] becomes [a, c]. The list is changed in place and also returned.
            if ( map.get( index ) )
            {
                iter.remove();
            }
            index++;
        }
        return list;
    }

    /**
     * 清空列表，传入参数可为空
     * 
     * @param list
     *            List<V>
     */
    public static void clearList( List list )
    {
        if ( !isEmpty( list ) )
        {
            list.clear();
        }
    }

    /**
     * 获取分块后的数据
     * 
     * 
     * @param source
     *            分块的数据
     * 
     * @param size
     *            每块的大小
     * 
     * @return List<List<T>>
     */
    public static <T> List<List<T>> partition( List<T> source, int size )
    {

        List<List<T>> result = new ArrayList<List<T>>();

        if ( source == null || size <= 0 )
        {
            return result;
        }

        int srcSize = source.size();
        // A list no longer than one chunk, an empty one included, comes back as the single chunk,
        // and that chunk is the source object itself.
        if ( srcSize <= size )
        {
            // 数据不大于每块的的大小
            result.add( source );
            return result;
        }

        // Example: 7 items with size 3 give number 2 and mod 1, so the chunks cover [0,3) and
        // [3,6), then [6,7) from the block below.
        int mod = srcSize % size;
        int number = srcSize / size;
        for ( int i = 0; i < number; i++ )
        {
            int fromIndex = i * size;
            int toIndex = fromIndex + size;
            System.out.println( "fromIndex=" + fromIndex + ", toIndex=" + toIndex ); //$NON-NLS-1$//$NON-NLS-2$
            // subList returns views backed by source, so the chunks reflect later changes to its
            // elements.
            result.add( source.subList( fromIndex, toIndex ) );
        }

        if ( mod > 0 )
        {
            System.out.println( "fromIndex=" + ( srcSize - mod ) + ", toIndex=" + srcSize ); //$NON-NLS-1$ $NON-NLS-2$
            result.add( source.subList( srcSize - mod, srcSize ) );
        }
        return result;
    }

    public static <T> List<List<T>> split( List<T> source, int size ) { return partition( source, size ); }
}
