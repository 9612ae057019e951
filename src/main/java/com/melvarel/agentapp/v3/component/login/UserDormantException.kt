/*
 * Error that login emits when the server reports the account dormant, naming the userName tried.
 */
package com.melvarel.agentapp.v3.component.login

class UserDormantException(userName: String) : Exception("User: $userName became dormant")
