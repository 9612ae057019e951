package com.melvarel.agentapp.v3.common.model.event

/**
 * 장시간 입력이 없어 오프듀티 처리 될 때 발행하는 이벤트
 */
object AgentOffDutyDueToNoActivityEvent
