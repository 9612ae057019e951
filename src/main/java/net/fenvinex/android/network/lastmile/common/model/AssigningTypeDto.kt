/*
 * Whether orders reach the agent automatically or by manual choice.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AssigningTypeDto {
    AUTO,
    MANUAL
}
