/*
 * Loads the cart when the screen is created, then lets the user save a shipping address and place
 * the order. All three requests send the stored key in an "Authentication" header and name the
 * cart by userId and deviceId. Each action shows the loading dialog before its call, and each
 * callback cancels it first. A successful order stores the new balance and reloads the cart. The
 * order's message is carried through that reload so it appears after the refreshed list, instead
 * of being replaced by the cart's own message.
 */
package com.app.supermulti.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Dto.Request.GetAddressReq;
import com.app.supermulti.Dto.Request.GetCartReq;
import com.app.supermulti.Dto.Request.placeorder_req_dto;
import com.app.supermulti.Dto.Response.GetAddressRes;
import com.app.supermulti.Dto.Response.GetCartRes;
import com.app.supermulti.Dto.Response.GetOrderRes;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;

import app.adapter.CartAdapter;
import app.api.ApiService;
import app.utils.DialogUtils;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart (shopping/CartItems) in CartAdapter, which changes quantities itself and swaps in a new
 * adapter on cartRecycler; the shipping address (shopping/UpdateShippingAddress) and placing the
 * order with the transaction PIN (shopping/PlaceOrder), paid from the wallet balance.
 */
public class Cart extends AppCompatActivity {

    /** Read by CartAdapter for its ChangeQuantity calls and the screen it refreshes. */
    public static String authToken, userId, deviceId;
    /**
     * These views belong to the latest created Cart and are overwritten on each onCreate, so
     * CartAdapter's refreshes draw on that instance.
     */
    public static RecyclerView cartRecycler;
    public static TextView totalAmountText;
    public static View rootLayout;

    RelativeLayout backLayout;
    EditText nameInput, mobileInput, addressInput, cityInput, stateInput, pincodeInput, pinInput;
    Button saveAddressButton, placeOrderButton;
    LoadingDialog loadingDialog;
    SharedPreferences prefs;
    /**
     * Only the place-order request sends tokenNumber; the cart and address requests go without it.
     */
    String tokenNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        FontUtils.setDefaultFont(this, "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        backLayout = findViewById(R.id.back);
        rootLayout = findViewById(R.id.rl);
        cartRecycler = findViewById(R.id.cartRv);
        totalAmountText = findViewById(R.id.total);
        nameInput = findViewById(R.id.shipName);
        mobileInput = findViewById(R.id.shipMobile);
        addressInput = findViewById(R.id.shipAddress);
        cityInput = findViewById(R.id.shipCity);
        stateInput = findViewById(R.id.shipState);
        pincodeInput = findViewById(R.id.shipPincode);
        pinInput = findViewById(R.id.pin);
        saveAddressButton = findViewById(R.id.saveAddress);
        placeOrderButton = findViewById(R.id.placeOrder);
        cartRecycler.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        backLayout.setOnClickListener(v -> finish());
        saveAddressButton.setOnClickListener(v -> saveAddress());
        placeOrderButton.setOnClickListener(v -> placeOrder());

        prefs = getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        // The static credentials are set before loadCart runs, so they are ready whenever
        // CartAdapter first needs them.
        authToken = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // The same deviceId goes into every cart, address and order request.
        deviceId = NetworkUtils.getDeviceId(this);
        // There is no connectivity check here; if the call fails, the dialog simply closes.
        loadCart();
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authToken);
        return headers;
    }

    private void loadCart() {
        // A null reply means nothing is pending, so the cart's own messages (empty cart, "Fail")
        // may show.
        loadCart(null);
    }

    /** Reloads the cart; a given reply (a placed order's) shows once the reload is in, instead of the cart's own message. */
    private void loadCart(String reply) {
        loadingDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        GetCartReq request = new GetCartReq(new GetCartReq.MobileApplication(userId, deviceId));
        apiService.getCartItems(headers(), request).enqueue(new Callback<GetCartRes>() {
            @Override
            public void onResponse(Call<GetCartRes> call, Response<GetCartRes> response) {
                loadingDialog.cancel();
                GetCartRes res = response.body();
                if (res == null) {
                    // Even with no body, a pending order message is still shown, so a placed
                    // order's confirmation is not lost.
                    if (reply != null) DialogUtils.showMessage(rootLayout, reply, Cart.this);
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // A new adapter over the whole response replaces the old list on every reload.
                    cartRecycler.setAdapter(new CartAdapter(Cart.this, res));
                    // The total is joined as text after the rupee sign; for example, a total of
                    // 250 shows "₹ 250".
                    totalAmountText.setText("₹ " + res.getMobileApplication().getTotalAmount());
                    // The empty-cart message shows only without a reply; after an order empties
                    // the cart, only the order's message appears.
                    if (reply == null && res.getMobileApplication().getResult().size() == 0) {
                        DialogUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Cart.this);
                    }
                } else if (reply == null && res.getMobileApplication().getResponse().equals("Fail")) {
                    DialogUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Cart.this);
                }
                // Shown last, after the list and total have been updated.
                if (reply != null) DialogUtils.showMessage(rootLayout, reply, Cart.this);
            }

            @Override
            public void onFailure(Call<GetCartRes> call, Throwable t) {
                loadingDialog.cancel();
                // A failed reload still shows the pending order message.
                if (reply != null) DialogUtils.showMessage(rootLayout, reply, Cart.this);
            }
        });
    }

    private void saveAddress() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        String city = cityInput.getText().toString().trim();
        String state = stateInput.getText().toString().trim();
        String pincode = pincodeInput.getText().toString().trim();
        // Only emptiness is checked; the mobile number and pincode are not checked for format.
        if (name.isEmpty() || mobile.isEmpty() || address.isEmpty() || city.isEmpty() || state.isEmpty() || pincode.isEmpty()) {
            DialogUtils.showMessage(rootLayout, "Please enter the full shipping address", this);
            return;
        }
        loadingDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // The address is sent with deviceId, which ties it to this device's cart.
        GetAddressReq request = new GetAddressReq(new GetAddressReq.MobileApplication(userId, name, mobile, address,
                city, state, pincode, deviceId));
        apiService.updateShippingAddress(headers(), request).enqueue(new Callback<GetAddressRes>() {
            @Override
            public void onResponse(Call<GetAddressRes> call, Response<GetAddressRes> response) {
                loadingDialog.cancel();
                if (response.body() == null) {
                    DialogUtils.showMessage(rootLayout, "Could not save the shipping address", Cart.this);
                    return;
                }
                // The server's message is shown whatever its response status, so the user sees
                // both success and refusal text.
                DialogUtils.showMessage(rootLayout, response.body().getMobileApplication().getMessage(), Cart.this);
            }

            @Override
            public void onFailure(Call<GetAddressRes> call, Throwable t) {
                // A network failure closes the dialog without a message.
                loadingDialog.cancel();
            }
        });
    }

    private void placeOrder() {
        String pin = pinInput.getText().toString().trim();
        // The PIN is only checked for emptiness; the server decides whether it is correct.
        if (pin.isEmpty()) {
            DialogUtils.showMessage(rootLayout, "Please enter transaction PIN", this);
            return;
        }
        loadingDialog.show();
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        placeorder_req_dto request = new placeorder_req_dto(new placeorder_req_dto.MOBILEAPPLICATION(userId, deviceId, pin, tokenNumber));
        apiService.placeOrder(headers(), request).enqueue(new Callback<GetOrderRes>() {
            @Override
            public void onResponse(Call<GetOrderRes> call, Response<GetOrderRes> response) {
                loadingDialog.cancel();
                GetOrderRes res = response.body();
                // With no readable reply the outcome is unknown, since the order may or may not
                // have gone through, so the user is told to check orders rather than retry
                // straight away.
                if (res == null) {
                    DialogUtils.showMessage(rootLayout, "Could not confirm the order. Please check your orders before trying again.", Cart.this);
                    return;
                }
                if (res.getMobileApplication().getResponse().equals("Success")) {
                    // The PIN field is cleared only after a successful order; after a refusal it
                    // keeps the entered PIN.
                    pinInput.setText("");
                    // The new balance is stored as text under "currentBalance" in the same
                    // preferences the credentials are read from.
                    prefs.edit().putString("currentBalance", String.valueOf(res.getMobileApplication().getCurrentBalance())).apply();
                    // Reloading shows the emptied or changed cart and then the order's message, in
                    // that order.
                    loadCart(res.getMobileApplication().getMessage());
                } else {
                    // Any response other than "Success", "Fail" included, shows the server's
                    // message and leaves the cart as it is.
                    DialogUtils.showMessage(rootLayout, res.getMobileApplication().getMessage(), Cart.this);
                }
            }

            @Override
            public void onFailure(Call<GetOrderRes> call, Throwable t) {
                loadingDialog.cancel();
                // A network failure gets the same wording as a missing body, because the order may
                // still have been placed.
                DialogUtils.showMessage(rootLayout, "Could not confirm the order. Please check your orders before trying again.", Cart.this);
            }
        });
    }
}
