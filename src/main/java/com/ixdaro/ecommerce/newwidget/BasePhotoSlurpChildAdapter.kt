/*
 * Abstract base adapter for child lists that passes null to the ListAdapter constructor for its
 * subclasses.
 */
package com.ixdaro.ecommerce.newwidget

import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.common.utility.ListAdapter

abstract class BasePhotoSlurpChildAdapter<T, VH : RecyclerView.ViewHolder> protected constructor() :
    ListAdapter<T, VH>(null)
