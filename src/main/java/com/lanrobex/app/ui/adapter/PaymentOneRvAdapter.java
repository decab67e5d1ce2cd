/*
 * Shows each PaymentConfigBean's name in a cell. Taps go to an optional listener with the current
 * position and the bean bound to that cell. Only type 1 lets a bean's selected flag of 1 colour
 * its cell; with type 0 every cell is white. The adapter never changes a selection itself, so the
 * listener updates the beans and notifies.
 */
package com.lanrobex.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrobex.app.net.http.response.PaymentConfigBean;
import com.nake.shell.R;

import java.util.List;

/**
 * The payment methods as a grid of names; type 0 pays by the tapped method, type 1 (combined
 * payment) marks the selected ones. A blank cell (no code) shows nothing.
 */
public class PaymentOneRvAdapter extends RecyclerView.Adapter<PaymentOneRvAdapter.Holder> {
    private final Context context;
    private final int type;
    private final List<PaymentConfigBean> list;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, PaymentConfigBean paymentBean);
    }

    public PaymentOneRvAdapter(Context context, int type, List<PaymentConfigBean> list) {
        this.context = context;
        this.type = type;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_payment_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PaymentConfigBean bean = list.get(position);
        // For example, type 1 with selected 1 gives the primary background and white text, while
        // type 0 with selected 1 still gives white with black text.
        boolean selected = type == 1 && bean.selected == 1;
        holder.name.setText(bean.getName());
        // Background and text colour are both set on every bind, so a recycled cell does not keep
        // an earlier highlight.
        holder.name.setBackgroundColor(selected ? context.getResources().getColor(R.color.colorPrimary) : Color.WHITE);
        holder.name.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.text_black));
        holder.itemView.setOnClickListener(v -> {
            // The bean is captured at bind time, but the position is read at tap time. If the list
            // changes without a rebind, the two can point at different entries.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), bean);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_payname);
        }
    }
}
