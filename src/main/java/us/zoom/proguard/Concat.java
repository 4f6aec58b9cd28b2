/*
 * Joins two strings with plain concatenation.
 */
package us.zoom.proguard;

public final class Concat {

    public static String of(String first, String second) {
        return first + second;
    }
}
