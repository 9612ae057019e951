/*
 * Required-update exception; the version code is kept only in the message, while force is also a
 * property.
 */
package com.melvarel.agentapp.v3.component.splash

class AppUpdateRequiredException(currVersionCode: Int, val force: Boolean = false)
    : Exception("App update required currVersionCode:$currVersionCode, force: $force")
