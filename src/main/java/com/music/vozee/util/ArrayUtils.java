/*
 * Static helpers for building, measuring, copying and converting lists and arrays. Several of them
 * accept a null input and return a fallback of 0, true, an empty list, null or -1 instead of
 * throwing.
 */
package com.music.vozee.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayUtils {
    public ArrayUtils(){

    }
    public static List<Integer> newIntArray(int start, int end) {
        return newIntArray(start, end, 1);
    }

    /**
     * The end is inclusive and step must be positive to advance; for example (1, 7, 3) yields [1,
     * 4, 7], and a start greater than end yields an empty list.
     */
    public static List<Integer> newIntArray(int start, int end, int step) {
        List<Integer> result = new ArrayList<Integer>();
        for (int i = start; i <= end; i += step) {
            result.add(i);
        }
        return result;
    }

    /**
     * A null collection counts as size 0, so callers can skip their own null check.
     */
    public static int getCollectionSize(Collection collectio){
        if (collectio == null){
            return 0;
        }
        else{
            return collectio.size();
        }

    }

    /**
     * A null list and a zero-size list are treated alike.
     */
    public static <T> boolean isEmpty(List<T> array){
        return array == null || array.size()==0;
    }


    // turn array to list
    public static <T> ArrayList<T> transArrayToList(T[] tArray) {
        // A null array gives an empty, non-null list rather than null.
        ArrayList<T> result = new ArrayList<T>();
        if (tArray != null) {
            for (T t : tArray) {
                result.add(t);
            }
        }

        return result;
    }

    /**
     * 拷贝数组
     *
     * @param tList
     * @param <T>
     * @return
     */
    public static <T> ArrayList<T> copyArrays(List<T> tList) {
        // Only element references are copied, so the elements are shared with tList; a null tList
        // throws NullPointerException.
        ArrayList<T> result = new ArrayList<T>();
        for (T t : tList) {
            result.add(t);
        }
        return result;

    }

    // turn  list to array
    public static String[] list2Array(List<String> list) {
        // Null or empty input returns null, not a zero-length array, so callers must check the
        // result for null.
        if(isEmpty(list)) {
            return null;
        }
        int i = 0;
        String[] result = new String[list.size()];

        for(String s : list) {
            result[i++] = s;
        }

        return result;
    }


    public static <T> int firstIndex(List<T> originList, T ele) {
        if (originList == null)
            return -1;

        // contains rules out absent elements first; the loop then counts positions with the same
        // null-safe equality, so for [a, b, a] and a it returns 0.
        if (originList.contains(ele)) {
            int index = -1;
            for (T t : originList) {
                index ++ ;
                if (t == null ? ele == null : t.equals(ele)) {
                    return index;
                }
            }
            return index;
        } else {
            return -1;
        }
    }

    /**
	 * 生成num个str的连接
	 * @param str
	 * @param num
	 */
	public static String StringRepeat(String str, int num) {
		StringBuffer buffer = new StringBuffer();
		// A num of zero or less skips the loop and returns an empty string; for example ("ab", 3)
		// gives "ababab".
		for (int i = 0; i < num; i++) {
			buffer.append(str);
		}
		return buffer.toString();
	}


}
