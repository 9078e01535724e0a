/*
 * Shows each QuizQuestion as one row of the simple_layout3 layout. The question, four options and
 * correct answer fill six text views. The adapter only displays rows: nothing here checks answers
 * or reacts to taps.
 */
package com.calmeren.toktakpays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizViewHolder> {

    private List<QuizQuestion> items;

    public QuizAdapter(List<QuizQuestion> items, Context context) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(QuizViewHolder holder, int position) {

        QuizQuestion item = items.get(position);
        // Number and question are joined with no separator, so number "1." and question "Capital?"
        // show as "1.Capital?". Any spacing must already be part of the number string.
        holder.questionText.setText(item.getNumber()+item.getQuestion());
        holder.optionAText.setText(item.getOptionA());
        holder.optionBText.setText(item.getOptionB());
        holder.optionCText.setText(item.getOptionC());
        holder.optionDText.setText(item.getOptionD());
        // The correct answer is bound as plain text in every row, alongside the options.
        holder.correctAnswerText.setText(item.getCorrectAnswer());


    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout3, parent, false);
        return new QuizViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class QuizViewHolder extends RecyclerView.ViewHolder {

        public QuizViewHolder(View itemView) {
            super(itemView);

            questionText = itemView.findViewById(R.id.questiontx);
            optionAText = itemView.findViewById(R.id.oftiontva);
            optionBText = itemView.findViewById(R.id.oftiontvb);
            optionCText = itemView.findViewById(R.id.oftiontvc);
            optionDText = itemView.findViewById(R.id.oftiontvd);
            correctAnswerText = itemView.findViewById(R.id.currectanswertv);

        }

        /**
         * These fields are declared after the constructor but assigned inside it, which Java
         * allows.
         */
        TextView questionText , optionAText , optionBText,optionCText,optionDText,correctAnswerText;
    }
}
