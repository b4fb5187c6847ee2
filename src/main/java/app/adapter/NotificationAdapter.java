/*
 * Shows notification records in notification_custom rows, each with its title, description and
 * added date read by position from the list given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.R;

import java.util.List;

/**
 * Lists notifications: title, description and the date each was added.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Context context;
    List<getnotificationres_dto.Record> records;

    public NotificationAdapter(Context context, List<getnotificationres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_custom, viewGroup, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind overwrites all three texts, so a recycled row never shows stale values.
        holder.titleText.setText(records.get(position).getTitle());
        holder.descriptionText.setText(records.get(position).getDescription());
        holder.dateText.setText(records.get(position).getAddDate());
    }

    @Override
    public int getItemCount() {
        // The count follows the list, so an empty list shows no rows.
        return records.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, descriptionText, dateText;

        public ViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.title);
            descriptionText = v.findViewById(R.id.description);
            dateText = v.findViewById(R.id.date);
        }
    }
}
