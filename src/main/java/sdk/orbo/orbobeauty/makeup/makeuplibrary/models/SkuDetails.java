/*
 * Holds the product text that Gson reads for one SKU: how-to-use and ingredient strings, plus a
 * nested product-details object with a description and a list of title/value parameters. Skus
 * points to it through its skuDetails field.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SkuDetails implements Serializable {

    @SerializedName("how_to_use")
    private String howToUse;
    @SerializedName("ingredients")
    private String ingredients;
    @SerializedName("product_details")
    private ProductDetails productDetails;

    public String getHowToUse() {
        return howToUse;
    }

    public String getIngredients() {
        return ingredients;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setHowToUse(String howToUse) {
        this.howToUse = howToUse;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    /**
     * ProductDetails and Parameters are inner (non-static) classes, so each instance keeps a
     * hidden reference to its enclosing instance, and Java serialization writes that enclosing
     * object too. This works because both enclosing classes are Serializable.
     */
    public class ProductDetails implements Serializable {

        @SerializedName("desc")
        private String description;
        /**
         * The JSON key is spelled "parmeters" exactly as written here. A key spelled any other way
         * is not bound and leaves the list null.
         */
        @SerializedName("parmeters")
        private ArrayList<Parameters> parameters;

        public String getDescription() {
            return description;
        }

        public ArrayList<Parameters> getParameters() {
            return parameters;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setParameters(ArrayList<Parameters> parameters) {
            this.parameters = parameters;
        }

        public class Parameters implements Serializable {

            @SerializedName("title")
            private String title;
            @SerializedName("value")
            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
