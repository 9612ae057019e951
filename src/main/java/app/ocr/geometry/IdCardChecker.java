/*
 * Reports whether the ID-card recognizer library accepts its license for this context.
 */
package app.ocr.geometry;

import android.content.Context;

import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer;

public class IdCardChecker {
    public static boolean checkRecognizer(Context context){
        return SelvyIDCardRecognizer.isLicenseValid(context);
    }
}
