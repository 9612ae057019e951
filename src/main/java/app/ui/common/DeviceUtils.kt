package app.ui.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.location.LocationManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.melvarel.agentapp.R
import kotlin.math.roundToInt

/**
 * A set of useful, static methods to work with various operations.
 */
object DeviceUtils {

    /**
     * Check for the system permission of `android.permission.SYSTEM_ALERT_WINDOW`
     * (or, [android.Manifest.permission.SYSTEM_ALERT_WINDOW]).
     *
     * This is especially important, if you are trying to show content on top of other apps.
     *
     * @param context Android context.
     * @return `true` if the permission is granted; `false` if otherwise.
     */
    @SuppressLint("NewApi")
    fun hasOverlayPermission(context: Context): Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      // Devices running on APIs below Marshmallow will never need this permission
      true
    } else if (Settings.canDrawOverlays(context)) {
      // The permission is already granted
      true
    } else {
      // Otherwise, try to actually add an overlay view to find out
      try {
        // The permission check returned false, so the only remaining evidence is whether the
        // window manager accepts an overlay window. Any exception from the probe counts as not
        // granted.
        val windowManager = requireNotNull(ContextCompat.getSystemService(context, WindowManager::class.java))
        val view = View(context)
        // From Oreo on, apps must use TYPE_APPLICATION_OVERLAY for overlays; TYPE_SYSTEM_ALERT is
        // only used on older releases.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
          WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        // A 0x0, not focusable, not touchable, transparent window cannot draw anything or take
        // input while the probe runs.
        val layoutParams = WindowManager.LayoutParams(
            0, 0, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT)

        view.layoutParams = layoutParams
        windowManager.addView(view, layoutParams)
        // The probe view is removed right after being added, so a successful check leaves no
        // window on screen.
        windowManager.removeView(view)
        true
      } catch (e: Exception) {
        e.printStackTrace()
        false
      }
    }

    /**
     * Makes it easier to add something to system clipboard.
     *
     * This method achieves this by the following steps:
     *
     * 1. Initializes [android.content.ClipboardManager] with [Context.getSystemService]
     * 2. Gets [android.content.ClipData] by calling [ClipData.newPlainText] with parameters
     * `label` and `content`.
     * 3. Actually adds the data to the clipboard by calling [ClipboardManager.setPrimaryClip]
     *
     * @param context like an [Activity], [android.app.Application].
     * @param label   the label of the clip data.
     * @param content the content to be added to the clipboard.
     */
    fun copyToClipboard(context: Context, label: String, content: String) {
        val clipboardService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(label, content)
        clipboardService.setPrimaryClip(clipData)
    }

    /**
     * Builds a toast with a custom layout.
     *
     * @param context   like [Activity], [android.app.Application].
     * @param inflator like [LayoutInflater]
     * @param text      the text to show for the user.
     * @param length    flag for how long the toast needs to be visible.
     *
     * @return [Toast]
     */
    @SuppressLint("InflateParams")
    fun createToast(context: Context, inflator: LayoutInflater, text: String, length: Int): Toast {
        val toast = Toast(context)
        // There is no parent for a toast view, so the layout is inflated with a null root and not
        // attached.
        val view = inflator.inflate(R.layout.lastmile_common_toast, null, false)
        view.findViewById<TextView>(R.id.text).text = text
        // Converts 82dp to pixels for the current density. For example, at a density of 2.0 this
        // gives 164px; fractional results are rounded.
        val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82F,
                context.resources.displayMetrics).roundToInt()
        // Anchors the toast to the bottom edge, raised by the offset computed above.
        toast.setGravity(Gravity.BOTTOM, 0, offset)
        toast.view = view
        toast.duration = length
        return toast
    }

    /**
     * Opens the dialer with the given phone number.
     *
     * A toast is shown instead when:
     *
     * 1. The phone number is null, empty or blank.
     * 2. The device cannot make phone calls (see [isPhoneAvailable]).
     * 3. No app can handle the dial action.
     *
     * @param context like [Activity].
     * @param inflator like [LayoutInflater]
     * @param phoneNumber the phone number of the callee.
     */
    fun dialPhone(context: Context, inflator: LayoutInflater, phoneNumber: String?) {
        // The null check comes first, so the smart cast allows isBlank. Blank covers
        // whitespace-only numbers such as "  ".
        val msg = if (phoneNumber.isNullOrEmpty() || phoneNumber.isBlank()) {
            context.getString(R.string.lastmile_common_phone_call_invalid_number)
        } else if (!isPhoneAvailable(context)) {
            context.getString(R.string.lastmile_common_phone_call_is_not_phone)
        } else {
            try {
                // The number goes into the tel: URI as given. ACTION_DIAL only opens the dialer
                // with the number filled in and never places the call itself.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
                context.startActivity(intent)
                // On success, return here so the toast below is skipped.
                return
            } catch (e: ActivityNotFoundException) {
                // This string becomes the value of the try expression and so the toast message.
                context.getString(R.string.lastmile_common_phone_call_cannot_launch_phone_app)
            }
        }

        showToast(context, inflator, msg)
    }

    /**
     * Checks the current battery level of the user's mobile device.
     *
     * @param context like [Context].
     *
     * @return the ratio of the remaining battery power, from 0.0 to 1.0. 0.0 means that the device is
     * completely out of battery, whereas 1.0 means the device is fully-charged. Returns 1.0 if the
     * battery status is not available.
     */
    fun getBatteryLevel(context: Context): Float {
        // ACTION_BATTERY_CHANGED is a sticky broadcast: registerReceiver returns its last value at
        // once. The receiver is unregistered right away because only that returned intent is
        // needed.
        val receiver = BatteryReceiver()
        val batteryStatusBroadcast = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = context.registerReceiver(receiver, batteryStatusBroadcast)
        context.unregisterReceiver(receiver)

        return if (batteryStatus != null) {
            // Missing extras read as -1. If both are missing, the ratio is -1 / -1 = 1.0.
            val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Finds the ratio of remaining battery power
            level.toFloat() / scale
        } else {
            // With no battery status the device is treated as full, so isBatteryLow returns false.
            1f
        }
    }

    /**
     * Checks whether the mobile device is charging.
     *
     * @param context like [Context].
     *
     * @return `true` if the device is charging; `false` if otherwise.
     */
    fun isCharging(context: Context): Boolean {
        // Passing a null receiver returns the sticky intent without registering anything, so there
        // is nothing to unregister.
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED) // Are we charging / charged
            .let { ifilter -> context.registerReceiver(null, ifilter) }
        return if (batteryStatus != null) {
            // A missing extra (-1) or 0 (running on battery) falls to false.
            when(batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> true
                else -> false
            }
        } else {
            false
        }
    }

    /**
     * Checks whether the mobile device is plugged into a specific source.
     *
     * This only checks the `plugged` part of the battery status.
     *
     * @param context like [Context].
     * @param plugType indicates the power source, e.g. [BatteryManager.BATTERY_PLUGGED_AC] or
     *                 [BatteryManager.BATTERY_PLUGGED_USB].
     *
     * @return `true` if it is plugged into that source; `false` if otherwise.
     */
    fun isPluggedInto(context: Context, plugType: Int): Boolean {
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED) // Are we charging / charged
                .let { ifilter -> context.registerReceiver(null, ifilter) }
        // This is an exact match on the plugged value. A missing extra reads as -1, so it only
        // matches when plugType is -1.
        return batteryStatus != null && batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == plugType
    }

    /**
     * Checks whether the battery power is low. This is based on the `lowBatteryWarningLevel`
     * integer resource, in percent. For example, if it's 15, then, this method will return `true`
     * under 15% battery left.
     *
     * @param context like [Context].
     *
     * @return `true` if the battery power is low; `false` if otherwise.
     */
    fun isBatteryLow(context: Context): Boolean {
        val topLevel = context.resources.getInteger(R.integer.lowBatteryWarningLevel)
        // The percentage is truncated and compared with a strict less-than. With a level of 15, a
        // ratio of 0.149 gives 14 and counts as low, while 0.15 gives 15 and does not.
        return ((getBatteryLevel(context) * 100).toInt() < topLevel)
    }

    /**
     * Returns whether Do Not Disturb mode is turned on, i.e. the current interruption filter
     * is known and is not [NotificationManager.INTERRUPTION_FILTER_ALL].
     *
     * @return `true` if Do Not Disturb mode is turned on; `false` if otherwise.
     */
    fun isDoNotDisturbOn(context: Context): Boolean {
        // Below Marshmallow the filter is taken as ALL, so the result is always false there.
        val filter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

          mNotificationManager.currentInterruptionFilter
        } else {
          NotificationManager.INTERRUPTION_FILTER_ALL
        }
        // An UNKNOWN filter counts as off, the same as ALL.
        return filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN &&
          filter != NotificationManager.INTERRUPTION_FILTER_ALL
    }

    /**
     * Returns whether the GPS provider is enabled on the user's device.
     *
     * @return `true` if the GPS service is currently being turned on; `false` if otherwise.
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked; other location providers do not affect the result.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Checks if the user's device supports native phoning features: it has the telephony
     * system feature and a phone type other than [TelephonyManager.PHONE_TYPE_NONE].
     *
     * @param context like [Context].
     *
     * @return true if we can confidently say that the device supports phoning.
     */
    fun isPhoneAvailable(context: Context): Boolean =
        hasTelephonyFeature(context) &&
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType != TelephonyManager.PHONE_TYPE_NONE

    /**
     * Retrieves the URI of a resource that's basically an Android drawable that can be shown with
     * [android.widget.ImageView.setImageURI].
     *
     * @param context like [Activity].
     * @param res     the resource
     *
     * @return [Uri]
     */
    fun getResourceUri(context: Context, res: Int): Uri = Uri.parse(
            "android.resource://" + context.resources.getResourcePackageName(res)
                    + "/" + context.resources.getResourceTypeName(res)
                    + '/' + context.resources.getResourceEntryName(res))

    /**
     * Checks whether the device has [PackageManager.FEATURE_CAMERA_FLASH].
     *
     * @return `true` if the device's camera does have built-in flash; `false` if otherwise.
     */
    fun hasCameraFlash(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /**
     * Checks whether the device has the capability for _phoning_, i.e. the
     * [PackageManager.FEATURE_TELEPHONY] system feature.
     *
     * @return `true` if the user's device has a _phoning_ system feature; `false` if otherwise.
     */
    fun hasTelephonyFeature(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)


    /**
     * Convenience method for building a toast from an inflated layout. This method wraps
     * [DeviceUtils.makeToastFromResource] but in this case, it handles:
     *
     * 1. Getting the platform-implementation of [LayoutInflater].
     * 2. Auto-shows the [Toast] built and returned from [DeviceUtils.makeToastFromResource]
     *
     * @param activity like [Activity].
     * @param textResId for the body of the toast.
     * @param length   flag for how long the toast needs to be visible. Defaults to
     * [Toast.LENGTH_SHORT].
     *
     * @return [Toast].
     *
     * @see DeviceUtils.showToast
     */
    fun makeToast(activity: Activity, @StringRes textResId: Int, length: Int = Toast.LENGTH_SHORT): Toast {
        // The inflater comes from the activity, so the toast layout is inflated with the
        // activity's theme.
        val inflator = LayoutInflater.from(activity)
        return makeToastFromResource(activity, inflator, textResId, length)
    }

    /**
     * Builds and shows a toast with a custom layout.
     *
     * @param context   like [Activity], [android.app.Application].
     * @param inflator like [LayoutInflater]
     * @param textResId the resource id of the text to show for the user.
     * @param length    flag for how long the toast needs to be visible. Defaults to
     * [Toast.LENGTH_SHORT].
     *
     * @return [Toast]
     */
    fun makeToastFromResource(context: Context, inflator: LayoutInflater, @StringRes textResId: Int, length: Int = Toast.LENGTH_SHORT): Toast =
        showToast(context, inflator, context.getString(textResId), length)

    /**
     * Like [createToast] but also shows the toast.
     *
     * @see DeviceUtils.createToast
     */
    fun showToast(context: Context, inflator: LayoutInflater, text: String, length: Int = Toast.LENGTH_SHORT): Toast =
        createToast(context, inflator, text, length).apply {
            // The returned toast has already been shown.
            show()
        }

    /**
     * Custom broadcast receiver that we'll be using to filter out the
     * [Intent.ACTION_BATTERY_CHANGED] intents.
     */
    class BatteryReceiver: BroadcastReceiver() {
        /**
         * The body stays empty. The receiver exists only so registerReceiver hands back the sticky
         * battery intent.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            // delibrately empty
        }
    }

}
