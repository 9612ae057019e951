/*
 * Stateless singleton holding helpers for the great-circle distance between two latitude/longitude
 * points, a compact K/M formatter for counts, and a lenient enum parser that PrefsUtil uses for
 * its defaults.
 */
package app.ui.common;

public final class GeoUtil {
    public static final GeoUtil INSTANCE = new GeoUtil();

    private GeoUtil() {
    }

    // Haversine great-circle distance in kilometres
    public final double distanceKm(double d, double d2, double d3, double d4) {
        // Arguments are latitude, longitude, latitude, longitude in degrees, and only the
        // latitudes get a cosine. With a radius of 6372.795477598 km, points (0,0) and (0,1) come
        // out about 111.2 km apart.
        double toRadians = Math.toRadians(d3 - d);
        double toRadians2 = Math.toRadians(d4 - d2);
        double toRadians3 = Math.toRadians(d);
        double toRadians4 = Math.toRadians(d3);
        double d5 = (double) 2;
        return d5 * Math.asin(Math.sqrt(Math.pow(Math.sin(toRadians / d5), (double) 2) + (Math.pow(Math.sin(toRadians2 / d5), (double) 2) * Math.cos(toRadians3) * Math.cos(toRadians4)))) * 6372.795477598;
    }

    /**
     * Values below 10000, including every negative value, are returned as plain digits. Larger
     * values are truncated by integer division, not rounded: 12345 gives "12K", 999999 gives
     * "999K" and 2500000 gives "2M".
     */
    public final String formatCount(int i) {
        if (((double) i) < 1.0E4d) {
            return String.valueOf(i);
        }
        int i2 = i / 1000;
        int i3 = i2 / 1000;
        if (i3 > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(i3);
            sb.append('M');
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(i2);
        sb2.append('K');
        return sb2.toString();
    }

    /**
     * Matches the exact, case-sensitive constant name. A null string returns the default; an
     * unknown name makes Enum.valueOf throw, and the stack trace is printed before the default is
     * returned.
     */
    public final <T extends Enum<T>> T parseEnum(Class<T> cls, String str, T t) {
        if (str != null) {
            try {
                return Enum.valueOf(cls, str);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return t;
    }
}
