package com.ixdaro.ecommerce.common.data.local.model;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.response.home.WidgetV2;

import java.util.List;
import java.util.Map;

/**
 * A page widget as a screen shows it: the widget's own label, texts, parameters and meta, and the items the
 * screen loaded for it (products, looks, posts...). [gson] is the screen's, as the widget's callers hand it.
 */
public class WidgetDisplay<T> {

    private final String id;
    private final String label;
    private final String title;
    private final String subtitle;
    private final String customParameter;
    private final WidgetMeta meta;
    private final String designId;
    private List<T> items;
    private T item;
    private String lookBookName;
    private Map<String, Object> additionalDataMap;

    public WidgetDisplay(Gson gson, WidgetV2 widget) {
        this.id = widget.getId();
        this.label = widget.getLabel();
        this.title = widget.getCommonDetails() != null ? widget.getCommonDetails().getTitle() : null;
        this.subtitle = widget.getCommonDetails() != null ? widget.getCommonDetails().getSubTitle() : null;
        this.customParameter = widget.getCustomParam();
        this.meta = widget.getMeta();
        this.designId = widget.getType();
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCustomParameter() {
        return customParameter;
    }

    public WidgetMeta getMeta() {
        return meta;
    }

    /** The widget's design number (its "type", e.g. 59 for photoslurp); null when the type is not a number. */
    public Integer getDesignId() {
        try {
            return designId == null ? null : Integer.valueOf(designId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /** The single item a one-item widget shows (the first loaded one when none was set). */
    /** The products a recently-viewed widget shows (each a product answer). */
    @SuppressWarnings("unchecked")
    public void setProductResponseItems(List<?> items) {
        this.items = (List<T>) items;
    }

    public T getItem() {
        if (item == null && items != null && !items.isEmpty()) return items.get(0);
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public String getLookBookName() {
        return lookBookName;
    }

    public void setLookBookName(String lookBookName) {
        this.lookBookName = lookBookName;
    }

    public Map<String, Object> getAdditionalDataMap() {
        return additionalDataMap;
    }

    public void setAdditionalDataMap(Map<String, Object> additionalDataMap) {
        this.additionalDataMap = additionalDataMap;
    }
}
