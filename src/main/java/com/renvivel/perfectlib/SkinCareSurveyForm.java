/*
 * Builds a read-only, single-language view of a skin-care survey from a Gson-deserialized Page
 * tree. The constructor changes underscores in the requested language code to hyphens. It then
 * resolves the page texts, every question's texts and every option's title through lookupLang,
 * falling back to the page's default language. Questions and options are built eagerly, once, in
 * source order, so the getters only read stored objects. Getters for text pass each string through
 * Nulls.nullToEmpty. A level with neither the requested nor the default language makes
 * construction throw NullPointerException.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.gson.JsonElement;
import com.renvivel.thirdparty.com.google.gson.JsonNull;
import com.renvivel.thirdparty.io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Represents a SkinCare survey.
 */
@Keep
@KeepPublicClassMembers
public final class SkinCareSurveyForm implements SurveyForm
{
    /**
     * A single answer choice whose display title is fixed at construction, in the language chosen
     * for the whole form.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Option
    {
        private final String idText;
        private final Page.Element.Option.Lang lang;

        Option(final Page.Element.Option option, String langCode, String defLangCode)
        {
            // The numeric id becomes a decimal string, so id 42 becomes "42". An option that kept
            // its no-arg default reports "-1".
            idText = Long.toString(option.id);
            // Throws NullPointerException when the option's langs map has neither code, which
            // aborts the whole form's construction.
            lang = lookupLang(option.langs, langCode, defLangCode);
        }

        public String getId()
        {
            return Nulls.nullToEmpty(idText);
        }

        public String getTitle()
        {
            return Nulls.nullToEmpty(lang.title);
        }
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Question
    {
        private final Page.Element element;
        private final Page.Element.Lang lang;
        private final List<Option> options;

        Question(Page.Element element, String langCode, String defLangCode)
        {
            this.element = element;
            // Resolved once here, so getTitle and getDescription never repeat the lookup.
            this.lang = lookupLang(element.langs, langCode, defLangCode);

            // Observable.fromIterable over a list emits synchronously, so blockingGet returns at
            // once with one Option per raw option, in the same order. An empty options list yields
            // an empty list.
            options = Observable.fromIterable(element.options)
                    .map(o -> new Option(o, langCode, defLangCode))
                    .toList().blockingGet();
        }

        public String getDescription()
        {
            return Nulls.nullToEmpty(lang.description);
        }

        public List<Option> getOptions()
        {
            return options;
        }

        public String getTitle()
        {
            return Nulls.nullToEmpty(lang.title);
        }

        public SurveyQuestionType getType()
        {
            // Converts the raw type string on every call rather than caching it.
            return SurveyQuestionType.fromDisplayName(element.type);
        }

        public boolean isRequired()
        {
            return element.isRequired;
        }
    }

    /**
     * Raw JSON model. Each no-arg constructor sets defaults (empty strings, empty collections,
     * JsonNull, -1 ids) that stay when Gson builds the object through it and the JSON lacks that
     * field.
     */
    @Gsonlizable
    static final class Page
    {
        @Gsonlizable
        static final class Element
        {
            @Gsonlizable
            static final class Lang
            {
                final String title;
                final String description;

                Lang()
                {
                    title = "";
                    description = "";
                }
            }

            @Gsonlizable
            static final class Option
            {
                @Gsonlizable
                static final class Lang
                {
                    final String title;

                    Lang()
                    {
                        title = "";
                    }
                }

                final long id;
                final String title;
                final Map<String, Lang> langs;
                final boolean isFreeText;

                Option()
                {
                    id = -1L;
                    title = "";
                    langs = Collections.emptyMap();
                    isFreeText = false;
                }
            }

            final long id;
            final String type;
            final String title;
            final Map<String, Lang> langs;
            final boolean isRequired;
            final JsonElement minOptions;
            final JsonElement maxOptions;
            final List<Option> options;

            Element()
            {
                id = -1L;
                type = "";
                title = "";
                langs = Collections.emptyMap();
                isRequired = false;
                minOptions = JsonNull.INSTANCE;
                // Both option bounds start as the same JsonNull instance.
                maxOptions = minOptions;
                options = Collections.emptyList();
            }
        }

        @Gsonlizable
        static final class Lang
        {
            final String title;
            final String prevBtn;
            final String nextBtn;
            final String doneBtn;
            final String question;

            Lang()
            {
                title = "";
                prevBtn = "";
                nextBtn = "";
                doneBtn = "";
                question = "";
            }
        }

        final long surveyId;
        final String title;
        final List<String> allLangs;
        final String defLang;
        final String description;
        final Map<String, Lang> langs;
        final JsonElement setting;
        final List<Element> elements;
        final JsonElement fontMapping;

        Page()
        {
            surveyId = 0L;
            title = "";
            allLangs = Collections.emptyList();
            defLang = "";
            description = "";
            langs = Collections.emptyMap();
            setting = JsonNull.INSTANCE;
            elements = Collections.emptyList();
            fontMapping = setting;
        }
    }

    /**
     * Tries the requested key first, then the default key; a key mapped to null counts as absent.
     * For example, with keys "en-US" and "zh-TW", key "ja-JP" and defKey "en-US" return the
     * "en-US" entry. If neither is found, it throws NullPointerException naming defKey and the
     * map.
     */
    private static <V> V lookupLang(Map<String, V> map, String key, String defKey)
    {
        V result = map.get(key);
        if (result != null) {
            return result;
        }

        if ((result = map.get(defKey)) != null) {
            return result;
        }

        throw new NullPointerException("can not get default language '" + defKey + "' from " + map);
    }

    private final Page.Lang lang;
    private final List<Question> questions;
    /**
     * Kept after construction, but no other shown code in this class reads it.
     */
    private Page page;

    SkinCareSurveyForm(Page page, String languageCode)
    {
        this.page = Objects.requireNonNull(page);
        Objects.requireNonNull(languageCode, "languageCode can't be null");
        // Page language keys are looked up in hyphen form, so "en_US" is matched against "en-US".
        String langCode = languageCode.replace('_', '-');

        String defLang = page.defLang;
        // Fails fast with a clear message before any lookup, which would otherwise pass a null
        // default key.
        Objects.requireNonNull(defLang, "default language code can't be null");

        lang = lookupLang(page.langs, langCode, defLang);

        // Builds questions in element order with the same normalized and default codes. An
        // exception thrown by any Question stops construction of the form.
        questions = Observable.fromIterable(page.elements)
                .map(e -> new Question(e, langCode, defLang)).toList().blockingGet();
    }

    public String getDoneButtonText()
    {
        return Nulls.nullToEmpty(lang.doneBtn);
    }

    public String getNextButtonText()
    {
        return Nulls.nullToEmpty(lang.nextBtn);
    }

    public String getPreviousButtonText()
    {
        return Nulls.nullToEmpty(lang.prevBtn);
    }

    public String getQuestionText()
    {
        return Nulls.nullToEmpty(lang.question);
    }

    public List<Question> getQuestions()
    {
        return questions;
    }

    public String getTitle()
    {
        return Nulls.nullToEmpty(lang.title);
    }
}
