/*
 * Shows a fixed row of colour swatches in a RecyclerView, one item per entry of a hard-coded
 * colour array, each bound through ColorSelectionViewHolder.
 */
package com.ixdaro.ecommerce.product.productdetailsv2.colors;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdaro.ecommerce.databinding.ItemProductSquareColorSelectionBinding;

public class ColorSelectionRecyclerAdapter extends RecyclerView.Adapter<ColorSelectionViewHolder> {
    /**
     * Eleven entries. MAGENTA, YELLOW and BLUE each appear twice, so a position does not identify
     * a unique colour.
     */
    private int[] colors = new int[]{Color.BLUE, Color.RED, Color.GRAY, Color.GREEN,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.DKGRAY, Color.MAGENTA,
            Color.YELLOW, Color.BLUE};

    @Override
    public void onBindViewHolder(@NonNull ColorSelectionViewHolder holder, int position) {
        holder.bind(colors[position]);
    }

    @NonNull
    @Override
    public ColorSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemProductSquareColorSelectionBinding binding = ItemProductSquareColorSelectionBinding.inflate(inflater, parent, false);
        // The false flag is passed for every item. The binding is inflated with attachToParent
        // false because RecyclerView adds the view itself.
        return new ColorSelectionViewHolder(binding, false);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
