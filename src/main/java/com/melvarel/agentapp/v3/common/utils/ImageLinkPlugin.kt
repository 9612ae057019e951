package com.melvarel.agentapp.v3.common.utils

import android.view.View
import j.a.a.j_2
import j.a.a.r_2
import j.a.a.t
import p.b.d.n_2

// Renders image nodes as link spans pointing to the image destination.
internal class ImageLinkPlugin private constructor() : j.a.a.a() {

    override fun a(builder: j_2.a) {
        builder.a(n_2::class.java, object : t {
            override fun a(configuration: j.a.a.g_2, props: r_2): Any {
                val destination: String = j.a.a.y.g_2.a.d(props)
                return j.a.a.v.f.g_2(
                    configuration.g(),
                    destination,
                    DelegatingLinkResolver(configuration.d())
                )
            }
        })
    }

    private inner class DelegatingLinkResolver(private val original: j.a.a.c) : j.a.a.c {
        override fun a(view: View, link: String) {
            original.a(view, link)
        }
    }

    companion object Factory {
        fun create(): ImageLinkPlugin {
            return ImageLinkPlugin()
        }
    }
}
