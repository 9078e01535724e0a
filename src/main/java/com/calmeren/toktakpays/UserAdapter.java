/*
 * Lists UserInfo entries in rows of the simple_layout2 layout, with one text view each for id,
 * name, email and coin count. All four values are strings, so they go into setText unformatted.
 * Rows appear in the list's order.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    private List<UserInfo> items;

    public UserAdapter(List<UserInfo> items, Context context) {
        this.items = items;
    }



    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        UserInfo item = items.get(position);
        holder.idText.setText(item.getId());
        holder.nameText.setText(item.getName());
        holder.emailText.setText(item.getEmail());
        // Coin is held as a string, so setText shows it as given. Passing an int to setText would
        // instead be read as a resource id.
        holder.coinText.setText(item.getCoin());

    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout2, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public UserViewHolder(View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.idtextviewid);
            nameText = itemView.findViewById(R.id.nametextviewid);
            emailText = itemView.findViewById(R.id.emailtextviewid);
            coinText = itemView.findViewById(R.id.cointextid);

        }

        TextView idText , nameText , emailText, coinText;
    }
}
