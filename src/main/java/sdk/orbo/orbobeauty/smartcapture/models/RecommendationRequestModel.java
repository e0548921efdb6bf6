/*
 * Builds the body of a recommendation request for Gson to turn into JSON, each field written under
 * the key in its @SerializedName. The caller sets the user profile, allergy details, session id,
 * price category, skin goals, expert-tip options, one ConcernWiseUserData with its
 * question-and-answer pairs, and the list of OutputScore values; the nested OutputScore type is
 * also read back by RecommendationData. Nothing is validated, so the request carries whatever the
 * setters were given.
 */
package sdk.orbo.orbobeauty.smartcapture.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendationRequestModel implements Serializable {
    /**
     * One scored concern: an int value, a color string and a name; static so it can be built on
     * its own and reused by RecommendationData.
     */
    public static class OutputScore implements Serializable{
        @SerializedName("value")
        private int value;

        @SerializedName("color")
        private String color;


        @SerializedName("name")
        private String name;

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Groups the answers for a single concern under concern_name, with each answer in q_and_a as a
     * question and answer pair.
     */
    public static class ConcernWiseUserData implements Serializable{
        @SerializedName("concern_name")
        private String concernName;

        @SerializedName("q_and_a")
        ArrayList<QuestionAndAnswer> questionAndAnswer = new ArrayList<>();

        /**
         * The argument replaces the initial empty list, so a null argument leaves q_and_a null
         * rather than empty.
         */
        public ConcernWiseUserData(String concernName, ArrayList<QuestionAndAnswer> questionAndAnswer) {
            this.concernName = concernName;
            this.questionAndAnswer = questionAndAnswer;
        }

        /**
         * Written as an object with the short keys q and a.
         */
        public static class QuestionAndAnswer{
            @SerializedName("q")
            String question;

            @SerializedName("a")
            String answer;

            public QuestionAndAnswer(String question, String answer) {
                this.question = question;
                this.answer = answer;
            }

            public String getAnswer() {
                return answer;
            }

            public String getQuestion() {
                return question;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }

        public String getConcernName() {
            return concernName;
        }

        public ArrayList<QuestionAndAnswer> getQuestionAndAnswer() {
            return questionAndAnswer;
        }

        public void setConcernName(String concernName) {
            this.concernName = concernName;
        }

        public void setQuestionAndAnswer(ArrayList<QuestionAndAnswer> questionAndAnswer) {
            this.questionAndAnswer = questionAndAnswer;
        }
    }

    /**
     * With Gson's default settings null fields are left out of the JSON, so skin_type, gender,
     * age_range, price_category and skin_goal are omitted until set.
     */
    @SerializedName("skin_type")
    private String skinType = null;

    @SerializedName("gender")
    private String gender = null;


    /**
     * Primitive fields are always written: age goes out as 0 and the booleans as false when never
     * set.
     */
    @SerializedName("age")
    private int age;

    @SerializedName("age_range")
    private String ageRange= null;

    @SerializedName("is_allergic")
    private boolean isAllergic;

    @SerializedName("allergy")
    private String[] allergy;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("price_category")
    private String priceCategory = null;

    @SerializedName("skin_goal")
    private ArrayList<String> skinGoal = null;

    @SerializedName("expert_tips_to_show")
    private boolean expertTipsToShow;

    /**
     * Starts as an empty list, so the request carries expert_tips as [] unless a caller sets it to
     * null.
     */
    @SerializedName("expert_tips")
    private ArrayList<String> expertTips = new ArrayList<>();

    /**
     * Holds one concern's data, not a list, so this field carries a single concern per request.
     */
    @SerializedName("concern_wise_userdata")
    private ConcernWiseUserData concernWiseUserData;

    @SerializedName("output_score")
    private ArrayList<OutputScore> outputScore;

    public int getAge() {
        return age;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public String[] getAllergy() {
        return allergy;
    }

    public ConcernWiseUserData getConcernWiseUserData() {
        return concernWiseUserData;
    }

    public ArrayList<String> getExpertTips() {
        return expertTips;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes what this request will
     * send.
     */
    public ArrayList<OutputScore> getOutputScore() {
        return outputScore;
    }

    public String getPriceCategory() {
        return priceCategory;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ArrayList<String> getSkinGoal() {
        return skinGoal;
    }

    public String getSkinType() {
        return skinType;
    }

    public boolean isAllergic(){
        return isAllergic;
    }

    public boolean isExpertTipsToShow() {
        return expertTipsToShow;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setAllergic(boolean allergic) {
        this.isAllergic = allergic;
    }

    public void setAllergy(String[] allergy) {
        this.allergy = allergy;
    }

    public void setConcernWiseUserData(ConcernWiseUserData concernWiseUserData) {
        this.concernWiseUserData = concernWiseUserData;
    }

    public void setExpertTips(ArrayList<String> expertTips) {
        this.expertTips = expertTips;
    }

    public void setExpertTipsToShow(boolean expertTipsToShow) {
        this.expertTipsToShow = expertTipsToShow;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOutputScore(ArrayList<OutputScore> outputScore) {
        this.outputScore = outputScore;
    }

    public void setPriceCategory(String priceCategory) {
        this.priceCategory = priceCategory;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSkinGoal(ArrayList<String> skinGoal) {
        this.skinGoal = skinGoal;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }
}
