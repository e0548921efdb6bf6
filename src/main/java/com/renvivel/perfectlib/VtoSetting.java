package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

/**
 * Represents Virtual Try On (VTO) setting.
 */
@Keep
@KeepPublicClassMembers
public final class VtoSetting
{
    /**
     * All GUID fields are non null after construction; a missing value becomes an empty string.
     */
    final String skuSetGuid;
    final String productGuid;
    final String skuGuid;
    final String paletteGuid;
    final String patternGuid;
    final String wearingStyleGuid;

    final Parameter parameter;

    /**
     * Null GUIDs from the builder are stored as empty strings, while the parameter is kept exactly
     * as given and may be null.
     */
    private VtoSetting(Builder builder)
    {
        skuSetGuid = Nulls.nullToEmpty(builder.skuSetGuid);
        productGuid = Nulls.nullToEmpty(builder.productGuid);
        skuGuid = Nulls.nullToEmpty(builder.skuGuid);
        paletteGuid = Nulls.nullToEmpty(builder.paletteGuid);
        patternGuid = Nulls.nullToEmpty(builder.patternGuid);
        wearingStyleGuid = Nulls.nullToEmpty(builder.wearingStyleGuid);

        parameter = builder.parameter;
    }

    /**
     * Creates a {@code VtoSetting} builder.
     *
     * @return A {@code VtoSetting} builder.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Creates a {@code VtoSetting} builder from an exist setting.
     *
     * @return A {@code VtoSetting} builder.
     */
    public static Builder builder(VtoSetting setting)
    {
        // The new builder starts from the setting's values; changing it later leaves the given
        // setting unchanged.
        return new Builder(setting);
    }

    /**
     * Gets guid for the palette.
     *
     * @return Guid for the palette.
     */
    public final String getPaletteGuid()
    {
        return paletteGuid;
    }

    /**
     * Gets guid for the pattern.
     *
     * @return Guid for the pattern.
     */
    public final String getPatternGuid()
    {
        return patternGuid;
    }

    /**
     * Gets guid for the product.
     *
     * @return Guid for the product.
     */
    public final String getProductGuid()
    {
        return productGuid;
    }

    /**
     * Gets guid for the SKU.
     *
     * @return Guid for the SKU.
     */
    public final String getSkuGuid()
    {
        return skuGuid;
    }

    /**
     * Gets guid for the SKU set.
     *
     * @return Guid for the SKU set.
     */
    public final String getSkuSetGuid()
    {
        return skuSetGuid;
    }

    @Override
    public final String toString()
    {
        return MoreObjects.toStringHelper("VtoSetting")
               .add("skuSetGuid", skuSetGuid)
               .add("skuGuid", productGuid)
               .add("skuItemGuid", skuGuid)
               .add("paletteGuid", paletteGuid)
               .add("patternGuid", patternGuid)
               .add("wearingStyleGuid", wearingStyleGuid)
               .add("parameter", parameter)
               .toString();
    }


    /**
     * Represents parameter for Virtual Try On (VTO).
     */
    @Keep
    @KeepPublicClassMembers
    public interface Parameter
    {}


    /**
     * Represents a {@code VtoSetting} builder.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        private String skuSetGuid;
        private String productGuid;
        private String skuGuid;
        private String paletteGuid;
        private String patternGuid;
        private String wearingStyleGuid;
        private Parameter parameter;

        public Builder()
        {
        }

        /**
         * Copies every field, so a setting can be rebuilt with only some values changed.
         */
        public Builder(VtoSetting setting)
        {
            skuSetGuid = setting.skuSetGuid;
            productGuid = setting.productGuid;
            skuGuid = setting.skuGuid;
            paletteGuid = setting.paletteGuid;
            patternGuid = setting.patternGuid;
            wearingStyleGuid = setting.wearingStyleGuid;
            parameter = setting.parameter;
        }

        /**
         * Creates a {@code VtoSetting}.
         *
         * @return A {@code VtoSetting}.
         * @throws IllegalStateException if skuSetGuid, productGuid and skuGuid are all empty, or skuSetGuid is set together with productGuid or skuGuid.
         */
        public final VtoSetting build()
        {
            // Valid settings name either a SKU set alone, or a product and/or SKU without a SKU
            // set. An empty string counts the same as null here. Palette, pattern and wearing
            // style are never checked.
            if (TextUtils.isEmpty(skuSetGuid) && TextUtils.isEmpty(productGuid) && TextUtils.isEmpty(skuGuid)) {
                throw new IllegalStateException("Should setup one of skuSetGuid, productGuid or skuGuid first, all of them are empty!");
            } else if (!TextUtils.isEmpty(skuSetGuid) && !TextUtils.isEmpty(productGuid)) {
                throw new IllegalStateException("Only can setup one of skuSetGuid and productGuid, both of them are not empty!");
            } else if (!TextUtils.isEmpty(skuSetGuid) && !TextUtils.isEmpty(skuGuid)) {
                throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
            }
            return new VtoSetting(this);
        }

        /**
         * Sets guid for the palette.
         *
         * @param paletteGuid Guid for the palette.
         * @return A builder with the palette.
         */
        public final Builder setPaletteGuid(String paletteGuid)
        {
            this.paletteGuid = paletteGuid;
            return this;
        }

        /**
         * Sets parameter for this setting.
         *
         * @param parameter Parameter for this setting.
         * @return A builder with the parameter.
         */
        public final Builder setParameter(Parameter parameter)
        {
            this.parameter = parameter;
            return this;
        }

        /**
         * Sets guid for the pattern.
         *
         * @param patternGuid Guid for the pattern.
         * @return A builder with the pattern.
         */
        public final Builder setPatternGuid(String patternGuid)
        {
            this.patternGuid = patternGuid;
            return this;
        }

        /**
         * Sets guid for the product.
         *
         * @param productGuid Guid for the product.
         * @return A builder with the product.
         */
        public final Builder setProductGuid(String productGuid)
        {
            this.productGuid = productGuid;
            return this;
        }

        /**
         * Sets guid for the SKU.
         *
         * @param skuGuid Guid for the SKU.
         * @return A builder with the SKU.
         */
        public final Builder setSkuGuid(String skuGuid)
        {
            this.skuGuid = skuGuid;
            return this;
        }

        /**
         * Sets guid for the SKU set.
         *
         * @param skuSetGuid Guid for the SKU set.
         * @return A builder with the SKU set.
         */
        public final Builder setSkuSetGuid(String skuSetGuid)
        {
            this.skuSetGuid = skuSetGuid;
            return this;
        }

        /**
         * Sets guid for the WearingStyle
         * @param wearingStyleGuid  Guid for the wearing style.
         * @return A builder with the wearing style.
         */
        public final Builder setWearingStyleGuid(String wearingStyleGuid)
        {
            this.wearingStyleGuid = wearingStyleGuid;
            return this;
        }
    }
}
