/*
 * Binds a list of untyped maps to RecyclerView rows, inflating one item_center_rv row per map.
 * Taps go to an optional listener, which receives the row's position at the moment of the tap. The
 * list is kept by reference, so callers change it and then notify the adapter.
 */
package com.lanrobex.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nake.shell.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The personal center's entries: each map holds "name" and "photoId" (0 shows no icon).
 */
public class CenterRvAdapter extends RecyclerView.Adapter<CenterRvAdapter.ViewHolder> {
    /**
     * Held as given rather than copied. getItemCount and onBindViewHolder read it directly, so a
     * change made by the caller shows only after a notify call.
     */
    private final ArrayList<HashMap> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CenterRvAdapter(ArrayList<HashMap> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap item = data.get(position);
        holder.name.setText((String) item.get("name"));
        // Unboxing step: a map with no "photoId" key throws here, and so does a value that is not
        // an Integer.
        int photoId = (Integer) item.get("photoId");
        // An icon shows only when the id is non-zero and the name is not "". For example, photoId
        // 0 or a name of "" clears the image, so a recycled row never keeps an earlier row's icon.
        if (photoId != 0 && !"".equals(item.get("name"))) {
            holder.icon.setImageResource(photoId);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so the listener gets the row's
            // current index. During a layout change it can be RecyclerView.NO_POSITION (-1).
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
