/*
 * Shows the items of one order, each with an image, product name, paid price, quantity and
 * optional size and color lines. Every row reads from one static order response, whose result
 * array gives both the item count and each row's data. Labels are built as small HTML strings so
 * the label and the value get different colors. Every row except the first shows a divider view.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {

    LoadingDialog progressDialog;

    SharedPreferences preferences;

    private final Context context;

    public static GetOrderdetailRes orderDetails;

    public OrderDetailAdapter(Context context, GetOrderdetailRes orderDetails) {
        this.context = context;
        OrderDetailAdapter.orderDetails = orderDetails;
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.order_customlist, viewGroup, false);

        progressDialog = new LoadingDialog(viewGroup.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);

        FontUtils.setDefaultFont(viewGroup.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        // Passes the newly inflated row to FontUtils.applyFont. The cast needs the layout's root
        // view to be a ViewGroup.
        FontUtils.applyFont((ViewGroup) itemView);

        return new OrderDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderDetailViewHolder holder, final int position) {

        View view = holder.divider;
        // The else branch matters because a holder that showed position 0 can be recycled for a
        // later row and must show its divider again.
        if (position == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        holder.productName.setText(orderDetails.getMobileApplication().getResultArray().get(position).getProductName());
        holder.price.setText("₹ " + orderDetails.getMobileApplication().getResultArray().get(position).getPaidAmount());

        // Label and value sit in separate font tags so Html.fromHtml can color them differently,
        // with the value in grey.
        String qs = "<font color=#00000>Quantity: </font> <font color=#ACA8A8>" + orderDetails.getMobileApplication().getResultArray().get(position).getQuantity() + "</font>";

        holder.quantity.setText(Html.fromHtml(qs));

        // An empty size hides the line. A non-empty one makes it visible again, since a recycled
        // row may arrive with the line hidden.
        if (orderDetails.getMobileApplication().getResultArray().get(position).getSize().length() != 0){

            String ss = "<font color=#00000>Size: </font> <font color=#ACA8A8>" + orderDetails.getMobileApplication().getResultArray().get(position).getSize() + "</font>";

            holder.size.setText(Html.fromHtml(ss));
            holder.size.setVisibility(View.VISIBLE);
        }else {
            holder.size.setVisibility(View.GONE);

        }

        // Same rule as size: an empty color hides the line and a non-empty one shows it again.
        if (orderDetails.getMobileApplication().getResultArray().get(position).getColor().length() != 0){

            String cs = "<font color=#00000>Color: </font> <font color=#ACA8A8>" + orderDetails.getMobileApplication().getResultArray().get(position).getColor() + "</font>";

            holder.color.setText(Html.fromHtml(cs));
            holder.color.setVisibility(View.VISIBLE);
        }else {
            holder.color.setVisibility(View.GONE);

        }


        // Loaded without fit(). Both callbacks are empty, so neither success nor failure changes
        // anything else in the row.
        Picasso.get().load(orderDetails.getMobileApplication().getResultArray().get(position).getImages()).into(holder.image, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        TextView productName,color, price,size,quantity;
        ImageView image;
        View divider;

        OrderDetailViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.amountRangeTv);
            price = (TextView) itemView.findViewById(R.id.price);
            size = (TextView) itemView.findViewById(R.id.size);
            color = (TextView) itemView.findViewById(R.id.clr);
            image = (ImageView) itemView.findViewById(R.id.img);
            quantity = (TextView) itemView.findViewById(R.id.qty);
            divider = (View) itemView.findViewById(R.id.viewline);

        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same static response, so that response must be set before the
        // list is laid out.
        return orderDetails.getMobileApplication().getResultArray().size();
    }
}
