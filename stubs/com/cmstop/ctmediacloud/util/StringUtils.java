/*
 * Stand-in for the string helper of an outside media-cloud SDK that no registry serves: only the
 * member that this library calls.
 */
package com.cmstop.ctmediacloud.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
