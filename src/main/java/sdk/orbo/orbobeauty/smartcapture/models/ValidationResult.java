/*
 * Pairs a list of strings named recommendedShaded with an int array of validation values.
 */
package sdk.orbo.orbobeauty.smartcapture.models;

import java.util.ArrayList;

public class ValidationResult{
    ArrayList<String>recommendedShaded = new ArrayList<>(  );
    int[]validation;

    /**
     * Both arguments are stored by reference, so the initial empty list is replaced and a null
     * list stays null.
     */
    public ValidationResult(ArrayList<String>recommendedShaded,int[]validation){
        this.recommendedShaded = recommendedShaded;
        this.validation = validation;
    }

    public ArrayList<String> getRecommendedShaded() {
        return recommendedShaded;
    }

    public int[] getValidation() {
        return validation;
    }

    public void setRecommendedShaded(ArrayList<String> recommendedShaded) {
        this.recommendedShaded = recommendedShaded;
    }

    public void setValidation(int[] validation) {
        this.validation = validation;
    }
}
