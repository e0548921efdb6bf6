/*
 * Plain RecyclerView holder that only wraps an item view, with no fields or binding logic.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.look;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LookViewHolder extends RecyclerView.ViewHolder{

    public LookViewHolder(View itemView) {
        super(itemView);
    }

}
