/*
 * Returns Glide request managers bound to an activity, fragment or context, cast to GlideRequests
 * so calls chain straight into this app's typed builders.
 */
package com.melvarel.agentapp.v3.common.glide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

// Entry points that return this app's GlideRequests instead of the plain RequestManager.
public final class GlideHelper {

    public static GlideRequests withActivity(Activity activity) {
        // The cast throws ClassCastException unless Glide is set up to create GlideRequests
        // managers.
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests withFragment(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests withContext(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
