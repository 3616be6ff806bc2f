/*
 * Feeds MyLab's divination list to a RecyclerView: creating a holder inflates item_divination and
 * sets the font, binding fills icon and name, and a click builds an ACTION_VIEW intent from the
 * entry's URL. The list is never copied; item count, binding and clicks each read
 * MyLab.get(context).getDivinations() afresh, so they agree as long as that list is unchanged.
 */
package com.fensalix.bookoffate.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.bookoffate.MyLab;
import com.fensalix.bookoffate.Objects.Divination;
import com.fensalix.bookoffate.R;
import com.fensalix.bookoffate.TypeFaces;

/**
 * Lists MyLab's divinations with icon and name. A tap opens the divination's link.
 */
public class DivinationAdapter extends RecyclerView.Adapter<DivinationAdapter.ViewHolder> {
    /**
     * Used for MyLab lookups, the font and starting the link intent, so it must be able to start
     * activities.
     */
    private final Context context;

    public DivinationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divination, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Divination divination = MyLab.get(context).getDivinations().get(position);
        holder.icon.setImageResource(divination.getIcon());
        holder.name.setText(divination.getName());
    }

    @Override
    public int getItemCount() {
        return MyLab.get(context).getDivinations().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.divinationIcon);
            name = view.findViewById(R.id.divinationName);
            // Set once per holder here, not in onBindViewHolder, since holders are reused across
            // positions.
            name.setTypeface(TypeFaces.get(context, 1));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because a recycled holder may show a
                    // different entry than when it was created.
                    String url = MyLab.get(context).getDivinations().get(getAdapterPosition()).getUrl();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
    }
}
