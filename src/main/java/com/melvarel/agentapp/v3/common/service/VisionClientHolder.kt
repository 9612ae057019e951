/*
 * Lazily builds a Cloud Vision v1 client whose requests carry an API key read from string
 * resources.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import com.melvarel.agentapp.R

interface VisionClientHolder {
    class VisionClientProvider constructor(private val context: Context) : VisionClientHolder {


        /**
         * Read from resources on first use, when the client is built.
         */
        @Suppress("DEPRECATION")
        private val apiKey: String by lazy { context.getString(R.string.vision_api_key) }

        /**
         * Instantiates a client
         */
        private val imageAnnotatorClient: com.google.api.services.vision.v1.Vision by lazy {
            // The initializer attaches apiKey to each request. The null passed to the builder
            // means no extra HTTP request initializer.
            val requestInitializer = object : com.google.api.services.vision.v1.VisionRequestInitializer(apiKey) {}
            val transport = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport()
            com.google.api.services.vision.v1.Vision.Builder(transport, com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), null)
                    .setVisionRequestInitializer(requestInitializer)
                    .build()
        }

        companion object
    }
}
