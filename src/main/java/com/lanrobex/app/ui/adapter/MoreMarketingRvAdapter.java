/*
 * Binds a list of untyped maps to item_more_marketing rows, each with an image resource and three
 * texts read by key and cast. Taps are reported to an optional listener with the row's position at
 * tap time. The list is kept by reference, so callers edit it and then notify the adapter.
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
 * The marketing items: each map holds "photo", "name", "ntroduce" and "userNumber".
 */
public class MoreMarketingRvAdapter extends RecyclerView.Adapter<MoreMarketingRvAdapter.ViewHolder> {
    /**
     * Not copied, so edits made by the caller show after a notify call.
     */
    private final ArrayList<HashMap> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public MoreMarketingRvAdapter(ArrayList<HashMap> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_marketing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap item = data.get(position);
        // "photo" must hold an Integer resource id. A missing key fails the unboxing, and a value
        // of another type fails the cast; the three text keys are cast to String in the same way.
        holder.photo.setImageResource((Integer) item.get("photo"));
        holder.name.setText((String) item.get("name"));
        holder.ntroduce.setText((String) item.get("ntroduce"));
        holder.userNumber.setText((String) item.get("userNumber"));
        holder.itemView.setOnClickListener(v -> {
            // Uses the position at tap time, which is NO_POSITION (-1) while the row is being
            // removed or laid out again.
            if (onItemClickListener != null) onItemClickListener.onClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The four views are looked up once per inflated row, then reused on every bind of that row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView name;
        final TextView ntroduce;
        final TextView userNumber;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_photo);
            name = itemView.findViewById(R.id.tv_name);
            ntroduce = itemView.findViewById(R.id.tv_ntroduce);
            userNumber = itemView.findViewById(R.id.tv_user_number);
        }
    }
}
