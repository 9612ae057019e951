package com.melvarel.agentapp.v3.common.service

import android.content.Context
import com.melvarel.agentapp.R

interface VisionClientHolder {
    class VisionClientProvider constructor(private val context: Context) : VisionClientHolder {


        @Suppress("DEPRECATION")
        private val apiKey: String by lazy { context.getString(R.string.vision_api_key) }

        /**
         * Instantiates a client
         */
        private val imageAnnotatorClient: g.d.b.b.a.a.a by lazy {
            // The client is built on first access, so the API key resource is read only when the
            // client is first needed.
            val requestInitializer = object : g.d.b.b.a.a.b(apiKey) {}
            val transport = g.d.b.a.a.a.b.a.a()
            g.d.b.b.a.a.a.a_2(transport, g.d.b.a.d.f.a.g(), null)
                    .l(requestInitializer)
                    .h()
        }

        companion object
    }
}
