/*
 * Gson model of a looks category. id and name come from JSON keys with the same names, and the
 * category's LooksData entries are held in a list that starts empty.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LooksCategoryServer {

    @SerializedName("id")
    private String id ;
    @SerializedName("name")
    private String name ;
    ArrayList<LooksData> categoryLooksData = new ArrayList<>();

    public ArrayList<LooksData> getCategoryLooksData() {
        return categoryLooksData;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public void setCategoryLooksData(ArrayList<LooksData> categoryLooksData) {
        this.categoryLooksData = categoryLooksData;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
}
