/*
 * Two submission modes for the form; State starts with INSERT.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit

enum class SubmitType {
    INSERT,
    UPDATE
}
