package app.ui.common

import j.b.g_2
import j.b.i_2
import j.b.j_2
import j.b.n_2
import j.b.o_2
import j.b.p_2
import j.b.q_2
import j.b.r_2
import j.b.u
import j.b.y
import j.b.z
import kotlin.jvm.JvmStatic

/**
 * Transformer that holds back each upstream item until [source] emits a value
 * equal to [target], and then emits that upstream item.
 */
class FirstMatchReplacer<T, R> private constructor(
        private val source: p_2<R>,
        private val target: R) :
    r_2<T, T>,
    i_2<T, T>,
    o_2<T, T>,
    z<T, T> {

  companion object Factory {
    @JvmStatic
    fun <T, R> create(source: p_2<R>, target: R): FirstMatchReplacer<T, R> =
        FirstMatchReplacer(source, target)
  }

  /**
   * All four overrides build the same chain for their upstream type. target == data uses equals,
   * so a null target only matches null data.
   */
  override fun a(upstream: g_2<T>): p.c.a<T> = upstream.r({ t ->
    source.Y({ data -> target == data })
        .W0(1L)
        .h1(j.b.a.ERROR)
        .A(FlowableConstantMapper<T, R>(t))
  })

  override fun b(upstream: u<T>): y<T> = upstream.o({ t ->
    source.Y({ data -> target == data })
        .W0(1L)
        .r0(SingleConstantMapper<T, R>(t))
        .a0()
  })

  override fun c(upstream: j_2<T>): n_2<T> = upstream.n({ t ->
    source.Y({ data -> target == data })
        .W0(1L)
        .r0(MaybeConstantMapper<T, R>(t))
        .Z()
  })

  override fun d(upstream: p_2<T>): q_2<T> = upstream.b0({ t ->
    source.Y({ data -> target == data })
        .W0(1L)
        .r0(ObservableConstantMapper<T, R>(t))
  })

}
