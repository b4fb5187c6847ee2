/*
 * Gson target for the shopping category reply. The outer object's MobileApplication carries the
 * status pair plus two independent lists. AddList entries each hold a title, description, image
 * and web link. CategoryList entries each name a category and nest their own SubCategory list.
 * Reaching a sub-category takes three steps that can each be null: mobileApplication, then a
 * category, then its subCategoryList.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of POST shopping/CategoryList (ApiService.getCategoryList). The payload sits under
 * "MOBILE_APPLICATION".
 */
public class productlist_res {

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
         * Null if "addList" is missing. The two lists are parsed separately, so having no
         * categories does not make this one null or empty.
         */
        @Expose
        @SerializedName("addList")
        private List<AddList> addList;
        @Expose
        @SerializedName("categoryList")
        private List<CategoryList> categoryList;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<AddList> getAddList() {
            return addList;
        }

        public List<CategoryList> getCategoryList() {
            return categoryList;
        }
    }

    /**
     * The nested classes are static, which lets Gson build them through their implicit no-argument
     * constructor. A non-static inner class would need an enclosing instance.
     */
    public static class AddList {

        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;
        @Expose
        @SerializedName("webUrl")
        private String webUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }
    }

    public static class CategoryList {

        @Expose
        @SerializedName("categoryName")
        private String categoryName;
        /**
         * Each category's sub-categories arrive inside it. An absent key gives null for that
         * category even when other categories have lists, so check each category.
         */
        @Expose
        @SerializedName("subCategoryList")
        private List<SubCategory> subCategoryList;

        public String getCategoryName() {
            return categoryName;
        }

        public List<SubCategory> getSubCategoryList() {
            return subCategoryList;
        }
    }

    public static class SubCategory {

        /**
         * Kept as a string, so a numeric id sent as 12 becomes "12". Compare ids as strings.
         */
        @Expose
        @SerializedName("subCategoryId")
        private String subCategoryId;
        @Expose
        @SerializedName("subCategoryName")
        private String subCategoryName;
        /**
         * Same JSON key as AddList.imageUrl, but mapped separately because each class has its own
         * fields.
         */
        @Expose
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getSubCategoryId() {
            return subCategoryId;
        }

        public String getSubCategoryName() {
            return subCategoryName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
