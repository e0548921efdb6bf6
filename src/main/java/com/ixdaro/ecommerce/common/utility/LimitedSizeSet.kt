package com.ixdaro.ecommerce.common.utility

/** A set in insertion order that keeps only the [maxSize] newest entries (an entry added again becomes newest). */
class LimitedSizeSet<T>(private val maxSize: Int) : LinkedHashSet<T>() {

    override fun add(element: T): Boolean {
        val added = !remove(element)
        super.add(element)
        while (size > maxSize) remove(first())
        return added
    }

    override fun addAll(elements: Collection<T>): Boolean = elements.fold(false) { changed, it -> add(it) || changed }
}
