/*
 * Mutable holder for one feedback text, whose field is also open within the package.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

public class FeedBackData {

    String feedback;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
