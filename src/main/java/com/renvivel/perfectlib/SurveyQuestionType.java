/*
 * Maps survey question-type names to constants, matching case-insensitively.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Survey question type.
 */
@Keep
@KeepPublicClassMembers
public enum SurveyQuestionType {
    CHECK_BOX("CheckBox"),
    MULTIPLE_CHOICE("MultipleChoice");

    private String displayName;

    SurveyQuestionType(String displayName) {
        this.displayName = displayName;
    }

    static SurveyQuestionType fromDisplayName(String displayName) {
        for (SurveyQuestionType type : values()) {
            // "checkbox" and "CHECKBOX" both return CHECK_BOX; a null name matches nothing.
            if (type.displayName.equalsIgnoreCase(displayName)) {
                return type;
            }
        }

        // Unknown or null names throw rather than returning null.
        throw new IllegalArgumentException("unknown question type " + displayName);
    }
}
