/*
 * Holds SDK-wide static settings read once from the asset file properties/config.properties. init
 * loads that file, passes the tile URL to TmsUrls and the REST URL to ApiClient, stores the
 * version, and raises exactly one type flag. ApiClient reads these flags and appKey to build its
 * requests, and it uses closeQuietly for its response streams.
 */
package app.ocr.api;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@SuppressWarnings("PMD.AvoidStringBufferField")
public class SdkConfig {
    public static boolean isOpType;
    /**
     * Set by init for any unrecognised sdkType, and also by ApiClient after a successful key
     * verification.
     */
    protected static boolean isStandardType;
    public static boolean isPickatType;
    public static String appKey;

    public static String version;
    private static boolean initialized;


    /**
     * Any IOException thrown by close is swallowed, and null is accepted.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened or read; the stream is closed in every case.
     */
    private static Properties loadProperties(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("properties/config.properties");
            Properties properties = new Properties();
            properties.load(is);
            return properties;
        } catch (IOException e) {
            Log.e("IOException occur", e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("IOException occur", e.toString());
                }
            }
        }
        return null;
    }

    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before loading, so a failed load is never retried: a null Properties
            // makes the getProperty calls throw NullPointerException, and every later init call
            // does nothing.
            initialized = true;
            Properties properties = loadProperties(context);

            String tileUrl = properties.getProperty("tileUrl");
            String restUrl = properties.getProperty("restUrl");
            String sdkType = properties.getProperty("sdkType");
            String version = properties.getProperty("version");

            TmsUrls.buildTmsUrl(tileUrl);
            ApiClient.setBaseUrl(restUrl);

            SdkConfig.version = version;
            // Matching ignores case; a missing sdkType, or any value other than OP or Pickat,
            // selects the standard type.
            if ("OP".equalsIgnoreCase(sdkType)) {
                isOpType = true;
            } else if ("Pickat".equalsIgnoreCase(sdkType)) {
                isPickatType = true;
            } else {
                isStandardType = true;
            }
        }
    }

}
