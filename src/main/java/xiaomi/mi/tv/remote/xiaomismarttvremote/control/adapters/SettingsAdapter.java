/*
 * Builds a fixed six-row settings list. Row 0 is a premium row inflated from
 * settings_item_premium, and rows 1 to 5 are plain rows that take a title from the titles array
 * and an icon chosen by position. getItemViewType decides each row's kind from its position,
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder fills the row or
 * hides it. The premium row collapses whenever AdsManager reports that ads are loaded.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;
import xiaomi.mi.tv.remote.xiaomismarttvremote.control.utils.AdsManager;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_PREMIUM = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private Activity activity;
    private String[] titles;

    public SettingsAdapter(final Activity activity, String[] titles) {
        this.activity = activity;
        this.titles = titles;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the two types returned by getItemViewType reach this method; any other value falls
        // through to null.
        if (viewType == VIEW_TYPE_PREMIUM)
            return new PremiumItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item_premium, parent, false));
        else if (viewType == VIEW_TYPE_ITEM)
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_item, parent, false));
        else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_PREMIUM:
                // Once ads are loaded, the premium row is made GONE and given zero-size layout
                // params, so the list leaves no gap for it; otherwise the row stays as inflated.
                if(AdsManager.getInstance().adsLoaded){

                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0)); // Set width and height to 0
                }
                break;

            case VIEW_TYPE_ITEM:
                // Position 0 always has the premium type, so this branch only sees positions 1 to
                // 5; positions 4 and 5 both get the share icon, and each title comes from titles
                // at the same index.
                if (position == 0) {

                } else if (position == 1) {
                    ((ItemViewHolder) holder).image.setImageResource(R.drawable.settings_i_connect);
                } else if (position == 2) {
                    ((ItemViewHolder) holder).image.setImageResource(R.drawable.settings_i_restore);
                } else if (position == 3) {
                    ((ItemViewHolder) holder).image.setImageResource(R.drawable.settings_i_contact);
                } else if (position == 4) {
                    ((ItemViewHolder) holder).image.setImageResource(R.drawable.settings_i_share);
                } else if (position == 5) {
                    ((ItemViewHolder) holder).image.setImageResource(R.drawable.settings_i_share);
                }
                ((ItemViewHolder) holder).title.setText(titles[position]);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six whatever the length of titles, so titles needs at least six
        // entries for index 5 to exist.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the premium row; every other position is a plain item.
        if (position == 0)
            return VIEW_TYPE_PREMIUM;
        else
            return VIEW_TYPE_ITEM;
    }


    /**
     * Holds the premium row's views; onBindViewHolder only changes the row's visibility and size
     * and never reads these fields.
     */
    public static class PremiumItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title ;
        private ImageView image ;

        public PremiumItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(R.id.image);
        }
    }
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
