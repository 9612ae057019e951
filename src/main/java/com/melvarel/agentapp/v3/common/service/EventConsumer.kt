package com.melvarel.agentapp.v3.common.service

/**
 * Kotlin 함수를 RxJava Consumer 형태로 감싸는 클래스
 * <T> 소비할 값의 타입
 */
class EventConsumer<T>(private val function: (T) -> Unit) : io.reactivex.functions.Consumer<T> {
    /**
     * Passes each value to function; any exception it throws propagates.
     */
    override fun accept(value: T) {
        function(value)
    }
}
