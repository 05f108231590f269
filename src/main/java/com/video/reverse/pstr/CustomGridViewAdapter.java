/*
 * Adapts a list of RecordName items into grid cells, each showing the app name and a logo that
 * Picasso loads from LOGO_URL_WEB followed by the item's logo string. Cells are recycled, with a
 * RecordHolder tag caching each cell's two views.
 */
package com.video.reverse.pstr;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {
    /**
     * This static prefix is shared by every adapter; while it is empty, the logo string alone is
     * the path.
     */
    public   static String LOGO_URL_WEB="";

    ArrayList<RecordName> data = new ArrayList<RecordName>();
    Context context;
    int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<RecordName> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        RecordHolder holder = null;
        Log.d("appname:", "Enter");
        RecordName item = data.get(position);
        // Only freshly inflated rows start the R.anim.anim_alpha animation; recycled rows do not
        // start it again.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.item_text);
            holder.imageItem = (ImageView) row.findViewById(R.id.item_image);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha);
            holder.imageItem.startAnimation(animation);
        } else {
            // This relies on setTag, called further down on an earlier pass, having stored the
            // holder on this row.
            holder = (RecordHolder) row.getTag();
        }

        holder.txtTitle.setText(item.getAppName());


        // For example, prefix "P/" and logo "x.png" give "P/x.png".
        String img_full_path = LOGO_URL_WEB + item.getLogo().toString();

        Picasso.with(context).load(img_full_path).into(holder.imageItem);

        row.setTag(holder);

        return row;

    }

    @Override
    public int getCount() {
        // The count comes from this class's own data field, which is the same list passed to
        // super.
        return data.size();
    }

    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }

}
