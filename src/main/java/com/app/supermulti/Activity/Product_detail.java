/*
 * Loads one product from the server, shows it, and adds it to the cart. onCreate wires the views
 * and reads the saved login values and the "product_id" extra. It resets the shared colour and
 * size choices to empty strings and then starts loadDetail. A Success reply fills the texts and
 * image, and attaches the colour and size adapters only when the product has any. addToCart later
 * reads the typed quantity and the static selectedColor and selectedSize, and posts them with the
 * same user, product and device ids; both requests carry the header map from headers().
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.GetAddCartReq;
import com.app.supermulti.Dto.Request.GetProductDetail_Req;
import com.app.supermulti.Dto.Response.GetAddCartRes;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import app.adapter.ColorSwatchAdapter;
import app.adapter.ProductSizeAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product (extra "product_id") from shopping/ProductDetails: picture, price, its colours
 * (ColorSwatchAdapter) and sizes (ProductSizeAdapter), a typed quantity and "Add to cart"
 * (shopping/AddToCart with the chosen colour and size). "Cart" opens the cart.
 */
public class Product_detail extends AppCompatActivity {

    /** The colour and size the adapters' chosen cells publish. */
    public static String selectedColor, selectedSize;

    /**
     * Views found once in onCreate; rootLayout is used only as the anchor for DialogUtils
     * messages.
     */
    RelativeLayout backLayout, rootLayout;
    TextView titleText, cartText, nameText, priceText, shippingText, descriptionText, colorLabel, sizeLabel;
    ImageView productImage;
    RecyclerView colorRecycler, sizeRecycler;
    EditText quantityInput;
    Button addCartButton;
    /**
     * One loader shared by both requests: each call shows it just before enqueueing, and every
     * callback path cancels it first.
     */
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * authKey and userId come from the "Mypreference" store and are null if never saved; productId
     * comes from the launching intent and is null when the extra is missing.
     */
    String authKey, userId, deviceId, productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        titleText = findViewById(R.id.title);
        cartText = findViewById(R.id.cart);
        productImage = findViewById(R.id.img);
        nameText = findViewById(R.id.name);
        priceText = findViewById(R.id.price);
        shippingText = findViewById(R.id.shipping);
        descriptionText = findViewById(R.id.description);
        colorLabel = findViewById(R.id.colorLabel);
        sizeLabel = findViewById(R.id.sizeLabel);
        colorRecycler = findViewById(R.id.colorRv);
        sizeRecycler = findViewById(R.id.sizeRv);
        quantityInput = findViewById(R.id.quantity);
        addCartButton = findViewById(R.id.addCart);
        // Both lists scroll sideways, one row of swatches and one row of sizes.
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sizeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        backLayout.setOnClickListener(v -> finish());
        cartText.setOnClickListener(v -> startActivity(new Intent(Product_detail.this, Cart.class)));
        addCartButton.setOnClickListener(v -> addToCart());

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        deviceId = NetworkUtils.getDeviceId(this);
        productId = getIntent().getStringExtra("product_id");
        // Reset on every creation because the fields are static and outlive this instance; without
        // it, values left from an earlier product screen would be posted with this product's
        // add-to-cart.
        selectedColor = "";
        selectedSize = "";
        // Runs last, so every view and id it reads is already set.
        loadDetail();
    }

    /**
     * A fresh single-entry map per request, carrying the saved key under "Authentication"; a null
     * key is stored as a null value, which HashMap allows.
     */
    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        return headers;
    }

    private void loadDetail() {
        loadingDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // User, product and device ids go nested in a MobileApplication object inside the request.
        GetProductDetail_Req request = new GetProductDetail_Req(new GetProductDetail_Req.MobileApplication(userId, productId, deviceId));
        apiService.getProductDetails(headers(), request).enqueue(new Callback<GetProductDetailRes>() {
            @Override
            public void onResponse(Call<GetProductDetailRes> call, Response<GetProductDetailRes> response) {
                // Cancelled before any check, so the loader also closes when the body is null or
                // the reply is neither Success nor Fail.
                loadingDialog.cancel();
                GetProductDetailRes res = response.body();
                // A null body (for example on an HTTP error status) or a missing inner object
                // leaves the screen unfilled and shows no message.
                if (res == null || res.getMobileApplication() == null) return;
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    GetProductDetailRes.ProductDetails detail = res.getMobileApplication().getProductDetails();
                    titleText.setText(detail.getProductName());
                    nameText.setText(detail.getProductName());
                    // Prices are shown exactly as received after the rupee sign; no formatting or
                    // rounding is applied.
                    priceText.setText("₹ " + detail.getProductPrice());
                    shippingText.setText("Shipping: ₹ " + detail.getShippingCharge());
                    descriptionText.setText(detail.getDescription());
                    Picasso.get().load(detail.getImages()).into(productImage);
                    // A null list counts as zero, so a product without colours or sizes hides that
                    // label and gets no adapter at all rather than an empty one.
                    int colors = detail.getColor() == null ? 0 : detail.getColor().size();
                    int sizes = detail.getSize() == null ? 0 : detail.getSize().size();
                    colorLabel.setVisibility(colors == 0 ? View.GONE : View.VISIBLE);
                    sizeLabel.setVisibility(sizes == 0 ? View.GONE : View.VISIBLE);
                    // The adapters receive the whole reply, not only the list.
                    if (colors > 0) colorRecycler.setAdapter(new ColorSwatchAdapter(Product_detail.this, res));
                    if (sizes > 0) sizeRecycler.setAdapter(new ProductSizeAdapter(Product_detail.this, res));
                } else if (res.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Product_detail.this);
                }
            }

            @Override
            public void onFailure(Call<GetProductDetailRes> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    private void addToCart() {
        // Only emptiness is checked here; the trimmed text is sent as typed, with no numeric
        // check.
        String quantity = quantityInput.getText().toString().trim();
        if (quantity.isEmpty()) {
            DialogUtils.showMessage(rootLayout, "Please enter quantity", this);
            return;
        }
        loadingDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Colour and size go out as empty strings when nothing was chosen, because onCreate reset
        // them.
        GetAddCartReq request = new GetAddCartReq(new GetAddCartReq.MobileApplication(userId, productId, quantity,
                selectedColor, selectedSize, deviceId));
        apiService.addToCart(headers(), request).enqueue(new Callback<GetAddCartRes>() {
            @Override
            public void onResponse(Call<GetAddCartRes> call, Response<GetAddCartRes> response) {
                loadingDialog.cancel();
                GetAddCartRes res = response.body();
                // Unlike loadDetail, an empty reply here tells the user the add failed.
                if (res == null || res.getMobileApplication() == null) {
                    DialogUtils.showMessage(rootLayout, "Could not add to cart, please try again", Product_detail.this);
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // Only a Success reply updates the label; for example, a cart count of 3 shows
                    // "Cart (3)". The server's message is shown below for both outcomes.
                    cartText.setText("Cart (" + res.getMobileApplication().getCartCount() + ")");
                }
                DialogUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Product_detail.this);
            }

            @Override
            public void onFailure(Call<GetAddCartRes> call, Throwable t) {
                loadingDialog.cancel();
                DialogUtils.showMessage(rootLayout, "Could not add to cart, please try again", Product_detail.this);
            }
        });
    }
}
