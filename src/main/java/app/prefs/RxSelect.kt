/*
 * Adds select overloads for one to four fields to any Observable; each only forwards to the map
 * function of the same arity, which does the reducing and filtering.
 */
package app.prefs

import io.reactivex.Observable

// Extension forms of map1..map4: each emission is reduced to a tuple of the selected fields, and
// only changed tuples pass. The tuple also carries null fields, which Rx streams can't emit bare.

fun <S, T1> Observable<S>.select(getField1: (S) -> T1): Observable<Tuple1<T1>> =
    map1(this, getField1)

fun <S, T1, T2> Observable<S>.select(
    getField1: (S) -> T1,
    getField2: (S) -> T2
): Observable<Tuple2<T1, T2>> = map2(this, getField1, getField2)

fun <S, T1, T2, T3> Observable<S>.select(
    getField1: (S) -> T1,
    getField2: (S) -> T2,
    getField3: (S) -> T3
): Observable<Tuple3<T1, T2, T3>> = map3(this, getField1, getField2, getField3)

/**
 * Four fields is the largest overload offered here.
 */
fun <S, T1, T2, T3, T4> Observable<S>.select(
    getField1: (S) -> T1,
    getField2: (S) -> T2,
    getField3: (S) -> T3,
    getField4: (S) -> T4
): Observable<Tuple4<T1, T2, T3, T4>> = map4(this, getField1, getField2, getField3, getField4)
