/*
 * Maps the order detail reply: a status pair, the order's status text, and one ResultArray per
 * ordered product with name, amount paid, quantity, size, color and image. Gson reaches
 * ResultArray through resultArray; every value is a String, null where the reply leaves a key out.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST shopping/MyOrderDetail (ApiService.getOrderDetail). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class GetOrderdetailRes {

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
         * Raw status text; no fixed set of values is enforced here.
         */
        @Expose
        @SerializedName("orderStatus")
        private String orderStatus;
        /**
         * Null when the key is absent, empty for []; check before iterating.
         */
        @Expose
        @SerializedName("resultArray")
        private List<ResultArray> resultArray;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public List<ResultArray> getResultArray() {
            return resultArray;
        }
    }

    public static class ResultArray {

        @Expose
        @SerializedName("productName")
        private String productName;
        /**
         * The amount paid as text; parsing with new BigDecimal(..) keeps "199.90" exact, and
         * throws NumberFormatException on empty text.
         */
        @Expose
        @SerializedName("paidAmount")
        private String paidAmount;
        @Expose
        @SerializedName("quantity")
        private String quantity;
        /**
         * size and color are single strings per line, unlike the lists a product detail reply
         * carries.
         */
        @Expose
        @SerializedName("size")
        private String size;
        @Expose
        @SerializedName("color")
        private String color;
        @Expose
        @SerializedName("images")
        private String images;

        public String getProductName() {
            return productName;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public String getImages() {
            return images;
        }
    }
}
