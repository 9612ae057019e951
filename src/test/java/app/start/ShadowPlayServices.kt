/*
 * A Robolectric shadow for GoogleApiAvailability, enabled per test class through Config(shadows).
 * Only isGooglePlayServicesAvailable is replaced, and it always returns SUCCESS whatever context
 * it is given.
 */
package app.start

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The agent's phone has Google Play services, which Robolectric's host lacks: they read as available. */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
