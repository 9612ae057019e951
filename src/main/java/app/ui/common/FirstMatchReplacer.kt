/*
 * Delays each upstream item of any of four RxJava types until source emits a value equal to
 * target, then passes that item on unchanged. Each item gets its own subscription to source. That
 * subscription is filtered with Kotlin == and cut to the first match. The constant mappers then
 * swap the matching value for the held item.
 */
package app.ui.common

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import kotlin.jvm.JvmStatic
import org.reactivestreams.Publisher

/**
 * Transformer that holds back each upstream item until [source] emits a value
 * equal to [target], and then emits that upstream item.
 */
class FirstMatchReplacer<T, R> private constructor(
        private val source: Observable<R>,
        private val target: R) :
    ObservableTransformer<T, T>,
    FlowableTransformer<T, T>,
    MaybeTransformer<T, T>,
    SingleTransformer<T, T> {

  companion object Factory {
    @JvmStatic
    fun <T, R> create(source: Observable<R>, target: R): FirstMatchReplacer<T, R> =
        FirstMatchReplacer(source, target)
  }

  /**
   * Items wait side by side under flatMap. If source completes with no match, that item is
   * dropped.
   */
  override fun apply(upstream: Flowable<T>): Publisher<T> = upstream.flatMap({ t ->
    source.filter({ data -> target == data })
        .take(1L)
        .toFlowable(BackpressureStrategy.ERROR)
        .map(FlowableConstantMapper<T, R>(t))
  })

  /**
   * If source completes with no match, firstOrError makes the result fail with
   * NoSuchElementException.
   */
  override fun apply(upstream: Single<T>): SingleSource<T> = upstream.flatMap({ t ->
    source.filter({ data -> target == data })
        .take(1L)
        .map(SingleConstantMapper<T, R>(t))
        .firstOrError()
  })

  /**
   * If source completes without a match, firstElement gives an empty Maybe.
   */
  override fun apply(upstream: Maybe<T>): MaybeSource<T> = upstream.flatMap({ t ->
    source.filter({ data -> target == data })
        .take(1L)
        .map(MaybeConstantMapper<T, R>(t))
        .firstElement()
  })

  override fun apply(upstream: Observable<T>): ObservableSource<T> = upstream.flatMap({ t ->
    source.filter({ data -> target == data })
        .take(1L)
        .map(ObservableConstantMapper<T, R>(t))
  })

}
