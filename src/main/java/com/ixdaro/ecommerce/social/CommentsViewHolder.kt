/*
 * Wraps a comment row's data binding. The inherited bind does nothing, so callers fill the row
 * through bindComment instead.
 */
package com.ixdaro.ecommerce.social

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.CommentDataBinding
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

class CommentsViewHolder(val binding : CommentDataBinding) : AbstractSocialViewHolder(binding.root){
    override fun bind(
        item: PersonalizedWidget,
        interactor: BasePageInteractor,
        imageLoader: ImageLoaderGlide,
        sharedPreferencesManager: SharedPreferencesManager,
        position: Int,
        product: Product?
    ) {
    }

     /**
      * Only the binding variables are set here, with no executePendingBindings call, so the views
      * refresh on the binding's next scheduled pass.
      */
     fun bindComment(comment : PostData, imageLoader: ImageLoaderGlide){
         binding.setPostData(comment)
         binding.setImageLoader(imageLoader)
     }
}
