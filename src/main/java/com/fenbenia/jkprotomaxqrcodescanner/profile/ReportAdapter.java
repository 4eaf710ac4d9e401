/*
 * Shows a list of UserData in report_item_layout rows, putting each item's name in the date view
 * and its organization in the count view. The list is kept by reference, so changes made by its
 * owner appear once the adapter is notified or rebound.
 */
package com.fenbenia.jkprotomaxqrcodescanner.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbenia.jkprotomaxqrcodescanner.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {


    public ReportAdapter(List<UserData> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.report_item_layout, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The position indexes straight into the shared list; ProfileActivity stores the date
        // label as name and the day count as organization.
        UserData monthlyData = items.get(i);
        viewHolder.count.setText(monthlyData.getOrg());
        viewHolder.date.setText(monthlyData.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView date, count;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.report_item_date);
            count = itemView.findViewById(R.id.report_item_count);


        }
    }
    /**
     * The owner's list itself is stored, not a copy, so getItemCount follows its current size.
     */
    public final List<UserData> items;
}
