/*
 * RecyclerView adapter that shows combo products in item_frequently_bought rows, binding each
 * through its view holder with the shared image loader and forwarding taps on a row's add-to-bag
 * button to OnAddToBagClickListener with that row's product.
 */
package com.ixdaro.ecommerce.product.productdetails.bought;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.product.response.ComboProduct;

import java.util.List;

public class FrequentlyBoughtAdapter extends RecyclerView.Adapter<FrequentlyBoughtViewHolder> {

    private List<ComboProduct> products;
    private ImageLoaderGlide imageLoader;
    OnAddToBagClickListener onAddToBagClickListener;

    public FrequentlyBoughtAdapter(List<ComboProduct> products, ImageLoaderGlide imageLoader, OnAddToBagClickListener onAddToBagClickListener) {
        this.products = products;
        this.imageLoader = imageLoader;
        this.onAddToBagClickListener = onAddToBagClickListener;
    }

    @Override
    public void onBindViewHolder(FrequentlyBoughtViewHolder holder, final int position) {
        holder.bind(imageLoader, products.get(position));
        // The null check lets rows without the button still bind; the listener captures this
        // bind's position, so a tap looks up products.get(position) as the list stands at tap
        // time.
        if(holder.getAddToBagButton() != null) {
            holder.getAddToBagButton().setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    private void onItemClicked(int position, View view) {
        onAddToBagClickListener.onAddToBag(products.get(position));
    }

    @NonNull
    @Override
    public FrequentlyBoughtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frequently_bought, parent, false);
        // With exactly one product the row is stretched to the parent's full width and wraps its
        // height; with two or more, the layout file's own sizes stay.
        if(getItemCount() == 1) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new FrequentlyBoughtViewHolder(view);

    }



    @Override
    public int getItemCount() {
        // A null product list counts as empty, so nothing is bound.
        return this.products != null ? this.products.size() : 0;
    }

    public interface OnAddToBagClickListener {
        void onAddToBag(ComboProduct product);
    }
}
