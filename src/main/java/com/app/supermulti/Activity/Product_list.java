/*
 * Lists the products of one sub-category in a two-column grid and opens the detail screen for a
 * tapped product. onCreate reads the saved key and user id, the device id and the sub-category
 * extras, sets the title, and then loadProducts posts the request. A Success reply sets a new
 * ProductAdapter over the returned list. Each bound tile gets its own click handler, which starts
 * Product_detail with that tile's product id.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.GetProductReq;
import com.app.supermulti.Dto.Response.GetProductRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products of the sub-category a home-screen tile names (extras "subcat_name", "subcat_id"), from
 * shopping/ProductList. A tap on a product opens Product_detail with its "product_id".
 */
public class Product_list extends AppCompatActivity {

    RelativeLayout backLayout, rootLayout;
    TextView titleText;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * subCategoryId is the only per-screen input to the request; it is null if the launching
     * intent did not pass "subcat_id".
     */
    String authKey, userId, deviceId, subCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        titleText = findViewById(R.id.title);
        recyclerView = findViewById(R.id.rv);
        // Two tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        backLayout.setOnClickListener(v -> finish());

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        deviceId = NetworkUtils.getDeviceId(this);

        // A missing "subcat_name" extra leaves the title empty, because setText treats null as
        // empty text.
        titleText.setText(getIntent().getStringExtra("subcat_name"));
        subCategoryId = getIntent().getStringExtra("subcat_id");
        loadProducts();
    }

    private void loadProducts() {
        loadingDialog.show();
        // The header map is rebuilt on each call, with the saved key under "Authentication".
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        GetProductReq request = new GetProductReq(new GetProductReq.MobileApplication(userId, subCategoryId, deviceId));
        apiService.getProductList(headers, request).enqueue(new Callback<GetProductRes>() {
            @Override
            public void onResponse(Call<GetProductRes> call, Response<GetProductRes> response) {
                // Closed first, so every outcome, including a null body, removes the loader.
                loadingDialog.cancel();
                GetProductRes res = response.body();
                // With a null body nothing is shown and the grid stays empty.
                if (res == null) {
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // The adapter keeps a reference to the reply's list as given; every successful
                    // load sets a new adapter.
                    recyclerView.setAdapter(new ProductAdapter(Product_list.this, res.getMobileApplication().getProductList()));
                } else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    // Replies other than Success or Fail are ignored.
                    DialogUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Product_list.this);
                }
            }

            @Override
            public void onFailure(Call<GetProductRes> call, Throwable t) {
                // A network failure only closes the loader; no message is shown and nothing is
                // retried.
                loadingDialog.cancel();
            }
        });
    }

    /** One tile per product: image, name, price. */
    static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
        /**
         * Used to start Product_detail from a tile; here it is the list activity itself.
         */
        private final Context context;
        private final List<GetProductRes.ProductList> products;

        ProductAdapter(Context context, List<GetProductRes.ProductList> products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that RecyclerView can attach it; the font is
            // then applied to the whole tile tree.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_custom, parent, false);
            FontUtils.applyFont((ViewGroup) view);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            GetProductRes.ProductList product = products.get(position);
            holder.nameText.setText(product.getProductName());
            holder.priceText.setText("₹ " + product.getProductPrice());
            Picasso.get().load(product.getImages()).into(holder.imageView);
            // The listener is set on every bind, so a recycled tile always opens the product now
            // bound to it, captured through the final local.
            holder.container.setOnClickListener(v -> {
                Intent intent = new Intent(context, Product_detail.class);
                intent.putExtra("product_id", product.getProductId());
                context.startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // Size of the list given at construction.
            return products.size();
        }

        /**
         * Looks up a tile's views once per inflated tile, so binding does not repeat findViewById.
         */
        static class ProductViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout container;
            final ImageView imageView;
            final TextView nameText, priceText;

            ProductViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll);
                imageView = itemView.findViewById(R.id.img);
                nameText = itemView.findViewById(R.id.name);
                priceText = itemView.findViewById(R.id.price);
            }
        }
    }
}
