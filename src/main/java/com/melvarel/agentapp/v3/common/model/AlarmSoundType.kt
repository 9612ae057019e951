/*
 * Lists the alarm sound choices: DEFAULT and VOICE.
 */
package com.melvarel.agentapp.v3.common.model

enum class AlarmSoundType {
    DEFAULT, VOICE
}
