/*
 * Models the product list reply as nested objects bound by Gson. The outer object holds one
 * MobileApplication, which carries the response and Message status strings and a list of
 * ProductList entries. Gson fills every field reflectively by its exact, case-sensitive
 * @SerializedName key, so there are no setters or constructors. Any key missing from the reply
 * leaves its field null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST shopping/ProductList (ApiService.getProductList). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class GetProductRes {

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
        @Expose
        @SerializedName("productList")
        private List<ProductList> productList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the parsed list itself, not a copy. It is null rather than empty when
         * "productList" is absent.
         */
        public List<ProductList> getProductList() {
            return productList;
        }
    }

    public static class ProductList {

        @Expose
        @SerializedName("productId")
        private String productId;
        @Expose
        @SerializedName("productName")
        private String productName;
        /**
         * The price stays the raw text the server sent, so a caller needing a number must parse it
         * and allow for null.
         */
        @Expose
        @SerializedName("productPrice")
        private String productPrice;
        /**
         * Held as one String, so the reply must carry a plain value under this key for the parse
         * to succeed.
         */
        @Expose
        @SerializedName("images")
        private String images;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getImages() {
            return images;
        }
    }
}
