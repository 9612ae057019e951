/*
 * Member injector that writes the given ForegroundChecker straight into BaseApplication's
 * foregroundChecker field; the field keeps its earlier value until this runs.
 */
package net.fenvinex.android.lastmile.common.base;

import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;

public final class ForegroundCheckerInjector {

    public static void injectForegroundChecker(BaseApplication baseApplication, ForegroundChecker foregroundChecker) {
        baseApplication.foregroundChecker = foregroundChecker;
    }
}
