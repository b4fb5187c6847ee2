/*
 * Lists a product's colour options, each row with a colour name and an image loaded by Picasso,
 * and marks one row as chosen. Tapping a row stores its position in selectedPosition and calls
 * notifyDataSetChanged. When that row is rebound it shows its tick and writes its colour name to
 * the static Product_detail.selectedColor, while every other row hides its tick. No row is chosen
 * until the first tap.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Product_detail;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorViewHolder>  {



    private final Context context;
    /**
     * This field is static but is assigned through the constructor, so it holds the product of
     * whichever adapter was constructed last. Each instance reads its own product from detail.
     */
    public static GetProductDetailRes product;
    /**
     * Every row and the item count read the colour list through this chain, so
     * getMobileApplication(), getProductDetails() and getColor() must all return non-null values.
     */
    private final GetProductDetailRes detail;
    /**
     * -1 matches no position, so every row starts with its tick hidden.
     */
    int selectedPosition = -1;
    SharedPreferences preferences;
    LoadingDialog loadingDialog;


    public ColorSwatchAdapter(Context context, GetProductDetailRes product) {
        this.context = context;
        this.product=product;
        this.detail = product;
    }

    @Override
    public int getItemCount() {
        return detail.getMobileApplication().getProductDetails().getColor().size();
    }


    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        holder.colorName.setText(detail.getMobileApplication().getProductDetails().getColor().get(position).getColorName());
        // Both Picasso callbacks are empty, so neither success nor failure triggers any further
        // action.
        Picasso.get().load(detail.getMobileApplication().getProductDetails().getColor().get(position).getImageLink())
                .into(holder.image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }


                    @Override
                    public void onError(Exception e) {

                    }
                });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound. Rebinding every row
                // moves the tick to the new choice and clears it from the old one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        if (selectedPosition == position) {
            // The chosen colour reaches Product_detail only during a rebind, and it is taken from
            // the row's displayed name, not read from the record.
            Product_detail.selectedColor=holder.colorName.getText().toString();
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_custom, parent, false);
        loadingDialog = new LoadingDialog( parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);

        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup) view);
        return new ColorViewHolder(view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image,selectIcon;
        private final TextView colorName;
private final RelativeLayout container;
        ColorViewHolder(View itemView) {
            super(itemView);
            image =  itemView.findViewById(R.id.img);
            selectIcon=itemView.findViewById(R.id.select);
            colorName=itemView.findViewById(R.id.cname);
            container=itemView.findViewById(R.id.ll);

        }
    }
}
