/*
 * Checked exception that reports an expiry date string appended to a fixed message prefix.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration;

final class LicenseAlreadyExpiredException extends Exception {
        public LicenseAlreadyExpiredException(String expireAt) {
        super("License is already expired: " + expireAt);
    }
}
