/*
 * Binds a list of PaymentOptions to RecyclerView rows inflated from gk_item_upiapps, showing each
 * app's name and icon. A tap hands the row position to the listener, which in UpiFragment is
 * LorsaLixActivity, and the activity indexes its own paymentOptions list with it. Both lists must
 * therefore hold the same apps in the same order.
 */
package com.lorsalix.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UpiAppListAdapter extends RecyclerView.Adapter<UpiAppListAdapter.ViewHolder> {

    /**
     * Elements are cast to PaymentOptions when bound, so any other element type fails at bind
     * time.
     */
    List items = new ArrayList<String>();

    private UpiAppListAdapterListener listener;

    public UpiAppListAdapter(List items, UpiAppListAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface UpiAppListAdapterListener {
        void onUpiAppSelected(int position);
    }

    private void onItemClick(int position, View view) {
        listener.onUpiAppSelected(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.label.setText(((PaymentOptions)items.get(position)).getName());
        holder.icon.setImageResource(((PaymentOptions)items.get(position)).getIconRes());

        // The position is captured when the row is bound and is what the listener receives on a
        // tap.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(inflater.inflate(R.layout.gk_item_upiapps, viewGroup, false));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;


        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_text_view);
            icon = itemView.findViewById(R.id.item_image_view);
        }

    }
}
