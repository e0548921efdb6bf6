package com.renvivel.perfectlib.ph.template;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parsed makeup templates (makeup_template.xml) and the lookups on what they store.
 */
public final class TemplateUtils {

    private TemplateUtils() {
    }

    /** A deep copy of a template: its section and metadata elements are cloned, its id entries kept. */
    public static TemplateData copyTemplate(TemplateData data) {
        TemplateData copy = new TemplateData();
        for (Element section : data.sections) {
            copy.sections.add((Element) section.cloneNode(true));
        }
        for (Element metadata : data.metadata) {
            copy.metadata.add((Element) metadata.cloneNode(true));
        }
        copy.idEntries.putAll(data.idEntries);
        return copy;
    }

    /** A component id the template refers to. */
    public static final class TemplateIdEntry {

        private final String id;

        public TemplateIdEntry(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** One template: its section elements, its metadata elements and its id entries by id. */
    public static final class TemplateData {

        public final List<Element> sections = new ArrayList<>();
        public final List<Element> metadata = new ArrayList<>();
        public final Map<String, TemplateIdEntry> idEntries = new LinkedHashMap<>();
    }

    /** A parsed template file or a template built for a SKU. */
    public static final class TemplateSection {

        private final TemplateData data;

        public TemplateSection(TemplateData data) {
            this.data = data;
        }

        public TemplateData getData() {
            return data;
        }

        /** The template's section elements. */
        public List<Element> getEntries() {
            return data.sections;
        }
    }
}
