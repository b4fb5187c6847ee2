/*
 * Supplies ViewPager pages for a list of banner maps. Each page is inflated from banner_pager_item
 * and its image is loaded by Picasso from the map's "imgUrl" value. The page view itself is the
 * key object, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dashboard's banner carousel: one page per banner, its picture loaded from "imgUrl".
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> banners;

    public BannerPagerAdapter(Context context, ArrayList<HashMap<String, String>> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.banner_pager_item, container, false);
        ImageView image = page.findViewById(R.id.banner_image);
        String url = banners.get(position).get("imgUrl");
        // A missing or empty URL leaves the image with nothing loaded, not even the placeholder,
        // because the placeholder is set only inside the Picasso call.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).placeholder(R.drawable.banner_placeholder).into(image);
        }
        // The page is attached before it is returned as the key object; destroyItem casts that
        // same object back to a View to remove it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
