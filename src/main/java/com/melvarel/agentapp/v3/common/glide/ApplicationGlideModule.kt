/*
 * Registers an app-level Glide module through the GlideModule annotation.
 */
package com.melvarel.agentapp.v3.common.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ApplicationGlideModule : AppGlideModule()
