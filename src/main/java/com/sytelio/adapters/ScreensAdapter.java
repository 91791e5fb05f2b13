/*
 * Lists plain strings as numbered rows from item_screen and reports taps by position. Each bind
 * writes the 1-based number and the string, then sets a click listener on the row that passes the
 * bound position to the listener given at construction.
 */
package com.sytelio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytelio.R;
import com.sytelio.listners.OnRcViewItemClickListener;

import java.util.ArrayList;

public class ScreensAdapter extends RecyclerView.Adapter<ScreensAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> screensList;
    private OnRcViewItemClickListener onRcViewItemClickListener;

    public ScreensAdapter(Context context, ArrayList<String> screensList, OnRcViewItemClickListener onRcViewItemClickListener) {
        this.context = context;
        this.screensList = screensList;
        this.onRcViewItemClickListener = onRcViewItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The addition runs before the string concatenation, so position 0 shows "1" and position
        // 4 shows "5", not "01" or "41".
        holder.countTv.setText(position + 1 + "");
        holder.nameTv.setText(screensList.get(position));

        // A new listener replaces the previous one on every bind, so a recycled row reports its
        // current position.
        holder.rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, so the listener receives the
                // index this row was last bound with.
                onRcViewItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return screensList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.countTv)
        TextView countTv;
        @BindView(R.id.rootRel)
        RelativeLayout rootRel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
