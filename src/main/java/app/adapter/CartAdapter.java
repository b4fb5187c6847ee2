/*
 * Shows the items of a cart response in a RecyclerView and lets the user raise, lower or remove
 * each item through a server call. Each row reads its name, price, quantity, shipping charge and
 * image from cart.getMobileApplication().getResult() at its position. A button tap shows a loading
 * dialog and calls updateCart with an action code and the item id. When the reply says "Success",
 * a new CartAdapter built from it replaces this one on Cart.cartRecycler, and Cart.totalAmountText
 * shows the new total. The auth token, user id and device id come from static fields of Cart,
 * which must be filled before any tap.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Cart;
import com.app.supermulti.Dto.Request.GetQuantityReq;
import com.app.supermulti.Dto.Response.GetCartRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    /**
     * Static, so each constructor call replaces the cart that every CartAdapter reads, including
     * the adapter already on screen.
     */
    public static GetCartRes cart;
    /**
     * Each button tap shows it. The updateCart callback dismisses it on a null body, on "Success",
     * on "Fail" and on network failure.
     */
    LoadingDialog progressDialog;
    private final Context context;

    SharedPreferences prefs ;
    LoadingDialog loadingDialog;

    public CartAdapter(Context context, GetCartRes cart) {
        this.context = context;
        this.cart = cart;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for each item in the RecyclerView
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_custom, parent, false);
        loadingDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Recreated for every new row holder, so taps in any row use the dialog from the latest
        // holder creation.
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Also reassigned for each holder, always from the adapter's own context.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        FontUtils.applyFont((ViewGroup) view);

        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        // Bind the data from the cart list
        holder.nameText.setText(cart.getMobileApplication().getResult().get(position).getProductName());
        holder.priceText.setText("₹ " + cart.getMobileApplication().getResult().get(position).getProductPrice());
        holder.qtyText.setText("Qty " + cart.getMobileApplication().getResult().get(position).getQuantity());
        holder.feeText.setText("Shipping: ₹ " + cart.getMobileApplication().getResult().get(position).getShippingCharge());

        // Load the product image using Picasso
        Picasso.get().load(cart.getMobileApplication().getResult().get(position).getImages())
                .into(holder.imageView, new com.squareup.picasso.Callback() {
                    // Both image callbacks are empty, so no code runs whether the image loads or
                    // fails.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

        // Handle the plus button click to update quantity
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Action "1" is sent for plus, "0" for minus and "2" for remove. updateCart passes
                // the code unchanged. The item id is read when the button is tapped, from the
                // static cart, at the position captured when the row was bound.
                updateCart("1", cart.getMobileApplication().getResult().get(position).getCartItemId());
            }
        });

        // Handle the minus button click to update quantity
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                updateCart("0", cart.getMobileApplication().getResult().get(position).getCartItemId());
            }
        });

        // Handle the remove button click to remove item from cart
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                updateCart("2", cart.getMobileApplication().getResult().get(position).getCartItemId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Return the number of items in the cart
        return cart.getMobileApplication().getResult().size();
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout plusButton, minusButton;
        public LinearLayout removeButton;
        private final TextView nameText, priceText, feeText, qtyText;
        private final ImageView imageView;

        CartViewHolder(View itemView) {
            super(itemView);

            // Find views by ID
            nameText = itemView.findViewById(R.id.amountRangeTv);
            priceText = itemView.findViewById(R.id.price);
            feeText = itemView.findViewById(R.id.fee);
            qtyText = itemView.findViewById(R.id.qty);
            imageView = itemView.findViewById(R.id.img);
            plusButton = itemView.findViewById(R.id.plus);
            minusButton = itemView.findViewById(R.id.minus);
            removeButton = itemView.findViewById(R.id.remove);
        }
    }

    private void updateCart(String action, String cartItemId) {
        // Prepare headers
        HashMap<String, String> headers = new HashMap<>();
        // The token, and the user and device ids below, come from static fields on Cart.
        headers.put("Authentication", Cart.authToken);

        // Create API service instance
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        // Create request body
        GetQuantityReq.MobileApplication data = new GetQuantityReq.MobileApplication(Cart.userId, cartItemId, action, Cart.deviceId);
        // The request nests user id, item id, action and device id inside a MobileApplication
        // object.
        GetQuantityReq requestBody = new GetQuantityReq(data);

        // Make the API call
        Call<GetCartRes> call = apiService.changeCartQuantity(headers, requestBody);
        // enqueue runs the call in the background. On Android, Retrofit delivers these callbacks
        // on the main thread, and the view updates below depend on that.
        call.enqueue(new Callback<GetCartRes>() {
            @Override
            public void onResponse(Call<GetCartRes> call, Response<GetCartRes> response) {
                GetCartRes Response = response.body();
                // Retrofit returns a null body for unsuccessful HTTP codes. That case gets the
                // same dismissal and fixed message as a network failure.
                if (Response == null) {
                    progressDialog.dismiss();
                    DialogUtils.showMessage(Cart.rootLayout, "Unable to update cart. Please try again.", context);
                    return;
                }

                // Handle the success response
                if (Response.getMobileApplication().getResponse().equals("Success")) {
                    // A fresh adapter built from the reply replaces this one on the list. Its
                    // constructor also overwrites the static cart, so later taps on old rows read
                    // the new data.
                    CartAdapter adapter = new CartAdapter(context, Response);
                    Cart.cartRecycler.setAdapter(adapter); // Set the adapter to refresh the UI
                    // This notifies the adapter that was replaced, not the new one just set on the
                    // recycler.
                    notifyDataSetChanged(); // Notify the adapter of changes

                    // Update the total amount
                    Cart.totalAmountText.setText("₹ " + Response.getMobileApplication().getTotalAmount().toString());

                    progressDialog.dismiss();

                    // Handle empty cart case
                    if (Response.getMobileApplication().getResult().size() == 0) {
                        String message = Response.getMobileApplication().getMessage();
                        DialogUtils.showMessage(Cart.rootLayout, message, context);
                    }
                }
                // Handle fail response
                else if (Response.getMobileApplication().getResponse().equals("Fail")) {
                    String message = Response.getMobileApplication().getMessage();
                    DialogUtils.showMessage(Cart.rootLayout, message, context);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetCartRes> call, Throwable t) {
                // Handle the failure
                progressDialog.dismiss();
                // Uses the same fixed message as the null-body case.
                DialogUtils.showMessage(Cart.rootLayout, "Unable to update cart. Please try again.", context);
            }
        });
    }
}
