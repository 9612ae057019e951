/*
 * Lists the build flavors the app can run against, as a plain enum.
 */
package com.melvarel.agentapp.v3.base

/**
 * The build flavor the app runs against; FlavorKt.toFlavor maps the flavor name to an entry.
 */
enum class Flavor {
    QA1,
    QA2,
    QA3,
    QA4,
    DEMO,
    DEV1,
    PROD,
    DEMO1,
    STAGING1
}
