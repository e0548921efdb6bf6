package com.ixdaro.ecommerce.product.productdetailsv2.colors;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdaro.ecommerce.databinding.ItemProductSquareColorSelectionBinding;

/**
 * One colour swatch: the row shows the colour it is bound to, marked selected when built so.
 */
public class ColorSelectionViewHolder extends RecyclerView.ViewHolder {

    private final ItemProductSquareColorSelectionBinding binding;
    private final boolean isSelected;

    public ColorSelectionViewHolder(ItemProductSquareColorSelectionBinding binding, boolean isSelected) {
        super(binding.getRoot());
        this.binding = binding;
        this.isSelected = isSelected;
    }

    public void bind(int color) {
        binding.getRoot().setBackgroundColor(color);
        binding.getRoot().setSelected(isSelected);
    }
}
