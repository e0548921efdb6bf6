/*
 * Holds the result of a skin analysis: a status code, an int array of defect values and an array
 * of annotated image paths.
 */
package sdk.orbo.orbobeauty.smartcapture.models;

public  class SkinAnalysisModel {
        String[]annotatedImagesPath;
        int[] defectsValues;
        int statusCode;

        public SkinAnalysisModel(){}

        /**
         * Leaves annotatedImagesPath null; the array passed in is stored as is, not copied.
         */
        public SkinAnalysisModel(int statusCode,int[] defectsValues){
            this.statusCode = statusCode;
            this.defectsValues = defectsValues;
        }
        public String[] getAnnotatedImagesPath() {
            return annotatedImagesPath;
        }

        public int[] getDefectsValues() {
            return defectsValues;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setAnnotatedImagesPath(String[] annotatedImagesPath) {
            this.annotatedImagesPath = annotatedImagesPath;
        }

        public void setDefectsValues(int[] defectsValues) {
            this.defectsValues = defectsValues;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Inner, non-static class with a private constructor, so only code inside
         * SkinAnalysisModel can create it and each instance needs an enclosing model.
         */
        public class Defects{
            String defectName;
            String defectValue;

            private Defects(){}
        }
}
