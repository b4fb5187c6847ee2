/*
 * Fills a list of devices, with each row showing a DeviceItem's name and icon resource. getView
 * reuses the row passed in as convertView and reads its holder from the view tag. It inflates a
 * new row with a fresh holder only when no row is passed in.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.supermulti.R;

import app.utils.DeviceItem;

import java.util.List;

public class DeviceListAdapter extends ArrayAdapter<DeviceItem> {
    Context context;

    public DeviceListAdapter(Context context, int resourceId,
                             List<DeviceItem> items) {
        super(context, resourceId, items);
        this.context=context;
    }

    /*private view holder class*/
    private class DeviceViewHolder {
        TextView name;
        ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        DeviceItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflating with no parent means the layout_ attributes on the row's root element are
            // ignored.
            convertView = mInflater.inflate(R.layout.device_list, null);
            holder = new DeviceViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.device_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.device_img);
            // Storing the holder as the tag lets later calls skip the findViewById lookups for a
            // reused row.
            convertView.setTag(holder);
        } else
            holder = (DeviceViewHolder) convertView.getTag();

        holder.name.setText(rowItem.getName());
        holder.icon.setImageResource(rowItem.getIcon());

        return convertView;
    }
}
