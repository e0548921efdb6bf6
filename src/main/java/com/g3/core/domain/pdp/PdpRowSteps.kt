package com.g3.core.domain.pdp

import com.g3.core.data.model.pdp.PdpRow
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope

// The widget rows steps: one step (emitDeferredRows) under the five names loadPdpRows calls it by.

internal suspend fun pdpFlashSaleRows(
    listOfFlashSaleWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfFlashSaleWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpPersonalizationRows(
    listOfPersonalizationBannerWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfPersonalizationBannerWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpExclusiveRows(
    listOfExclusiveOfferWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfExclusiveOfferWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpSocialProofingRows(
    listOfSocialProofingWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfSocialProofingWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpBottomSectionRows(
    listOfPDPBottomSectionWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfPDPBottomSectionWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)
