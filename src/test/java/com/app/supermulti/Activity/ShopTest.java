/*
 * Follows the shop from a category tile to a paid order, using the demo user whose cart, saved
 * address and balance are read back from its data after each step. addToCart opens a product's
 * detail screen, picks its first colour when it has any, types the quantity and waits for the cart
 * to grow. checkout types and saves the shipping address, then enters the PIN and places the
 * order. row makes a RecyclerView measure and lay out so its view holders exist, and the tests use
 * it to reach and tap rows. Other cases check a rebound category row, the cart's plus button, a
 * refused empty address and the wallet debit for an order.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTest;
import com.app.supermulti.Dto.Request.product_req_dto;
import com.app.supermulti.Dto.Response.productlist_res;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.adapter.CategoryAdapter;
import app.api.ApiService;
import standin.api.ApiStandIn;

/** Shop: home category tile -> products -> detail with colour/size -> cart -> address -> order paid from the wallet. */
public class ShopTest extends AppTest {
    /**
     * The signed-in user, looked up by mobile number.
     */
    ApiStandIn.User demo;
    /**
     * Balance before the test, compared after an order is paid.
     */
    double startBalance;
    /**
     * The auth key the app saved at sign-in, reused for a direct API call in the category test.
     */
    String authKey;

    @Before
    public void session() throws Exception {
        signIn();
        demo = api.users.get("9876543210");
        startBalance = demo.balance;
        authKey = RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE)
                .getString("authoKey", null);
    }

    /** The product's detail screen (as its list row opens it): its first colour, if any, and the typed quantity added to the cart. */
    static void addToCart(ApiStandIn.User demo, String productId, String quantity) {
        Product_detail screen = Robolectric.buildActivity(Product_detail.class,
                new Intent().putExtra("product_id", productId)).setup().get();
        // Counted before adding, so the wait below passes only on a new cart line even if the cart
        // already had some.
        int lines = cart(demo).size();
        // The name is filled once the product has loaded; the colour list is read only after that.
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.name).length() > 0);
        RecyclerView colors = screen.findViewById(R.id.colorRv);
        // A product without colours leaves the list with no adapter, and then no colour is picked.
        if (colors.getAdapter() != null) {
            row(colors, 0).findViewById(R.id.ll).performClick();
            row(colors, 0); // the swatch bound again publishes the pick
        }
        type(screen, R.id.quantity, quantity);
        screen.findViewById(R.id.addCart).performClick();
        waitUntil(() -> cart(demo).size() > lines);
    }

    /** The cart: the shipping address typed and saved, the PIN typed, Place order tapped. */
    static Cart checkout(ApiStandIn.User demo) {
        Cart screen = Robolectric.buildActivity(Cart.class).setup().get();
        waitUntil(() -> Cart.cartRecycler.getAdapter() != null);
        typeAddress(screen, "12 Market Road");
        screen.findViewById(R.id.saveAddress).performClick();
        // Both must hold: the address stored on the user record and the screen's confirmation.
        waitUntil(() -> demo.data.containsKey("shop.address") && "Shipping address saved".equals(message(screen)));
        type(screen, R.id.pin, "1234");
        // Read before the order, so messages from saving the address do not count as the order's.
        readMessages(screen);
        screen.findViewById(R.id.placeOrder).performClick();
        return screen;
    }

    /** The cart's shipping form typed for the demo shop, with this street address. */
    static void typeAddress(Cart screen, String street) {
        type(screen, R.id.shipName, "Demo Retailer");
        type(screen, R.id.shipMobile, "9876543210");
        type(screen, R.id.shipAddress, street);
        type(screen, R.id.shipCity, "Pune");
        type(screen, R.id.shipState, "Maharashtra");
        type(screen, R.id.shipPincode, "411001");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> cart(ApiStandIn.User demo) {
        // Returns an empty list when the user has no cart yet. The stored value is cast,
        // unchecked, to a list of string maps.
        return (List<Map<String, String>>) demo.data.getOrDefault("shop.cart", Collections.emptyList());
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the adapter holds the requested position.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView creates its view holders only during layout, so it is measured and laid
        // out at 1080 by 4000 pixels. Without this, findViewHolderForAdapterPosition returns null,
        // and rows beyond that height would still be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void categoryTileOpensItsProducts() throws Exception {
        // The categories are fetched straight through the app's Retrofit API with the saved key
        // and the demo mobile number, and are then handed to the adapter.
        productlist_res categories = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class)
                .getCategoryList(Collections.singletonMap("Authentication", authKey),
                        new product_req_dto(new product_req_dto.MOBILEAPPLICATION("9876543210", "t"))).execute().body();
        // A bare Activity hosts the list, so only CategoryAdapter's binding is exercised.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        home.setContentView(list);
        CategoryAdapter adapter = new CategoryAdapter(home, categories);
        list.setAdapter(adapter);
        View first = row(list, 0);
        LinearLayout tiles = first.findViewById(R.id.container);
        // The first category has three tiles.
        assertEquals(3, tiles.getChildCount());
        // a row bound again (as when recycled) shows only its own category's tiles
        adapter.onBindViewHolder((CategoryAdapter.CategoryViewHolder) list.getChildViewHolder(first), 1);
        // Two tiles rather than five show that the rebind replaced the earlier tiles instead of
        // adding to them.
        assertEquals(2, tiles.getChildCount());
        // Bound back to position 0, so the tile tapped is the first category's first tile.
        adapter.onBindViewHolder((CategoryAdapter.CategoryViewHolder) list.getChildViewHolder(first), 0);
        tiles.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Product_list.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("subcat_id"));
        assertEquals("Chargers", next.getStringExtra("subcat_name"));
    }

    @Test
    public void productListOpensProductDetail() {
        Product_list screen = Robolectric.buildActivity(Product_list.class,
                new Intent().putExtra("subcat_name", "Chargers").putExtra("subcat_id", "1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        // Index 1 is the second product, Car Charger, whose id is P102.
        View second = row(list, 1);
        assertEquals("Car Charger", text(second, R.id.name));
        second.findViewById(R.id.ll).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Product_detail.class.getName(), next.getComponent().getClassName());
        assertEquals("P102", next.getStringExtra("product_id"));
    }

    @Test
    public void detailAddsChosenColourSizeAndTypedQuantityToCart() {
        Product_detail screen = Robolectric.buildActivity(Product_detail.class,
                new Intent().putExtra("product_id", "P501")).setup().get();
        RecyclerView colors = screen.findViewById(R.id.colorRv);
        RecyclerView sizes = screen.findViewById(R.id.sizeRv);
        // As in addToCart, each row is bound again after the tap to publish the pick; the same is
        // done for the size row.
        row(colors, 1).findViewById(R.id.ll).performClick();
        row(colors, 1);
        row(sizes, 1).findViewById(R.id.ll).performClick();
        row(sizes, 1);
        type(screen, R.id.quantity, "3");
        screen.findViewById(R.id.addCart).performClick();
        waitUntil(() -> !cart(demo).isEmpty());
        // Index 1 of each list gives colour Clear and size 1 L for this product.
        assertEquals("Clear", cart(demo).get(0).get("color"));
        assertEquals("1 L", cart(demo).get(0).get("size"));
        assertEquals("3", cart(demo).get(0).get("quantity"));
        // The cart button's label counts the lines, here one.
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.cart).equals("Cart (1)"));
        screen.findViewById(R.id.cart).performClick();
        assertEquals(Cart.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartPlusRaisesQuantityAndTotal() throws Exception {
        addToCart(demo, "P801", "2");
        Cart screen = Robolectric.buildActivity(Cart.class).setup().get();
        View line = row(Cart.cartRecycler, 0);
        assertEquals("Qty 2", text(line, R.id.qty));
        // Two units total 418.00; after plus, the total must reach 617.00 and the stored quantity
        // 3.
        assertEquals("₹ 418.00", Cart.totalAmountText.getText().toString());
        line.findViewById(R.id.plus).performClick();
        waitUntil(() -> Cart.totalAmountText.getText().toString().equals("₹ 617.00"));
        assertEquals("Qty 3", text(row(Cart.cartRecycler, 0), R.id.qty));
        assertEquals("3", cart(demo).get(0).get("quantity"));
    }

    @Test
    public void emptyAddressIsRefusedOnScreen() {
        Cart screen = Robolectric.buildActivity(Cart.class).setup().get();
        waitUntil(() -> Cart.cartRecycler.getAdapter() != null);
        typeAddress(screen, "");
        // The log size before the tap lets the test show that no API call was made.
        int before = api.log.size();
        screen.findViewById(R.id.saveAddress).performClick();
        waitUntil(() -> screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Please enter the full shipping address",
                text(screen.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // An unchanged log and no stored address mean validation stopped the save on the device.
        assertEquals(before, api.log.size());
        assertNull(demo.data.get("shop.address"));
    }

    @Test
    public void orderWithSavedAddressIsPaidFromWallet() throws Exception {
        addToCart(demo, "P101", "1");
        Cart screen = checkout(demo);
        waitUntil(() -> demo.balance < startBalance);
        // The order debits 539.00, the same amount the confirmation names.
        assertEquals(startBalance - 539.00, demo.balance, 0.001);
        waitUntil(() -> Cart.totalAmountText.getText().toString().equals("₹ 0.00"));
        // Passes when the cart key is gone or the list is empty.
        assertFalse(demo.data.containsKey("shop.cart") && !cart(demo).isEmpty());
        // the order's confirmation stays once the emptied cart is in
        waitUntil(() -> String.valueOf(message(screen)).matches("Order \\S+ placed\\. 539\\.00 debited from your wallet\\."));
    }
}
