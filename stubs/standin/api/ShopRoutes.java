/*
 * Part of the API server stand-in (see ApiStandIn): the shop paths (products of a sub-category, product detail,
 * cart, shipping address, placing an order paid from the wallet balance, an order's items). It stands in for the
 * retailer back end's shop. The catalogue is a small table keyed by the sub-category ids the home screen's
 * category list gives (shopping/CategoryList, in AuthRoutes); the cart, the address and the orders are kept per
 * user in User.data ("shop.cart", "shop.address", "shop.orders"). Pictures are /media/ links (MediaImages).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    /** productId, subCategoryId, name, price, shipping charge, description, colours, sizes ("" = none). */
    static final String[][] PRODUCTS = {
            {"P101", "1", "Fast Charger 20W", "499.00", "40.00", "USB-C wall charger", "White,Black", ""},
            {"P102", "1", "Car Charger", "299.00", "40.00", "Dual USB car charger", "Black", ""},
            {"P201", "2", "Wired Earphones", "349.00", "30.00", "In-ear earphones with mic", "Black,Blue,Red", ""},
            {"P301", "3", "Power Bank 10000mAh", "999.00", "50.00", "Slim power bank", "Black,Grey", ""},
            {"P401", "4", "Non-stick Pan", "699.00", "60.00", "Induction base frying pan", "", "22 cm,24 cm,28 cm"},
            {"P501", "5", "Storage Jar Set", "549.00", "60.00", "Set of 3 airtight jars", "Green,Clear", "500 ml,1 L"},
            {"P601", "6", "Basmati Rice", "450.00", "50.00", "Aged basmati rice", "", "1 kg,5 kg"},
            {"P701", "7", "Roasted Namkeen", "120.00", "20.00", "Spicy roasted mix", "", "200 g,400 g"},
            {"P801", "8", "Green Tea", "199.00", "20.00", "25 tea bags", "", ""},
    };

    private ShopRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("/mobile/shopping/ProductList", call -> productList(api, call));
        api.route("/mobile/shopping/ProductDetails", call -> productDetails(api, call));
        api.route("/mobile/shopping/AddToCart", call -> addToCart(api, call));
        api.route("/mobile/shopping/CartItems", call -> cartReply(api, call, call.ok("Cart items")));
        api.route("/mobile/shopping/ChangeQuantity", call -> changeQuantity(api, call));
        api.route("/mobile/shopping/UpdateShippingAddress", ShopRoutes::updateAddress);
        api.route("/mobile/shopping/PlaceOrder", call -> placeOrder(api, call));
        api.route("/mobile/shopping/MyOrderDetail", ShopRoutes::orderDetail);
    }

    static String[] product(String productId) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(productId)) return p;
        }
        return null;
    }

    static String image(ApiStandIn api, String name) {
        return "http://127.0.0.1:" + api.port() + "/media/" + name.replace(' ', '_') + ".png";
    }

    static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, String>> cart(ApiStandIn.User u) {
        return (List<Map<String, String>>) u.data.computeIfAbsent("shop.cart", k -> new ArrayList<Map<String, String>>());
    }

    static JsonObject productList(ApiStandIn api, ApiStandIn.Call call) {
        JsonArray items = new JsonArray();
        for (String[] p : PRODUCTS) {
            if (!p[1].equals(call.s("subCategoryId"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("productId", p[0]);
            item.addProperty("productName", p[2]);
            item.addProperty("productPrice", p[3]);
            item.addProperty("images", image(api, p[0]));
            items.add(item);
        }
        if (items.size() == 0) return call.fail("No products found in this category");
        JsonObject reply = call.ok("Product list");
        call.inner(reply).add("productList", items);
        return reply;
    }

    static JsonObject productDetails(ApiStandIn api, ApiStandIn.Call call) {
        String[] p = product(call.s("productId"));
        if (p == null) return call.fail("Product not found");
        JsonObject d = new JsonObject();
        d.addProperty("productId", p[0]);
        d.addProperty("productName", p[2]);
        d.addProperty("productPrice", p[3]);
        d.addProperty("shippingCharge", p[4]);
        d.addProperty("description", p[5]);
        d.addProperty("images", image(api, p[0]));
        JsonArray colors = new JsonArray();
        for (String c : list(p[6])) {
            JsonObject color = new JsonObject();
            color.addProperty("colorName", c);
            color.addProperty("imageLink", image(api, p[0] + "_" + c));
            colors.add(color);
        }
        d.add("color", colors);
        JsonArray sizes = new JsonArray();
        for (String s : list(p[7])) sizes.add(s);
        d.add("size", sizes);
        JsonObject reply = call.ok("Product details");
        call.inner(reply).add("productDetails", d);
        return reply;
    }

    static JsonObject addToCart(ApiStandIn api, ApiStandIn.Call call) {
        String[] p = product(call.s("productId"));
        if (p == null) return call.fail("Product not found");
        int quantity;
        try {
            quantity = Integer.parseInt(call.s("quantity").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity < 1) return call.fail("Please enter a valid quantity");
        String color = call.s("color");
        String size = call.s("size");
        if (!list(p[6]).isEmpty() && !list(p[6]).contains(color)) return call.fail("Please select a colour");
        if (!list(p[7]).isEmpty() && !list(p[7]).contains(size)) return call.fail("Please select a size");
        List<Map<String, String>> cart = cart(call.user());
        synchronized (cart) {
            Map<String, String> line = null;
            for (Map<String, String> l : cart) {
                if (l.get("productId").equals(p[0]) && l.get("color").equals(color) && l.get("size").equals(size)) line = l;
            }
            if (line == null) {
                line = new LinkedHashMap<>();
                line.put("cartItemId", api.newId("C"));
                line.put("productId", p[0]);
                line.put("color", color);
                line.put("size", size);
                line.put("quantity", "0");
                cart.add(line);
            }
            line.put("quantity", String.valueOf(Integer.parseInt(line.get("quantity")) + quantity));
            JsonObject reply = call.ok(p[2] + " added to your cart");
            call.inner(reply).addProperty("cartItemId", line.get("cartItemId"));
            call.inner(reply).addProperty("cartCount", String.valueOf(cart.size()));
            return reply;
        }
    }

    /** Line total: price times quantity plus the line's shipping charge. */
    static double lineTotal(Map<String, String> line) {
        String[] p = product(line.get("productId"));
        return Double.parseDouble(p[3]) * Integer.parseInt(line.get("quantity")) + Double.parseDouble(p[4]);
    }

    static double total(List<Map<String, String>> cart) {
        double total = 0;
        for (Map<String, String> l : cart) total += lineTotal(l);
        return Math.round(total * 100) / 100.0;
    }

    /** The cart's lines and total added to the given reply. */
    static JsonObject cartReply(ApiStandIn api, ApiStandIn.Call call, JsonObject reply) {
        List<Map<String, String>> cart = cart(call.user());
        JsonArray result = new JsonArray();
        synchronized (cart) {
            for (Map<String, String> l : cart) {
                String[] p = product(l.get("productId"));
                JsonObject item = new JsonObject();
                item.addProperty("cartItemId", l.get("cartItemId"));
                item.addProperty("productName", p[2]);
                item.addProperty("productPrice", p[3]);
                item.addProperty("quantity", l.get("quantity"));
                item.addProperty("shippingCharge", p[4]);
                item.addProperty("images", image(api, p[0]));
                result.add(item);
            }
            call.inner(reply).addProperty("totalAmount", ApiStandIn.money(total(cart)));
        }
        call.inner(reply).add("result", result);
        if (result.size() == 0) call.inner(reply).addProperty("Message", "Your cart is empty");
        return reply;
    }

    /** action "1" adds one, "0" takes one off (the line goes at 0), "2" removes the line. */
    static JsonObject changeQuantity(ApiStandIn api, ApiStandIn.Call call) {
        List<Map<String, String>> cart = cart(call.user());
        synchronized (cart) {
            Map<String, String> line = null;
            for (Map<String, String> l : cart) {
                if (l.get("cartItemId").equals(call.s("cartItemId"))) line = l;
            }
            if (line == null) return call.fail("Item is not in your cart");
            int quantity = Integer.parseInt(line.get("quantity"));
            switch (call.s("action")) {
                case "1":
                    quantity++;
                    break;
                case "0":
                    quantity--;
                    break;
                case "2":
                    quantity = 0;
                    break;
                default:
                    return call.fail("Unknown action");
            }
            if (quantity <= 0) cart.remove(line);
            else line.put("quantity", String.valueOf(quantity));
        }
        return cartReply(api, call, call.ok("Cart updated"));
    }

    static JsonObject updateAddress(ApiStandIn.Call call) {
        String[] keys = {"name", "mobileNumber", "address", "city", "state", "pincode"};
        Map<String, String> address = new LinkedHashMap<>();
        for (String k : keys) {
            if (call.s(k).trim().isEmpty()) return call.fail("Please enter " + k);
            address.put(k, call.s(k).trim());
        }
        if (!address.get("mobileNumber").matches("[0-9]{10}")) return call.fail("Please enter a valid 10 digit mobile number");
        if (!address.get("pincode").matches("[0-9]{6}")) return call.fail("Please enter a valid 6 digit pincode");
        call.user().data.put("shop.address", address);
        return call.ok("Shipping address saved");
    }

    @SuppressWarnings("unchecked")
    static JsonObject placeOrder(ApiStandIn api, ApiStandIn.Call call) {
        ApiStandIn.User u = call.user();
        if (!u.pin.equals(call.s("transferPin"))) return call.fail("Invalid transaction PIN");
        List<Map<String, String>> cart = cart(u);
        synchronized (cart) {
            if (cart.isEmpty()) return call.fail("Your cart is empty");
            if (!u.data.containsKey("shop.address")) return call.fail("Please add your shipping address");
            double total = total(cart);
            if (u.balance < total) return call.fail("Insufficient balance, please add " + ApiStandIn.money(total - u.balance));
            ReportRoutes.book(u);
            u.balance = Math.round((u.balance - total) * 100) / 100.0;
            u.data.put("report.balance", u.balance);
            String orderId = api.newId("");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("status", "Ordered");
            order.put("lines", new ArrayList<>(cart));
            order.put("address", u.data.get("shop.address"));
            ((Map<String, Object>) u.data.computeIfAbsent("shop.orders", k -> new LinkedHashMap<String, Object>())).put(orderId, order);
            JsonObject row = ReportRoutes.record(u, "Shopping", "Shopping", orderId, total, 0, "Success", false);
            row.addProperty("operatorType", "Shopping");
            row.addProperty("serviceId", orderId);
            cart.clear();
            JsonObject reply = call.ok("Order " + orderId + " placed. " + ApiStandIn.money(total) + " debited from your wallet.");
            call.inner(reply).addProperty("orderId", orderId);
            return reply;
        }
    }

    @SuppressWarnings("unchecked")
    static JsonObject orderDetail(ApiStandIn.Call call) {
        Map<String, Object> orders = (Map<String, Object>) call.user().data.get("shop.orders");
        Map<String, Object> order = orders == null ? null : (Map<String, Object>) orders.get(call.s("serviceId"));
        if (order == null) return call.fail("Order not found");
        JsonArray items = new JsonArray();
        for (Map<String, String> l : (List<Map<String, String>>) order.get("lines")) {
            String[] p = product(l.get("productId"));
            JsonObject item = new JsonObject();
            item.addProperty("productName", p[2]);
            item.addProperty("paidAmount", ApiStandIn.money(lineTotal(l)));
            item.addProperty("quantity", l.get("quantity"));
            item.addProperty("size", l.get("size"));
            item.addProperty("color", l.get("color"));
            item.addProperty("images", image(ApiStandIn.get(), p[0]));
            items.add(item);
        }
        JsonObject reply = call.ok("Order detail");
        call.inner(reply).addProperty("orderStatus", (String) order.get("status"));
        call.inner(reply).add("resultArray", items);
        return reply;
    }
}
