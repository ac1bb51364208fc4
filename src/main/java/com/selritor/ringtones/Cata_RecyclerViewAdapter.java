/*
 * Adapts a list of DataAdapter items to grid cells whose root view is itself the TextView. Each
 * cell is bound from the item at its position and gets a click listener that starts the category
 * screen through the stored context.
 */
package com.selritor.ringtones;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The category grid. A cell shows the name with spaces for underscores, and a tap opens
 * CategoryActivity with the name as received.
 */
public class Cata_RecyclerViewAdapter extends RecyclerView.Adapter<Cata_RecyclerViewAdapter.ViewHolder> {
    List<DataAdapter> dataAdapters;
    Context context;

    public Cata_RecyclerViewAdapter(List<DataAdapter> dataAdapters, Context context) {
        this.dataAdapters = dataAdapters;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false because RecyclerView attaches the cell
        // itself, and item_cata's root must be a TextView because the holder casts it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cata, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final String name = dataAdapters.get(position).getname();
        viewHolder.txt_name.setText(name.replace("_", " "));
        // A new listener is set on every bind, so a recycled cell opens the category it now shows.
        // For example, Love_Songs is displayed as Love Songs but is sent unchanged under the
        // "cata" extra.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra("cata", name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataAdapters.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView;
        }
    }
}
