/*
 * Models a recommendation response that Gson fills from JSON, each field bound to the key named in
 * its @SerializedName. The top level carries a status code, a success flag and one Data block;
 * Data holds the user profile sent back, the per-concern scores as
 * RecommendationRequestModel.OutputScore entries, and a list of Recommendation groups, each
 * listing Product entries in two lists. Every class here implements Serializable so the whole tree
 * can go through Java serialization, which needs each nested field type to be serializable as
 * well.
 */
package sdk.orbo.orbobeauty.smartcapture.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendationData implements Serializable {
    /**
     * When a key is missing from the JSON, Gson leaves the field at its Java default: 0 here,
     * false for success and null for data.
     */
    @SerializedName("statusCode")
    private int statusCode;

    @SerializedName("data")
    private Data data;

    @SerializedName("success")
    private boolean success;

    /**
     * Returns the stored reference, so callers must handle null when the response had no data key.
     */
    public Data getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested class, so it can be built without an outer RecommendationData instance.
     */
    public static class Data implements Serializable{

        @SerializedName("skin_type")
        private String skinType;

        @SerializedName("gender")
        private String gender;

        @SerializedName("age")
        private int age;

        @SerializedName("age_range")
        private String ageRange;

        @SerializedName("price_category")
        private String priceCategory;

        /**
         * Kept as an array rather than a list; Gson fills it from a JSON array of strings and
         * leaves it null when the key is missing.
         */
        @SerializedName("concerns")
        private String[] concerns;

        /**
         * Reuses the request model's OutputScore type, so a score read here has the same value,
         * color and name fields as one sent in a request.
         */
        @SerializedName("output_score")
        private ArrayList<RecommendationRequestModel.OutputScore> outputScore;

        /**
         * The Java name is singular but the key is recommendations; each entry names its concern
         * in concern_name.
         */
        @SerializedName("recommendations")
        private ArrayList<Recommendation> recommendation;

        @SerializedName("fallback_product_image")
        private String fallbackProductImage;

        public int getAge() {
            return age;
        }

        public String getAgeRange() {
            return ageRange;
        }

        public String[] getConcerns() {
            return concerns;
        }

        public String getFallbackProductImage() {
            return fallbackProductImage;
        }

        public String getGender() {
            return gender;
        }

        /**
         * Returns the same list object held by this Data, so changes made by the caller show up in
         * later calls.
         */
        public ArrayList<RecommendationRequestModel.OutputScore> getOutputScore() {
            return outputScore;
        }

        public String getPriceCategory() {
            return priceCategory;
        }

        public ArrayList<Recommendation> getRecommendation() {
            return recommendation;
        }

        public String getSkinType() {
            return skinType;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

        public void setConcerns(String[] concerns) {
            this.concerns = concerns;
        }

        public void setFallbackProductImage(String fallbackProductImage) {
            this.fallbackProductImage = fallbackProductImage;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setOutputScore(ArrayList<RecommendationRequestModel.OutputScore> outputScore) {
            this.outputScore = outputScore;
        }

        public void setPriceCategory(String priceCategory) {
            this.priceCategory = priceCategory;
        }

        public void setRecommendation(ArrayList<Recommendation> recommendation) {
            this.recommendation = recommendation;
        }

        public void setSkinType(String skinType) {
            this.skinType = skinType;
        }

        public static class Recommendation implements Serializable{

            /**
             * Products under must_have and under products are separate lists of the same Product
             * type; either is null if its key is absent.
             */
            @SerializedName("must_have")
            private ArrayList<Product> mustHaveProducts;

            @SerializedName("concern_name")
            private String name;

            @SerializedName("products")
            private ArrayList<Product> products;

            public ArrayList<Product> getMustHaveProducts() {
                return mustHaveProducts;
            }

            public String getName() {
                return name;
            }
            public ArrayList<Product> getProducts() {
                return products;
            }

            public void setMustHaveProducts(ArrayList<Product> mustHaveProducts) {
                this.mustHaveProducts = mustHaveProducts;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProducts(ArrayList<Product> products) {
                this.products = products;
            }

            /**
             * The JSON key title fills the field name, so the field can be renamed but the
             * annotation value must stay.
             */
            public static class Product implements Serializable{
                @SerializedName("cat_sku_code")
                private String catSkuCode;
                @SerializedName("title")
                private String name;
                @SerializedName("product_type")
                private String productType;
                /**
                 * Read as a float, so decimal prices from JSON are kept only to float precision.
                 */
                @SerializedName("price")
                private float price;
                @SerializedName("image_url")
                private String imageUrl;
                /**
                 * Gson binds by field, not through the setter setImageAvailable, so the key
                 * is_image_available must match this annotation.
                 */
                @SerializedName("is_image_available")
                private boolean isImageAvailable;

                public String getCatSkuCode() {
                    return catSkuCode;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getName() {
                    return name;
                }

                public float getPrice() {
                    return price;
                }

                public String getProductType() {
                    return productType;
                }

                public boolean isImageAvailable() {
                    return isImageAvailable;
                }

                public void setCatSkuCode(String catSkuCode) {
                    this.catSkuCode = catSkuCode;
                }

                public void setImageAvailable(boolean imageAvailable) {
                    isImageAvailable = imageAvailable;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(float price) {
                    this.price = price;
                }

                public void setProductType(String productType) {
                    this.productType = productType;
                }
            }

        }

    }
}
