/*
 * Maps the cart reply shared by the quantity change and the cart listing: a status pair, the cart
 * total, and a Result per cart line. Gson reaches Result through the result field; every value,
 * money and quantities included, is a String and is null when its key is missing.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST shopping/ChangeQuantity (ApiService.changeCartQuantity); POST shopping/CartItems
 * (ApiService.getCartItems). The payload sits under "MOBILE_APPLICATION".
 */
public class GetCartRes {

    @Expose
    @SerializedName("MOBILE_APPLICATION")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @Expose
        @SerializedName("response")
        private String response;
        @Expose
        @SerializedName("Message")
        private String message;
        /**
         * The total as the server sends it; this class does not recompute it or check it against
         * the lines.
         */
        @Expose
        @SerializedName("totalAmount")
        private String totalAmount;
        /**
         * Null if absent and empty when the server sends []; iterate only after a null check.
         */
        @Expose
        @SerializedName("result")
        private List<Result> result;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public List<Result> getResult() {
            return result;
        }
    }

    public static class Result {

        @Expose
        @SerializedName("cartItemId")
        private String cartItemId;
        @Expose
        @SerializedName("productName")
        private String productName;
        @Expose
        @SerializedName("productPrice")
        private String productPrice;
        /**
         * Quantity is text; Integer.parseInt("2") gives 2 but throws on null, so guard before
         * doing arithmetic.
         */
        @Expose
        @SerializedName("quantity")
        private String quantity;
        @Expose
        @SerializedName("shippingCharge")
        private String shippingCharge;
        /**
         * A single String, not a list, so each line carries one image reference.
         */
        @Expose
        @SerializedName("images")
        private String images;

        public String getCartItemId() {
            return cartItemId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getShippingCharge() {
            return shippingCharge;
        }

        public String getImages() {
            return images;
        }
    }
}
