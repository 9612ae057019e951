/*
 * Decides whether the device appears rooted by checking for su-related files at fixed paths, then
 * for .ext files, and finally by trying to launch su. enforceNotRooted throws
 * RootDetectedException if any check succeeds. The checks run through the single INSTANCE and
 * change no state.
 */
package app.ui.common;

import android.annotation.SuppressLint;

import java.io.File;

import kotlin.jvm.JvmStatic;

public final class RootDetector {
    public static final RootDetector INSTANCE = new RootDetector();
    @SuppressLint({"SdCardPath"})
    private static final String[] SU_PATHS = {"/sbin/su", "/system/su", "/system/sbin/su", "/system/xbin/su", "/data/data/com.noshufou.android.su", "/system/app/Superuser.apk"};
    private static final String[] EXT_PATHS = {"/system/bin/.ext", "/system/xbin/.ext"};

    public static final class RootDetectedException extends Exception {
        public RootDetectedException() {
            super("Rooting detected.");
        }
    }

    private RootDetector() {
    }

    /**
     * Success means only that exec returned a process without throwing; any exception, such as a
     * missing binary, gives false.
     */
    private final boolean canExecSu() {
        try {
            Runtime.getRuntime().exec("su");
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns true at the first path in EXT_PATHS that exists and false if none does.
     */
    private final boolean hasExtFiles() {
        for (String file : EXT_PATHS) {
            if (new File(file).exists()) {
                return true;
            }
        }
        return false;
    }

    private final boolean hasSuFiles() {
        for (String file : SU_PATHS) {
            if (new File(file).exists()) {
                return true;
            }
        }
        return false;
    }

    @JvmStatic
    public static final void enforceNotRooted() throws RootDetectedException {
        // Short-circuit evaluation runs the cheaper file checks first, so su is executed only when
        // no listed file exists.
        if (INSTANCE.hasSuFiles() || INSTANCE.hasExtFiles() || INSTANCE.canExecSu()) {
            throw new RootDetectedException();
        }
    }
}
