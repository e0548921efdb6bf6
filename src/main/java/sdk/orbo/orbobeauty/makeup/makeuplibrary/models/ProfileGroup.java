package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a profile group of the SDK data: a named group of features.
 */
public class ProfileGroup implements Serializable {
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("featureId")
    private String featureId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFeatureId() {
        return featureId;
    }
}
