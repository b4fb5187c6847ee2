/*
 * Supplies the pages of an ad carousel from a list of string maps. instantiateItem builds each
 * page from the map at its position and adds the page to the container. It returns that same view
 * as the page key, which isViewFromObject and destroyItem rely on.
 */
package app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dashboard's ad carousel: each page shows an ad's picture ("imgUrl"), "title" and "desc"; a tap
 * opens its "webUrl".
 */
public class AdPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> ads;

    public AdPagerAdapter(Context context, ArrayList<HashMap<String, String>> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HashMap<String, String> ad = ads.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.ad_pager_item, container, false);
        ImageView image = page.findViewById(R.id.ad_image);
        TextView title = page.findViewById(R.id.ad_title);
        TextView desc = page.findViewById(R.id.ad_desc);
        title.setText(ad.get("title"));
        desc.setText(ad.get("desc"));
        String imgUrl = ad.get("imgUrl");
        // Without an image URL nothing is loaded, and the image view keeps its layout default.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Picasso.get().load(imgUrl).placeholder(R.drawable.banner_placeholder).into(image);
        }
        final String webUrl = ad.get("webUrl");
        page.setOnClickListener(v -> {
            if (webUrl == null || webUrl.trim().isEmpty()) {
                return;
            }
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl.trim()));
            try {
                // Started from the clicked view's context.
                v.getContext().startActivity(open);
            } catch (ActivityNotFoundException e) {
                // no browser on the device
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned as the key.
        container.removeView((View) object);
    }
}
