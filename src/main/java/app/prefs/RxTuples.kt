/*
 * Projects each value of a stream into a fixed-size tuple of chosen fields and emits it only when
 * that tuple differs from the previous one, judged by the tuple's data-class equals. For example,
 * if only an unselected field changes between two source values, map2 emits nothing for the
 * second.
 */
package app.prefs

import io.reactivex.Observable

fun <S, T1> map1(stream: Observable<S>, getField1: (S) -> T1): Observable<Tuple1<T1>> = stream.map {
    Tuple1(getField1(it))
}.distinctUntilChanged()

fun <S, T1, T2> map2(stream: Observable<S>, getField1: (S) -> T1, getField2: (S) -> T2): Observable<Tuple2<T1, T2>> = stream.map {
    Tuple2(getField1(it), getField2(it))
}.distinctUntilChanged()

fun <S, T1, T2, T3> map3(stream: Observable<S>, getField1: (S) -> T1, getField2: (S) -> T2, getField3: (S) -> T3): Observable<Tuple3<T1, T2, T3>> = stream.map {
    Tuple3(getField1(it), getField2(it), getField3(it))
}.distinctUntilChanged()

fun <S, T1, T2, T3, T4> map4(stream: Observable<S>, getField1: (S) -> T1, getField2: (S) -> T2, getField3: (S) -> T3, getField4: (S) -> T4): Observable<Tuple4<T1, T2, T3, T4>> = stream.map {
    Tuple4(getField1(it), getField2(it), getField3(it), getField4(it))
}.distinctUntilChanged()
