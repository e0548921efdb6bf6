/*
 * Wraps the list of MakeupSession records found under the JSON key "data".
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MakeUpSessionData implements Serializable {

    /**
     * Starts empty so a response without "data" still yields an empty list.
     */
    @SerializedName("data")
    private ArrayList<MakeupSession> sessions=new ArrayList<>();

    public ArrayList<MakeupSession> getMakeUpSession() {
        return sessions;
    }

    public void setMakeUpSession(ArrayList<MakeupSession> sessions) {
        this.sessions = sessions;
    }

}
