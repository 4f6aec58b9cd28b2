package us.zoom.proguard;

public final class r0 {

    public static String a(String first, String second) {
        return first + second;
    }
}
