package com.g3.core.domain.pdp

import com.g3.core.analytics.PDPAnalytics
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import kotlinx.coroutines.channels.ProducerScope
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

/**
 * Hands the product page's rows to the row flow as each step builds them, and counts the steps of the
 * use case's row sequence: once every step is done the flow is closed.
 */
object PdpRowEmitter {

    /** The product the page shows: the first product of the fetched details. */
    fun currentProduct(productDetails: Ref.ObjectRef<out ProductBaseResponse?>): ProductResponse? =
        productDetails.element?.product

    /** The product the page shows, where the step already holds the product itself. */
    @JvmName("currentProductOf")
    fun currentProduct(productRef: Ref.ObjectRef<ProductResponse?>): ProductResponse? = productRef.element

    /** Puts [newRows] in the page's rows under [lock], in place of the rows of their types, and sends each to the row flow, in order. */
    fun emitRows(
        lock: ReentrantLock,
        rows: MutableList<PdpRow<*>>,
        scope: ProducerScope<PdpRow<*>>,
        productRef: Ref.ObjectRef<*>,
        vararg newRows: PdpRow<*>
    ) {
        lock.withLock {
            val types = newRows.map { it.type }.toSet()
            rows.removeAll { it.type in types }
            rows.addAll(newRows)
            newRows.forEach { scope.trySend(it) }
        }
    }

    /** [emitRows], as the row sequence's own steps name it. */
    fun emitRow(lock: ReentrantLock, rows: MutableList<PdpRow<*>>, scope: ProducerScope<PdpRow<*>>, productRef: Ref.ObjectRef<*>, vararg newRows: PdpRow<*>) =
        emitRows(lock, rows, scope, productRef, *newRows)

    /** [markStepDone], as the row sequence's own steps name it. */
    fun onRowProcessed(counter: Ref.IntRef, useCase: PdpUseCase, scope: ProducerScope<PdpRow<*>>) = markStepDone(counter, useCase, scope)

    /** [markStepDone], as the section blocks name it. */
    fun completeStep(counter: Ref.IntRef, useCase: PdpUseCase, scope: ProducerScope<PdpRow<*>>) = markStepDone(counter, useCase, scope)

    /** [markStepDone], as the review loaders name it. */
    fun finishRows(counter: Ref.IntRef, useCase: PdpUseCase, scope: ProducerScope<PdpRow<*>>) = markStepDone(counter, useCase, scope)

    /** [markStepDone], as the review and question collectors name it. */
    fun emitPreviewIfEnabled(counter: Ref.IntRef, useCase: PdpUseCase, scope: ProducerScope<PdpRow<*>>) = markStepDone(counter, useCase, scope)

    /** Counts one step of the row sequence as done; the last one closes the row flow. */
    fun markStepDone(counter: Ref.IntRef, useCase: PdpUseCase, scope: ProducerScope<PdpRow<*>>) {
        counter.element++
        if (counter.element >= useCase.productRowSequence.size) {
            scope.channel.close()
        }
    }
}

/** [PdpRowEmitter.emitRows] on this row flow. */
fun ProducerScope<PdpRow<*>>.emitRows(
    lock: ReentrantLock,
    rows: MutableList<PdpRow<*>>,
    productRef: Ref.ObjectRef<*>,
    vararg newRows: PdpRow<*>
) = PdpRowEmitter.emitRows(lock, rows, this, productRef, *newRows)

/** [PdpRowEmitter.markStepDone] for this step counter. */
fun Ref.IntRef.advance(useCase: PdpUseCase, scope: ProducerScope<PdpRow<*>>) =
    PdpRowEmitter.markStepDone(this, useCase, scope)

/** [PdpRowEmitter.emitRows], as the section producers call it. */
fun emitRows(
    lock: ReentrantLock,
    rows: MutableList<PdpRow<*>>,
    scope: ProducerScope<PdpRow<*>>,
    productRef: Ref.ObjectRef<*>,
    vararg newRows: PdpRow<*>
) = PdpRowEmitter.emitRows(lock, rows, scope, productRef, *newRows)

/** The product a row step reads: the one this reference holds. */
fun Ref.ObjectRef<ProductResponse?>.requireProduct(): ProductResponse? = PdpRowEmitter.currentProduct(this)

/**
 * Keeps a step's result: once the rating (its average and whether marketplace ratings came), the
 * stock, the review summary and the coupon type have all loaded, the page's load is tracked.
 */
fun storeResult(
    rating: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    stock: Ref.ObjectRef<Pair<Boolean, Int>?>,
    reviewSummary: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    couponType: Ref.ObjectRef<Pair<Boolean, Int>?>,
) {
    val ratingResult = rating.element ?: return
    val stockResult = stock.element ?: return
    val summaryResult = reviewSummary.element ?: return
    val couponResult = couponType.element ?: return
    PDPAnalytics.onLoadPDP(
        productDetails.element, couponResult.second, ratingResult.second.first ?: 0.0, stockResult.second,
        productDetails.element?.product?.isBrandModeEnabled == true, ratingResult.second.second, summaryResult.second
    )
}

@JvmName("requireProductOf")
fun Ref.ObjectRef<ProductBaseResponse?>.requireProduct(): ProductResponse? = PdpRowEmitter.currentProduct(this)
