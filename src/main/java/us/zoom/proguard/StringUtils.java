package us.zoom.proguard;

public final class StringUtils {

    // True for null or "".
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
