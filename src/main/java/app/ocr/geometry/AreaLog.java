/*
 * Logging hooks called by PolygonOverlap; both bodies are empty.
 */
package app.ocr.geometry;

public class AreaLog {

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }

}
