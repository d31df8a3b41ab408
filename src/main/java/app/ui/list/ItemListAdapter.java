/*
 * Base RecyclerView adapter that makes each bound row clickable and forwards clicks to an optional
 * listener.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;
import logging.TagProvider;

public abstract class ItemListAdapter extends RecyclerView.Adapter {
    static final String TAG = TagProvider.getTag();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    OnItemClickListener listener;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A fresh click handler is attached on every bind, replacing any handler left on a
        // recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log(TAG, "click");
                // The listener is read when the click happens, not at bind time, so setListener
                // also takes effect for rows already on screen. With no listener set, the click is
                // only logged.
                OnItemClickListener listener = ItemListAdapter.this.listener;
                if (listener != null) {
                    listener.onItemClick(holder.k());
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
