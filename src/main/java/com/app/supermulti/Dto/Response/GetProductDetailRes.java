/*
 * Maps the product detail reply: the status pair and one ProductDetails with id, name, price,
 * shipping charge, description, a main image string, a list of Color choices and a list of size
 * strings. Gson follows the productDetails, color and size field types to build the tree; Color is
 * a sibling nested class only for grouping. Absent keys leave fields null, including both lists.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST shopping/ProductDetails (ApiService.getProductDetails). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class GetProductDetailRes {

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
         * Null when the reply has no "productDetails" object, so guard before calling any getter
         * on it.
         */
        @Expose
        @SerializedName("productDetails")
        private ProductDetails productDetails;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }
    }

    public static class ProductDetails {

        @Expose
        @SerializedName("productId")
        private String productId;
        @Expose
        @SerializedName("productName")
        private String productName;
        @Expose
        @SerializedName("productPrice")
        private String productPrice;
        @Expose
        @SerializedName("shippingCharge")
        private String shippingCharge;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("images")
        private String images;
        /**
         * A JSON array of objects, each with colorName and imageLink; null if absent, empty for
         * [].
         */
        @Expose
        @SerializedName("color")
        private List<Color> color;
        /**
         * A plain JSON array of strings such as ["S","M"]; a number in it is read as text, so [38,
         * 40] becomes "38" and "40".
         */
        @Expose
        @SerializedName("size")
        private List<String> size;

        public List<Color> getColor() {
            return color;
        }

        public List<String> getSize() {
            return size;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getShippingCharge() {
            return shippingCharge;
        }

        public String getDescription() {
            return description;
        }

        public String getImages() {
            return images;
        }
    }

    /**
     * One color choice: its name and its own image link, separate from the product's images
     * string.
     */
    public static class Color {

        @Expose
        @SerializedName("colorName")
        private String colorName;
        @Expose
        @SerializedName("imageLink")
        private String imageLink;

        public String getColorName() {
            return colorName;
        }

        public String getImageLink() {
            return imageLink;
        }
    }
}
