/*
 * Shows a list of DeviceModel entries in a RecyclerView, one settings_item row per device that
 * shows only the device's name. The adapter stores the list reference it was given. getItemCount
 * reads that list's size and onBindViewHolder reads the entry at the bound position, so the list
 * must not shrink without the adapter being notified.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import com.xiaomi.tv.screen.mirroring.model.DeviceModel;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.DevicesViewHolder> {
    private final Activity activity;
    private ArrayList<DeviceModel> devices;

    public SearchAdapter(final Activity activity, final ArrayList<DeviceModel> devices) {
        this.activity = activity;
        this.devices = devices;
    }


    @NonNull
    @Override
    public DevicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DevicesViewHolder holder, final int position) {
         // The holder is reused across positions, so the text is set on every bind; position
         // always lies between 0 and the list size minus one.
         holder.tv_name.setText(devices.get(position).name);
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    public static class DevicesViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;

        public  DevicesViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per holder, so binding does not search the row's
            // view tree again.
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
