package com.melvarel.agentapp.v3.base

import kotlin.reflect.KClass

/**
 * 인증 서비스의 인증이 없어도 동작해도 되는지 여부(EX. 회원가입 화면은 로그인이 없어도 되는 화면이다.)
 * Activity 및 Fragment Class에 NoAuthRequired 어노테이션으로 동작여부를 지정해준다.
 */

fun Any.isNoAuthRequired(): Boolean = this::class.isNoAuthRequired()
/**
 * Reflection on the runtime class, so the annotation needs runtime retention.
 */
fun KClass<*>.isNoAuthRequired(): Boolean = java.isAnnotationPresent(NoAuthRequired::class.java)

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuthRequired
