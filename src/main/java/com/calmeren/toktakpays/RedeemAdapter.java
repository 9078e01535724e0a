/*
 * Fills rows of the simple_layout_redeem layout from RedeemItem objects. Each row's coin and name
 * go into text views, and its image URL is loaded by Picasso into a circular image view. Rows
 * appear in the list's order and are not filtered or sorted.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.RedeemViewHolder> {

    private List<RedeemItem> items;

    public RedeemAdapter(List<RedeemItem> items, Context context) {
        this.items = items;
    }



    @Override
    public void onBindViewHolder(RedeemViewHolder holder, int position) {

        RedeemItem item = items.get(position);
        holder.coinText.setText(item.getCoin());
        holder.nameText.setText(item.getName());
        // Picasso loads asynchronously and cancels any earlier pending request for the same image
        // view. A fast scroll therefore does not leave a previous row's picture in a recycled
        // holder.
        Picasso.get().load(item.getImageUrl()).into(holder.profileImage);


    }

    @Override
    public RedeemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout_redeem, parent, false);
        return new RedeemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RedeemViewHolder extends RecyclerView.ViewHolder {

        public RedeemViewHolder(View itemView) {
            super(itemView);

            coinText = itemView.findViewById(R.id.coinid);
            nameText = itemView.findViewById(R.id.nameid);
            // The profile_image view in the layout must be a CircleImageView, because the lookup
            // result is assigned to that type.
            profileImage = itemView.findViewById(R.id.profile_image);


        }

        TextView coinText , nameText;
        CircleImageView profileImage;
    }
}
