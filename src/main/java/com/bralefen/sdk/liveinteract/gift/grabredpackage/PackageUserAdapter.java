/*
 * Backs a red packet's row list with a list the caller owns. getView fills one recycled row layout
 * for every position and picks what to show from each item's type. Type 1 rows show avatar,
 * nickname and amount. Type 3 rows show only the text set by setDescription. Any other type leaves
 * the row blank.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.live.R;

import java.util.List;

/**
 * The receiver list of a red packet: the header row shows the packet's description, each
 * receiver row the user and the amount got, the footer row nothing.
 */
public class PackageUserAdapter extends BaseAdapter {
    /**
     * getCount and getItem read this list directly, so whoever changes it must call
     * notifyDataSetChanged afterwards.
     */
    private final List<PackageItem> items;
    private final Context context;
    private String description = "";

    public PackageUserAdapter(List<PackageItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setDescription(String description) {
        this.description = description;
        // Redraws the visible rows so a type 3 row picks up the new text.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PackageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.hj_ui_live_interact_package_user_item, parent, false);
        PackageItem item = getItem(position);
        TextView name = (TextView) v.findViewById(R.id.package_user_name);
        TextView amount = (TextView) v.findViewById(R.id.package_user_amount);
        ImageView avatar = (ImageView) v.findViewById(R.id.package_user_avatar);
        // Every field is set for every type because convertView may come from a row of another
        // type; skipping one would leave a stale avatar or stale text.
        avatar.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
        amount.setText(item.type == 1 ? String.valueOf(item.user.amount) : "");
        name.setText(item.type == 1 ? item.user.nickname : item.type == 3 ? description : "");
        if (item.type == 1) {
            // Only type 1 loads an image; a recycled row of another type just hides its avatar.
            ImageHelper.displayImage(item.user.avatar, avatar, BitmapUtils.getHeaderImageOptions());
        }
        return v;
    }
}
