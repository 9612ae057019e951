/*
 * Appends "/tms/" to the given tile URL; called from SdkConfig.init.
 */
package app.ocr.api;

@SuppressWarnings({"PMD.MissingStaticMethodInNonInstantiatableClass"})
public class TmsUrls {



    public static void buildTmsUrl(String tmsUrl) {

        StringBuilder sb = new StringBuilder();
        sb.append(tmsUrl).append("/tms/");

    }

}
