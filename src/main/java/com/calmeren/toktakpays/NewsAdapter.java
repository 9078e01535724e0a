/*
 * Binds a list of NewsItem objects to rows of the simple_live_news layout, loading each row's
 * image with Picasso and filling four text views. Tapping a row's title saves that row's position
 * through QuizPrefs.setPostNo and then starts News_description. That screen therefore receives
 * only an index, so its own list must be in the same order as this one.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * The caller's list is kept by reference, so the rows follow that list's contents and order.
     */
    private List<NewsItem> items;

    public NewsAdapter(List<NewsItem> items, Context context) {
        this.items = items;
    }



    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {

        final NewsItem item = items.get(position);

        // Picasso loads the image asynchronously, and a new request for a recycled image view
        // replaces any request still pending for it.
        Picasso.get().load(item.getImageUrl()).into(holder.imageView);
        holder.titleText.setText(item.getTitle());
        holder.descriptionText.setText(item.getDescription());
        holder.authorText.setText(item.getAuthor());
        holder.dateText.setText(item.getDate());

        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = view.getContext();
                QuizPrefs prefs = new QuizPrefs(context);
                // The value stored is the position this holder had when it was bound. For example,
                // tapping the title on the third row saves 2.
                prefs.setPostNo(position);

                context.startActivity(new Intent(context, News_description.class));

            }
        });

    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_live_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleid);
            descriptionText = itemView.findViewById(R.id.description);
            authorText = itemView.findViewById(R.id.authorid);
            dateText = itemView.findViewById(R.id.dateid);
            imageView = itemView.findViewById(R.id.urlimageid);

        }

        TextView titleText , descriptionText , authorText,dateText;
        ImageView imageView;
    }
}
