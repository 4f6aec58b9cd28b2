package us.zoom.proguard;

public final class bk2 {

    // True for null or "".
    public static boolean j(String s) {
        return s == null || s.isEmpty();
    }
}
