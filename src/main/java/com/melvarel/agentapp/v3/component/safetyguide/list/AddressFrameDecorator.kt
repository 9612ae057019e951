package com.melvarel.agentapp.v3.component.safetyguide.list

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws the drawable in place of the spanned text, at the bounds already set on it, on the
 * text's baseline.
 */
class AddressFrameDecorator(drawable: Drawable) : ImageSpan(drawable)
