/*
 * Markwon plugin that swaps the span factory for commonmark Image nodes, so the text shows a
 * LinkSpan styled with the configuration theme. The destination comes from ImageProps.DESTINATION,
 * and clicks are routed through DelegatingLinkResolver to the resolver held by the configuration.
 * Instances come only from Factory.create, because the constructor is private.
 */
package com.melvarel.agentapp.v3.common.utils

import android.view.View
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import org.commonmark.node.Image

// Renders image nodes as link spans pointing to the image destination.
internal class ImageLinkPlugin private constructor() : io.noties.markwon.AbstractMarkwonPlugin() {

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // setFactory replaces whatever factory was registered for Image before this plugin ran.
        builder.setFactory(Image::class.java, object : SpanFactory {
            override fun getSpans(configuration: io.noties.markwon.MarkwonConfiguration, props: RenderProps): Any {
                // require fails if the renderer did not set a destination for this node.
                val destination: String = io.noties.markwon.image.ImageProps.DESTINATION.require(props)
                return io.noties.markwon.core.spans.LinkSpan(
                    configuration.theme(),
                    destination,
                    DelegatingLinkResolver(configuration.linkResolver())
                )
            }
        })
    }

    /**
     * Forwards every resolve call unchanged to the resolver captured when the span was built.
     */
    private inner class DelegatingLinkResolver(private val original: io.noties.markwon.LinkResolver) : io.noties.markwon.LinkResolver {
        override fun resolve(view: View, link: String) {
            original.resolve(view, link)
        }
    }

    companion object Factory {
        /**
         * This is the only way to obtain an instance, because the constructor is private.
         */
        fun create(): ImageLinkPlugin {
            return ImageLinkPlugin()
        }
    }
}
