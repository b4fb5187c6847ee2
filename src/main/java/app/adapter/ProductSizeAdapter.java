/*
 * Lists the sizes of one product detail as a single-choice RecyclerView. Each bind sets the size
 * text and a click listener. A click stores the row's position in selectedPosition and calls
 * notifyDataSetChanged, so every row rebinds and only the row at selectedPosition gets the red
 * background. Binding that row is also what copies its text into the static
 * Product_detail.selectedSize.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Product_detail;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.R;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class ProductSizeAdapter extends RecyclerView.Adapter<ProductSizeAdapter.SizeViewHolder>

{
    /**
     * -1 matches no position, so every row starts white and this adapter writes no selectedSize
     * until the first click.
     */
    int selectedPosition = -1;
    LoadingDialog loadingDialog;
    /**
     * The detail this adapter lists sizes from; each instance keeps its own.
     */
    public GetProductDetailRes productDetail;
    SharedPreferences preferences;

    private final Context context;

    public ProductSizeAdapter(Context context, GetProductDetailRes productDetail) {
        this.context = context;
        this.productDetail=productDetail;
    }

    @Override
    public int getItemCount() {
        // The rows come from the size list inside the product detail, which is read again on each
        // call.
        return productDetail.getMobileApplication().getProductDetails().getSize().size();
    }

    @Override
    public void onBindViewHolder(SizeViewHolder holder, final int position) {

        holder.sizeText.setText(productDetail.getMobileApplication().getProductDetails().getSize().get(position));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured when the row was last bound; each rebind replaces
                // the listener with the current position.
                selectedPosition =position;
                notifyDataSetChanged(); // refresh data set.....

            }
        });


        if (selectedPosition == position) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.shadowred_noradius));
            // Written during bind rather than in the click, so it changes only when the selected
            // row is bound after notifyDataSetChanged.
            Product_detail.selectedSize=holder.sizeText.getText().toString();
            }else {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.shadowwhite_noradius));

        }
    }


    @Override
    public SizeViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View listItem= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.size_custom, viewGroup, false);
        loadingDialog = new LoadingDialog(viewGroup.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // The cast requires the inflated layout's root to be a ViewGroup, which
        // FontUtils.applyFont receives.
        ViewGroup vg = (ViewGroup) listItem;
        FontUtils.applyFont(vg);
        return new SizeViewHolder(listItem);
    }
    public class SizeViewHolder extends RecyclerView.ViewHolder {

        private final TextView sizeText;
        private final RelativeLayout container;

        SizeViewHolder(View view) {
            super(view);
            sizeText = view.findViewById(R.id.size);
            container = view.findViewById(R.id.ll);
        }

    }




}
