/*
 * Renders a vertical list of categories, each row showing the category name above a horizontally
 * scrolling strip of subcategory tiles that are built in code rather than inflated.
 * onCreateViewHolder inflates the row and applies a font, and onBindViewHolder sets the heading
 * and hands the subcategory list to addSubCategoryViews, which clears the strip and adds one
 * image-and-caption tile per subcategory. Images load asynchronously through Picasso, and tapping
 * a tile opens Product_list with that subcategory's name and id as extras. Row data comes from a
 * static response that the constructor overwrites, so every instance of the adapter shares it.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Product_list;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Used for resource lookups, building tile views and starting activities; it is the context
     * given to the constructor, not the parent view's context.
     */
    private final Context context;
    /**
     * Read by getItemCount and onBindViewHolder; a null response, mobile application or category
     * list makes those calls throw NullPointerException.
     */
    public static productlist_res response;
    /**
     * Reassigned on every onCreateViewHolder call, so it holds what the latest call obtained from
     * the private "Mypreference" file.
     */
    SharedPreferences preferences;
    /**
     * A new dialog replaces this one each time a holder is created.
     */
    LoadingDialog loadingDialog;

    public CategoryAdapter(Context context, productlist_res response) {
        this.context = context;
        CategoryAdapter.response = response;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; passing the parent
        // still lets the root's layout params be resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_cstom_vertical, parent, false);
        loadingDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The typeface has to be set before applyFont, so that the freshly inflated item picks
        // it up.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The cast requires the layout's root to be a ViewGroup; any other root type throws
        // ClassCastException.
        FontUtils.applyFont((ViewGroup) itemView);
        return new CategoryViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // One row per category, e.g. a list of 3 categories gives rows at positions 0, 1 and 2.
        return response.getMobileApplication().getCategoryList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull app.adapter.CategoryAdapter.CategoryViewHolder holder, int position) {
        holder.headingText.setText(response.getMobileApplication().getCategoryList().get(position).getCategoryName());
        // The strip is rebuilt on every bind, because a recycled holder still carries the tiles of
        // the category it showed before.
        addSubCategoryViews(holder.container, response.getMobileApplication().getCategoryList().get(
                position).getSubCategoryList(), position);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        // Declare your views here
        public LinearLayout container;
        private final TextView headingText;
        private final HorizontalScrollView scrollView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            headingText = itemView.findViewById(R.id.heading);
            container =(LinearLayout) itemView.findViewById(R.id.container);
            scrollView= (HorizontalScrollView) itemView.findViewById(R.id.hsv);
            // Runs once when the holder is constructed; binding a recycled holder to another
            // category does not repeat it.
            scrollView.fullScroll(View.FOCUS_LEFT);

        }
    }

    /**
     * Adds one tile per subcategory to the container: a vertical layout holding a padded image box
     * with a caption below it. An empty list adds nothing. The tiles of the row's previous binding
     * are removed first.
     */
    private void addSubCategoryViews(LinearLayout container, List<productlist_res.SubCategory> subCategoryList, int position) {
            container.removeAllViews();
            for (int i = 0; i < subCategoryList.size(); i++) {
                String name = subCategoryList.get(i).getSubCategoryName();
                String id = subCategoryList.get(i).getSubCategoryId();

                // Define sizes using context
                final LinearLayout itemLayout = new LinearLayout(context);
                // These lookups run again for every tile and yield the same values each time.
                final int margin = context.getResources().getDimensionPixelSize(R.dimen._4sdp);
                final int textMargin = context.getResources().getDimensionPixelSize(R.dimen._5sdp);
                final int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen._7sdp);
                // TextView.setTextSize(float) reads its argument as sp, so this pixel count is
                // scaled again by density and font scale when applied.
                int textSize = context.getResources().getDimensionPixelSize(R.dimen._4sdp);
                // Create LinearLayout for each item

                itemLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin, 0, margin, 0); // Set margins
                itemLayout.setLayoutParams(layoutParams);
                // The click listener reads the subcategory id back from this tag.
                itemLayout.setTag(id);
                itemLayout.setBackground(context.getDrawable(R.drawable.shadowwhite));

                // The image box and caption are appended to this layout afterwards, in that order,
                // so the image sits above the caption.
                container.addView(itemLayout); // Add this item to the container
                // Copy of i for the anonymous listener, which can capture only effectively final
                // locals while i changes every iteration.
                final int count=i;
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the tag and the name from the list at the captured
                        // index; both were set in the same iteration, so they describe the same
                        // subcategory.
                        String subcat_id = itemLayout.getTag().toString();
                        String subcat_name = subCategoryList.get(count).getSubCategoryName();

                        // Product_list receives the values under the extra keys "subcat_name" and
                        // "subcat_id".
                        Intent intent1 = new Intent(context, Product_list.class);
                        intent1.putExtra("subcat_name", subcat_name);
                        intent1.putExtra("subcat_id", subcat_id);
                        context.startActivity(intent1);
                    }
                });
                // Create a relative layout for each item
                RelativeLayout imageContainer = new RelativeLayout(context);
                RelativeLayout.LayoutParams imageContainerParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                                , RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Padding on every side frames the image inside its box, while the tile's own
                // margins only space neighbouring tiles horizontally.
                imageContainer.setPadding(margin, margin, margin, margin);
                imageContainer.setLayoutParams(imageContainerParams);
                itemLayout.addView(imageContainer);

                // Create ImageView for each item
                ImageView imageView = new ImageView(context);

                // Width and height of the image; the caption reuses dimension1 as its width so its
                // text lines up with the image.
                int dimension1 = context.getResources().getDimensionPixelSize(R.dimen._100sdp);

                int dimension2 = context.getResources().getDimensionPixelSize(R.dimen._95sdp);

                RelativeLayout.LayoutParams imageParams =
                        new RelativeLayout.LayoutParams(dimension1, dimension2);
                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT); // Center ImageView in its parent
                imageView.setLayoutParams(imageParams);
                // FIT_XY stretches the image to exactly dimension1 by dimension2, ignoring its
                // aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Picasso loads asynchronously, so the tile appears before its image; both
                // callbacks are empty, so a failed load leaves the ImageView blank and nothing is
                // reported.
                Picasso.get().load(subCategoryList.get(i).getImageUrl())
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onError(Exception e) {
                            }
                        });
                imageContainer.addView(imageView);

                // Create TextView for each item
                TextView textView = new TextView(context);
                textView.setTextSize(textSize);
                textView.setText(name);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                LinearLayout.LayoutParams textParams =
                        new LinearLayout.LayoutParams(dimension1, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Centred text inside the fixed width, plus this gravity inside the vertical tile,
                // keeps the caption centred under the image.
                textParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
                // The top margin separates the caption from the image box and the bottom margin
                // pads the tile's lower edge.
                textParams.setMargins(0, textMargin, 0,
                        bottomMargin); // Set top and bottom margins
                textView.setLayoutParams(textParams);
                itemLayout.addView(textView); // Add TextView to the item
            }

    }
}
