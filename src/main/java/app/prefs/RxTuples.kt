package app.prefs

import j.b.p_2

fun <S, T1> map1(stream: p_2<S>, getField1: (S) -> T1): p_2<Tuple1<T1>> = stream.r0 {
    Tuple1(getField1(it))
}.I()

fun <S, T1, T2> map2(stream: p_2<S>, getField1: (S) -> T1, getField2: (S) -> T2): p_2<Tuple2<T1, T2>> = stream.r0 {
    Tuple2(getField1(it), getField2(it))
}.I()

fun <S, T1, T2, T3> map3(stream: p_2<S>, getField1: (S) -> T1, getField2: (S) -> T2, getField3: (S) -> T3): p_2<Tuple3<T1, T2, T3>> = stream.r0 {
    Tuple3(getField1(it), getField2(it), getField3(it))
}.I()

fun <S, T1, T2, T3, T4> map4(stream: p_2<S>, getField1: (S) -> T1, getField2: (S) -> T2, getField3: (S) -> T3, getField4: (S) -> T4): p_2<Tuple4<T1, T2, T3, T4>> = stream.r0 {
    Tuple4(getField1(it), getField2(it), getField3(it), getField4(it))
}.I()
