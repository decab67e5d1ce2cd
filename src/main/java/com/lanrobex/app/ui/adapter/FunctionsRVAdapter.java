/*
 * Binds function tags, stored as numeric strings, to grid tiles; AllFunctionsActivity.showIcon
 * draws each tile's icon and title for the given iconType. A tap reads the tile's current
 * position. Outside edit mode it passes the parsed tag, the context cast to an Activity and the
 * set fragment to AllFunctionsActivity.iconClicked. In edit mode it runs the onEditClick hook,
 * rebinds the tile, then notifies the listener. Subclasses change the edit mark through markOf and
 * the edit step through onEditClick.
 */
package com.lanrobex.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrobex.app.ui.activity.AllFunctionsActivity;
import com.nake.shell.R;

import java.util.List;

/**
 * A grid of function tiles (tags as text). Outside edit mode a tap opens the tile's screen; in
 * edit mode it is reported to the listener.
 */
public class FunctionsRVAdapter extends RecyclerView.Adapter<FunctionsRVAdapter.ViewHolder> {
    public interface OnIvSelectedClickListener {
        void onIvSelectedClick(int position);
    }

    protected final Context context;
    /**
     * Each entry must parse as an int, because both the bind and the click handler call
     * Integer.parseInt on it.
     */
    protected final List<String> tags;
    private final int iconType;
    /**
     * Read at bind and tap time. setStatus changes it without rebinding, so callers notify the
     * adapter before marks show or hide.
     */
    protected boolean isEdit = false;
    /** The tab the grid is on, which then receives the results of the screens it opens. */
    private Fragment fragment;
    private OnIvSelectedClickListener onIvSelectedClickListener;

    public FunctionsRVAdapter(Context context, List<String> tags, int iconType) {
        this.context = context;
        this.tags = tags;
        this.iconType = iconType;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setStatus(boolean edit) {
        isEdit = edit;
    }

    public void setOnIvSelectedClickListener(OnIvSelectedClickListener listener) {
        onIvSelectedClickListener = listener;
    }

    /** The mark shown on a tile in edit mode. */
    protected int markOf(int position) {
        return R.drawable.ic_tile_move;
    }

    /** Before the listener hears of an edit-mode tap. */
    protected void onEditClick(int position) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A tag that is not numeric throws NumberFormatException here.
        int tag = Integer.parseInt(tags.get(position));
        AllFunctionsActivity.showIcon(holder.title, holder.icon, tag, iconType);
        holder.selected.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The mark image is set even while hidden, so a tile already shows the right mark when
        // edit mode turns on.
        holder.selected.setImageResource(markOf(position));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (!isEdit) {
                // The context must be an Activity or this cast fails. If setFragment was never
                // called, fragment is passed as null.
                AllFunctionsActivity.iconClicked((Activity) context, fragment, Integer.parseInt(tags.get(pos)));
            } else {
                // The hook runs before notifyItemChanged, so any state a subclass changes in it is
                // already reflected when the tile rebinds through markOf. The listener hears of
                // the tap last.
                onEditClick(pos);
                notifyItemChanged(pos);
                if (onIvSelectedClickListener != null) onIvSelectedClickListener.onIvSelectedClick(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final ImageView selected;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            selected = itemView.findViewById(R.id.iv_selected);
            title = itemView.findViewById(R.id.tv_name);
        }
    }
}
