/*
 * Describes the SQLite schema as data: each DatabaseTable constant pairs a table name with the
 * CREATE TABLE statement that builds it and a collection of CREATE INDEX statements. The index
 * statements come from two static builders, which the nested per-table classes call while their
 * static lists initialize. The enum constructors read those lists, so the first use of
 * DatabaseTable also initializes every nested class it names. The nested classes also publish
 * column-name arrays, through getColumns() or public columns fields, which mostly list a table's
 * columns apart from _id. A table's createTableCommand has to run before its index statements,
 * because each CREATE INDEX names that table.
 */
package com.renvivel.perfectlib.hc.database;

import android.provider.BaseColumns;

import com.renvivel.thirdparty.com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Has only static members and nested types, and the private constructor below stops it from being
 * instantiated.
 */
@SuppressWarnings("unused")
public final class Contract {
    /**
     * Shared index list for tables that get no indexes. Collections.emptyList is immutable, so
     * adding to it through one constant throws instead of giving indexes to every table that
     * shares it.
     */
    private static final List<String> emptyIndexCommands = Collections.emptyList();

    /**
     * Private so that nothing can create a Contract.
     */
    private Contract() {
    }

    // The index name is derived from the table name and its column list.
    public static String buildIndexCommand(String tableName, String... columnNames) {
        // Joins the column names with commas and no spaces, and builds a "Table(col,...)" text
        // that is used both inside the index name and after ON. For ("GenericTag", "Type",
        // "TagGroupId"), left is "GenericTag(Type,TagGroupId)". Guava's Joiner throws
        // NullPointerException if any column name is null.
        final String left = tableName + "(" + Joiner.on(",").join(Arrays.asList(columnNames)) + ")";
        // The single quotes let the name keep its parentheses and commas, giving "CREATE INDEX IF
        // NOT EXISTS 'indexing_GenericTag(Type,TagGroupId)' ON GenericTag(Type,TagGroupId)". The
        // same table and columns in the same order always give the same name, so running the
        // statement again does nothing once the index exists.
        return "CREATE INDEX IF NOT EXISTS 'indexing_" + left + "' ON " + left;
    }

    /**
     * Appends "_" and the table name to indexName, so one prefix can be reused on several tables.
     * ("index_product_guid", "ProductMaskList", "productGuid") gives "CREATE INDEX IF NOT EXISTS
     * 'index_product_guid_ProductMaskList' ON ProductMaskList(productGuid)". IF NOT EXISTS checks
     * only the name, so an index on the same column under another name is still created alongside
     * it.
     */
    @Deprecated public static String buildSingleColumnIndexCommand(String indexName, String tableName, String columnName) {
        return "CREATE INDEX IF NOT EXISTS '" + indexName + "_" + tableName + "' ON " + tableName + "(" + columnName + ")";
    }

    /**
     * Has no members, and its private constructor keeps it from being instantiated.
     */
    public static final class DroppedTable {
        private DroppedTable() {
        }
    }

    /**
     * Each constant holds the table name used in SQL, the full CREATE TABLE text and the index
     * statements. The constant name can differ from tableName: SHADE_FINDER_TONE_MAPPING writes to
     * ConditionalInfo and SKU_METADATA_CACHE to SkuCache. So code that needs the table's name must
     * read tableName rather than derive it from the constant.
     */
    public enum DatabaseTable {
        /**
         * The four-column UNIQUE key uses ON CONFLICT REPLACE, so inserting a row whose
         * PatternGUID, PaletteGUID, PaletteColorIndex and Source all match a stored row deletes
         * that row and inserts the new one with a fresh AUTOINCREMENT _id. SQLite treats NULLs as
         * distinct, so a row with NULL in any of the four columns never conflicts. isDeleted is 0
         * when an insert leaves it out.
         */
        PATTERN_PALETTE_INFO("PatternPaletteInfo",
                "CREATE TABLE PatternPaletteInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PatternGUID TEXT," +
                        "PaletteGUID TEXT," +
                        "PaletteColorIndex TEXT," +
                        "Source TEXT," +
                        "Type TEXT," +
                        "ColorCount INTEGER," +
                        "ColorIntensities TEXT," +
                        "Radius TEXT," +
                        "HiddenIntensity TEXT," +
                        "extra TEXT," +
                        "isDeleted INTEGER DEFAULT 0, " +
                        "UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE" +
                        ");", PatternPaletteInfo.indexCommands),
        /**
         * Has no UNIQUE constraint, so inserting the same GUID twice keeps both rows. The three
         * indexes from PatternInfo cover GUID, PatternType and SkuGUID.
         */
        PATTERN_INFO("PatternInfo",
                "CREATE TABLE PatternInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT," +
                        "PatternType TEXT," +
                        "Name TEXT," +
                        "ThumbPath TEXT," +
                        "Source TEXT," +
                        "SupportMode TEXT," +
                        "Version REAL," +
                        "ColorImagePath TEXT," +
                        "ToolImagePath TEXT," +
                        "IsNew INTEGER," +
                        "SkuGUID TEXT," +
                        "ExtraData TEXT," +
                        "ExtStr1 TEXT," +
                        "ExtStr2 TEXT," +
                        "ExtStr3 TEXT," +
                        "ExtInt1 INTEGER," +
                        "ExtInt2 INTEGER," +
                        "ExtInt3 INTEGER," +
                        "TextureSupportedMode TEXT," +
                        "HiddenInRoom TEXT," +
                        "Positions INTEGER" +
                        ");", PatternInfo.indexCommands),
        /**
         * Also has no UNIQUE constraint. Its indexes, from PaletteInfo, cover GUID, Ext1 and
         * SkuGUID, and Version is REAL as in PatternInfo and LookInfo.
         */
        PALETTE_INFO("PaletteInfo",
                "CREATE TABLE PaletteInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT," +
                        "ColorSetGUID TEXT," +
                        "ColorCount TEXT," +
                        "Name TEXT," +
                        "Thumbnail TEXT," +
                        "Source TEXT," +
                        "Version REAL," +
                        "PaletteOrder TEXT," +
                        "isNew INTEGER," +
                        "SkuGUID TEXT," +
                        "ExtraData TEXT," +
                        "Ext1 TEXT," +
                        "Ext2 TEXT," +
                        "Ext3 TEXT," +
                        "Ext4 TEXT," +
                        "Ext5 TEXT" +
                        ");", PaletteInfo.indexCommands),
        /**
         * A second insert with the same (PatternId, MaskOrder) pair replaces the first row. The
         * five Brow columns default to 999 when an insert omits them, while HairWarpingStrength
         * has no default and stays NULL. OccluderPath and HairWarpingStrength are declared in one
         * source string, so edits there must keep the comma between them.
         */
        MASK_INFO("MaskInfo",
                "CREATE TABLE MaskInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PatternId TEXT," +
                        "MaskOrder TEXT," +
                        "MaskPath TEXT," +
                        "ExtraData TEXT," +
                        "Ext_1 TEXT," +
                        "Ext_2 TEXT," +
                        "ObbPath TEXT," +
                        "OccluderPath TEXT, HairWarpingStrength INTEGER," +
                        "BrowPositionX INTEGER DEFAULT 999," +
                        "BrowPositionY INTEGER DEFAULT 999," +
                        "BrowThickness INTEGER DEFAULT 999," +
                        "BrowCurvature INTEGER DEFAULT 999," +
                        "BrowDefinition INTEGER DEFAULT 999, " +
                        "UNIQUE (PatternId, MaskOrder) ON CONFLICT REPLACE" +
                        ");", MaskInfo.indexCommands),
        /**
         * Uses the same replace-on-duplicate rule as MaskInfo, keyed on (PatternId,
         * TattooMaskOrder). The path column is spelled TattoMaskPath here and in
         * TattooMaskInfo.getColumns, so the two must change together.
         */
        TATTOO_MASK_INFO("TattooMaskInfo",
                "CREATE TABLE TattooMaskInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PatternId TEXT," +
                        "TattooMaskOrder TEXT," +
                        "TattoMaskPath TEXT," +
                        "ExtraData TEXT," +
                        "Ext_1 TEXT," +
                        "Ext_2 TEXT, " +
                        "UNIQUE (PatternId, TattooMaskOrder) ON CONFLICT REPLACE" +
                        ");", emptyIndexCommands),
        /**
         * Has no unique key, so repeated inserts add rows. Lookups go through the single Set_GUID
         * index from ColorInfo.
         */
        COLOR_INFO("ColorInfo",
                "CREATE TABLE ColorInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Set_GUID TEXT," +
                        "PatternType TEXT," +
                        "Color TEXT," +
                        "Intensity TEXT," +
                        "Source TEXT," +
                        "ExtraData TEXT," +
                        "Ext_1 TEXT," +
                        "Ext_2 TEXT" +
                        ");", ColorInfo.indexCommands),
        /**
         * Has no unique key. Only GUID is indexed, through LookInfo, and LookType sits between
         * ExtStr3 and ExtInt1, which LookInfo.getColumns mirrors.
         */
        LOOK_INFO("LookInfo",
                "CREATE TABLE LookInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT," +
                        "Version REAL," +
                        "Name TEXT," +
                        "Description TEXT," +
                        "ThumbImage TEXT," +
                        "PreviewImage TEXT," +
                        "Source TEXT," +
                        "SupportMode TEXT," +
                        "IsNew INTEGER," +
                        "ExtraData TEXT," +
                        "ExtStr1 TEXT," +
                        "ExtStr2 TEXT," +
                        "ExtStr3 TEXT," +
                        "LookType TEXT," +
                        "ExtInt1 INTEGER," +
                        "ExtInt2 INTEGER," +
                        "ExtInt3 INTEGER" +
                        ");", LookInfo.indexCommands),
        /**
         * EffectInfo indexes PresetGUID and PatternGUID but not GUID, and there is no unique key.
         */
        EFFECT_INFO("EffectInfo",
                "CREATE TABLE EffectInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT," +
                        "PresetGUID TEXT," +
                        "PatternGUID TEXT," +
                        "EffectType TEXT," +
                        "ColorCount TEXT," +
                        "ColorSetGUID TEXT," +
                        "Intensity TEXT," +
                        "ListOrder TEXT," +
                        "ExtraData TEXT," +
                        "Ext_1 TEXT," +
                        "Ext_2 TEXT" +
                        ");", EffectInfo.indexCommands),
        /**
         * Uses ON CONFLICT IGNORE, unlike the REPLACE tables. Inserting a GUID that is already
         * stored is skipped silently and the old Thumbnail and ExtraData stay, so changing them
         * takes an UPDATE.
         */
        TEXTURE_INFO("TextureInfo",
                "CREATE TABLE TextureInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT," +
                        "Thumbnail TEXT," +
                        "ExtraData TEXT, " +
                        "UNIQUE (GUID) ON CONFLICT IGNORE" +
                        ");", TextureInfo.indexCommands),
        /**
         * Uses the same IGNORE rule on the (PaletteID, TextureID) pair, so each link is stored
         * once and adding it again changes nothing.
         */
        PALETTE_TEXTURE_INFO("PaletteTextureInfo",
                "CREATE TABLE PaletteTextureInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "PaletteID TEXT," +
                        "TextureID TEXT," +
                        "ExtraData TEXT, " +
                        "UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE" +
                        ");", PaletteTextureInfo.indexCommands),
        /**
         * Has no unique key and no index, so a second insert for the same BCid adds another row
         * beside the first.
         */
        CATEGORY_METADATA_CACHE("CategoryMetadataCache",
                "CREATE TABLE CategoryMetadataCache (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "BCid BIGINT," +
                        "JsonString TEXT," +
                        "Ext_1 TEXT," +
                        "Ext_2 TEXT" +
                        ");", emptyIndexCommands),
        /**
         * The only constant whose statement comes from a method. getCreateTableCommand runs once,
         * while this constant is built, and its string is kept in createTableCommand.
         */
        MAKEUP_TEMPLATE_FILE_INFO("MakeupTemplateFileInfo", MakeupTemplateFileInfo.getCreateTableCommand(), emptyIndexCommands),
        /**
         * Like CategoryMetadataCache, it has no key or index, so duplicate (MIid, Cid) rows can
         * build up.
         */
        MAKEUP_ITEM_CACHE("MakeupItemCache",
                "CREATE TABLE MakeupItemCache (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "MIid BIGINT," +
                        "Cid BIGINT," +
                        "JsonString TEXT," +
                        "Ext_1 TEXT," +
                        "Ext_2 TEXT" +
                        ");", emptyIndexCommands),
        /**
         * The SQL table is SkuCache. IsDeleted defaults to 0 and no column is unique.
         */
        SKU_METADATA_CACHE("SkuCache",
                "CREATE TABLE SkuCache (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Skuid BIGINT," +
                        "SkuType TEXT," +
                        "SkuStartDate BIGINT," +
                        "SkuEndDate BIGINT," +
                        "JsonString TEXT," +
                        "Ext_1 TEXT," +
                        "IsDeleted INTEGER DEFAULT 0," +
                        "Ext_2 TEXT" +
                        ");", emptyIndexCommands),
        /**
         * Declares no _id column, so rows can be addressed only through SQLite's implicit rowid.
         * With no key, duplicate rows are kept.
         */
        LOOK_CATEGORY_INFO("LookCategoryInfo",
                "CREATE TABLE LookCategoryInfo (" +
                        "GUID TEXT," +
                        "Type TEXT," +
                        "Category TEXT," +
                        "ExtStr1 TEXT," +
                        "ExtStr2 TEXT," +
                        "ExtInt1 INTEGER," +
                        "ExtInt2 INTEGER" +
                        ");", emptyIndexCommands),
        /**
         * Also has no _id. (Lang, Name) is unique with REPLACE, so writing a name again for a
         * language overwrites the stored Value and the Ext columns.
         */
        LOCALIZATION_INFO("LocalizationInfo",
                "CREATE TABLE LocalizationInfo (" +
                        "Lang TEXT," +
                        "Name TEXT," +
                        "Value TEXT," +
                        "ExtStr1 TEXT," +
                        "ExtStr2 TEXT," +
                        "ExtInt1 INTEGER," +
                        "ExtInt2 INTEGER," +
                        " UNIQUE (Lang, Name) ON CONFLICT REPLACE" +
                        ");", emptyIndexCommands),
        /**
         * Has no unique key or index, and its column names match StyleInfo.getColumns after _id.
         */
        STYLE_INFO("StyleInfo",
                "CREATE TABLE StyleInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT," +
                        "ExtraData TEXT," +
                        "Ext1 TEXT," +
                        "Ext2 TEXT," +
                        "Ext3 TEXT," +
                        "Ext4 TEXT," +
                        "Ext5 TEXT" +
                        ");", emptyIndexCommands),
        /**
         * Uses lower_snake column names, which PaletteStyleInfo.getColumns repeats exactly. It has
         * no key beyond _id, so a palette and style pair can appear more than once.
         */
        PALETTE_STYLE_INFO("PaletteStyleInfo",
                "CREATE TABLE PaletteStyleInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "palette_guid TEXT," +
                        "style_guid TEXT," +
                        "inner_ratio TEXT," +
                        "feather_strength TEXT," +
                        "intensity TEXT" +
                        ");", emptyIndexCommands),
        /**
         * Id is a TEXT primary key with no conflict clause, so under SQLite's default ABORT a
         * plain INSERT of an existing Id fails. Size defaults to 0.
         */
        ID_SYSTEM_INFO(
                "IdSystemInfo",
                "CREATE TABLE IdSystemInfo (" +
                        "Id TEXT PRIMARY KEY," +
                        "ReferencedIds TEXT, " +
                        "Size INTEGER DEFAULT 0" +
                        ")", IdSystemInfo.indexCommands
        ),
        /**
         * Follows the same TEXT primary key rule as IdSystemInfo, with only the ReferencedIds text
         * beside the key.
         */
        REFERENCE_ELEMENT_INFO(
                "ReferenceElementInfo",
                "CREATE TABLE ReferenceElementInfo (" +
                        "Id TEXT PRIMARY KEY," +
                        "ReferencedIds TEXT" +
                        ")", ReferenceElementInfo.indexCommands
        ),
        /**
         * Guid, Type and JsonString are NOT NULL with no default, so every insert must supply all
         * three. State defaults to 0, and a plain insert of an existing Guid fails on the primary
         * key.
         */
        CACHE_STRATEGY_FOR_CACHE_FIRST_THEN_UPDATE(
                "CacheStrategyForCacheFirstThenUpdate",
                "CREATE TABLE CacheStrategyForCacheFirstThenUpdate (" +
                        "Guid TEXT PRIMARY KEY NOT NULL," +
                        "Type TEXT NOT NULL," +
                        "JsonString TEXT NOT NULL," +
                        "State INTEGER DEFAULT 0" +
                        ");", CacheStrategyForCacheFirstThenUpdate.indexCommands
        ),
        /**
         * KeyId is the primary key. The timestamp and folder-size columns default to 0, so an
         * insert need only name the columns it sets.
         */
        ID_USAGE("IdUsage",
                "CREATE TABLE IdUsage(" +
                        "KeyId TEXT PRIMARY KEY NOT NULL DEFAULT ''," +
                        "ValueTimestamp INTEGER DEFAULT 0," +
                        "ValueType TEXT NOT NULL DEFAULT ''," +
                        "ValueFolderPath TEXT NOT NULL DEFAULT ''," +
                        "ValueFolderSizeInByte INTEGER DEFAULT 0" +
                        ");", IdUsage.indexCommands),
        /**
         * SkuSetID is a NOT NULL primary key with no conflict clause. IsDeleted defaults to 0, and
         * LastModified has no default.
         */
        SKU_SET("SkuSet",
                "CREATE TABLE SkuSet (" +
                        "SkuSetID TEXT NOT NULL PRIMARY KEY," +
                        "Type TEXT DEFAULT ''," +
                        "Vendor TEXT DEFAULT ''," +
                        "CustomerId TEXT DEFAULT ''," +
                        "LastModified BIGINT," +
                        "MakeupVersion TEXT DEFAULT ''," +
                        "Metadata TEXT DEFAULT ''," +
                        "IsDeleted INTEGER DEFAULT 0" +
                        ");", emptyIndexCommands),
        /**
         * The three-column key uses REPLACE, so saving the same (SkuSetId, SkuGuid, ItemGuid)
         * again swaps in the new Metadata. SkuSetId is NOT NULL, so an insert without it fails.
         */
        SKU_SET_ITEM(
                "SkuSetItem",
                "CREATE TABLE SkuSetItem (" +
                        "SkuSetId TEXT NOT NULL," +
                        "SkuGuid TEXT DEFAULT ''," +
                        "ItemGuid TEXT DEFAULT ''," +
                        "Metadata TEXT DEFAULT ''," +
                        " UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE" +
                        ");", emptyIndexCommands),
        /**
         * Keyed on (SkuSetId, PatternGuid) with REPLACE, and SkuSetId is required.
         */
        SKU_SET_SUPPORTED_PATTERN(
                "SkuSetSupportedPattern",
                "CREATE TABLE SkuSetSupportedPattern (" +
                        "SkuSetId TEXT NOT NULL," +
                        "PatternGuid TEXT DEFAULT ''," +
                        "Metadata TEXT DEFAULT ''," +
                        " UNIQUE (SkuSetId, PatternGuid) ON CONFLICT REPLACE" +
                        ");", emptyIndexCommands),
        /**
         * skuGuid is NOT NULL and UNIQUE with REPLACE, so saving a SKU whose skuGuid exists
         * replaces the whole row. Columns the new insert omits go back to their defaults: -1 for
         * skuId, lastModified and customerId, and 0 for isDefault and isDeleted.
         */
        SKU(
                "Sku",
                "CREATE TABLE Sku (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "skuId BIGINT DEFAULT -1," +
                        "skuGuid TEXT NOT NULL," +
                        "name TEXT," +
                        "longName TEXT," +
                        "isDefault INTEGER DEFAULT 0," +
                        "vendor TEXT," +
                        "startDate BIGINT," +
                        "endDate BIGINT," +
                        "featureType TEXT," +
                        "featureSubtype TEXT," +
                        "lastModified INTEGER DEFAULT -1," +
                        "info TEXT," +
                        "customerId BIGINT DEFAULT -1," +
                        "isDeleted INTEGER DEFAULT 0," +
                        "extraInfo TEXT," +
                        "hidden TEXT," +
                        "UNIQUE (skuGuid) ON CONFLICT REPLACE" +
                        ");", Sku.indexCommands
        ),
        /**
         * UNIQUE (skuGuid,itemGuid) has no ON CONFLICT clause, so, unlike most tables here, a
         * duplicate pair makes a plain insert fail with a constraint error. The seven NOT NULL
         * text columns have no defaults and must appear in every insert, and
         * isShineIntensitySliderHidden is TEXT while the other three slider flags are INTEGER
         * DEFAULT 0.
         */
        SKU_ITEM(
                "SkuItem",
                "CREATE TABLE SkuItem (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "itemGuid TEXT," +
                        "skuGuid TEXT," +
                        "isHot INTEGER DEFAULT 0," +
                        "freeSampleUrl TEXT," +
                        "shoppingUrl TEXT," +
                        "moreInfoUrl TEXT," +
                        "itemDescription TEXT," +
                        "customerInfo TEXT," +
                        "isDeleted INTEGER DEFAULT 0," +
                        "itemThumbnailPath TEXT NOT NULL," +
                        "itemThumbnailIndexedPath TEXT NOT NULL," +
                        "itemPaletteThumbnail TEXT NOT NULL," +
                        "displayColorList TEXT NOT NULL," +
                        "colorNumber TEXT NOT NULL," +
                        "itemName TEXT NOT NULL," +
                        "itemLongName TEXT NOT NULL," +
                        "isIntensitySliderHidden INTEGER DEFAULT 0," +
                        "isRadiusSliderHidden INTEGER DEFAULT 0," +
                        "isHiddenIntensitySliderHidden INTEGER DEFAULT 0," +
                        "isShineIntensitySliderHidden TEXT," +
                        "extraData TEXT," +
                        "UNIQUE (skuGuid,itemGuid)" +
                        ");", SkuItem.indexCommands
        ),
        /**
         * Holds one row per productGuid: a later insert for the same product replaces the earlier
         * row.
         */
        PRODUCT_MASK_LIST(
                "ProductMaskList",
                "CREATE TABLE ProductMaskList (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "productGuid TEXT," +
                        "lastModified INTEGER," +
                        "featureType TEXT," +
                        "UNIQUE (productGuid) ON CONFLICT REPLACE" +
                        ");", ProductMaskList.indexCommands
        ),
        /**
         * Holds one row per (productGuid, skuGuid) pair, replaced on repeat.
         */
        PRODUCT_MASK_DETAILS(
                "ProductMaskDetail",
                "CREATE TABLE ProductMaskDetail (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "productGuid TEXT," +
                        "skuGuid TEXT," +
                        "lastModified INTEGER," +
                        "featureType TEXT," +
                        "UNIQUE (productGuid,skuGuid) ON CONFLICT REPLACE" +
                        ");", ProductMaskDetail.indexCommands
        ),
        /**
         * Holds one row per (url, referenceId), so the same url can be stored once for each
         * referenceId. size defaults to 0.
         */
        DOWNLOAD_IMAGE(
                "DownloadImage",
                "CREATE TABLE DownloadImage (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "url TEXT," +
                        "path TEXT," +
                        "referenceId TEXT," +
                        "type TEXT," +
                        "size INTEGER DEFAULT 0," +
                        "UNIQUE (url,referenceId) ON CONFLICT REPLACE" +
                        ");", DownloadImage.indexCommands
        ),
        /**
         * The unique key is ProductId, not Guid, even though Guid is NOT NULL and is the indexed
         * column. Two rows may share a Guid, but a repeated ProductId replaces the older row.
         */
        HAIR_CARE_PRODUCT(
                "HairCareProduct",
                "CREATE TABLE HairCareProduct (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Guid TEXT NOT NULL," +
                        "Type TEXT," +
                        "ProductId TEXT NOT NULL," +
                        "Category TEXT," +
                        "CustomerId INTEGER," +
                        "Vendor TEXT," +
                        "ExpiredDate TEXT," +
                        "LastModified INTEGER," +
                        "ProductLastModified INTEGER," +
                        "MakeupVersion TEXT," +
                        "Metadata TEXT," +
                        "UNIQUE (ProductId) ON CONFLICT REPLACE" +
                        ");", HairCareProduct.indexCommands
        ),
        /**
         * Uses (Type, Id) as its replace key, and its only index, built by buildIndexCommand,
         * covers just Type.
         */
        GENERIC_TAG_GROUP(
                "GenericTagGroup",
                "CREATE TABLE GenericTagGroup (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Type TEXT NOT NULL," +
                        "Id INTEGER," +
                        "Name TEXT," +
                        "IsFreeTag INTEGER," +
                        "UNIQUE (Type,Id) ON CONFLICT REPLACE" +
                        ");", GenericTagGroup.indexCommands
        ),
        /**
         * Uses the same (Type, Id) replace key as GenericTagGroup, and the index covers (Type,
         * TagGroupId).
         */
        GENERIC_TAG(
                "GenericTag",
                "CREATE TABLE GenericTag (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Type TEXT NOT NULL," +
                        "TagGroupId INTEGER," +
                        "Id INTEGER," +
                        "Name TEXT," +
                        "ImgURL TEXT," +
                        "UNIQUE (Type,Id) ON CONFLICT REPLACE" +
                        ");", GenericTag.indexCommands
        ),
        /**
         * SubType is NOT NULL but not part of the (Type, TagId, Guid) key, so two rows that differ
         * only in SubType or Is3d replace each other.
         */
        GENERIC_TAG_GUID(
                "GenericTagGuid",
                "CREATE TABLE GenericTagGuid (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "Type TEXT NOT NULL," +
                        "SubType TEXT NOT NULL," +
                        "TagId INTEGER," +
                        "Is3d INTEGER," +
                        "Guid TEXT NOT NULL," +
                        "UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE" +
                        ");", GenericTagGuid.indexCommands
        ),
        /**
         * Holds one row per ProductId, and Payload carries the rest of the product's data.
         */
        SKIN_CARE_PRODUCT(
                "SkinCareProduct",
                "CREATE TABLE SkinCareProduct (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ProductId TEXT NOT NULL," +
                        "Payload TEXT," +
                        "LastModified INTEGER," +
                        "UNIQUE (ProductId) ON CONFLICT REPLACE" +
                        ");", SkinCareProduct.indexCommands
        ),
        /**
         * Holds each (ProductId, ReferencedId) link once, and both ids are required.
         */
        SKIN_CARE_PRODUCT_RELATION(
                "SkinCareProductRelation",
                "CREATE TABLE SkinCareProductRelation (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ProductId TEXT NOT NULL," +
                        "ReferencedId TEXT NOT NULL," +
                        "UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE" +
                        ");", SkinCareProductRelation.indexCommands
        ),
        /**
         * Has the same layout as SkinCareProduct but is a separate table. Because
         * buildIndexCommand puts the table name into the index name, the two indexes do not clash.
         */
        SKIN_CARE_3_PRODUCT(
                "SkinCare3Product",
                "CREATE TABLE SkinCare3Product (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ProductId TEXT NOT NULL," +
                        "Payload TEXT," +
                        "LastModified INTEGER," +
                        "UNIQUE (ProductId) ON CONFLICT REPLACE" +
                        ");", SkinCare3Product.indexCommands
        ),
        /**
         * Mirrors SkinCareProductRelation in its own table, with the same REPLACE key.
         */
        SKIN_CARE_3_PRODUCT_RELATION(
                "SkinCare3ProductRelation",
                "CREATE TABLE SkinCare3ProductRelation (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "ProductId TEXT NOT NULL," +
                        "ReferencedId TEXT NOT NULL," +
                        "UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE" +
                        ");", SkinCare3ProductRelation.indexCommands
        ),
        /**
         * Stores one row per GUID in the ConditionalInfo table, and a new Info for a GUID replaces
         * the old row.
         */
        SHADE_FINDER_TONE_MAPPING(
                "ConditionalInfo",
                "CREATE TABLE ConditionalInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "GUID TEXT NOT NULL," +
                        "Info TEXT," +
                        "UNIQUE (GUID) ON CONFLICT REPLACE" +
                        ");", ConditionalInfo.indexCommands
        ),
        /**
         * The table name is spelled BackgruondInfo both in tableName and in the SQL, while the
         * Java class holding its columns is BackgroundInfo. Code building SQL must use the
         * spelling in tableName.
         */
        BACKGROUND_INFO(
                "BackgruondInfo",
                "CREATE TABLE BackgruondInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "guid TEXT NOT NULL," +
                        "payload TEXT," +
                        "usageType TEXT," +
                        "expiredDate TEXT," +
                        "rootFolder TEXT NOT NULL," +
                        "version INT," +
                        "data TEXT," +
                        "isDeleted INTEGER," +
                        "UNIQUE (guid) ON CONFLICT REPLACE" +
                        ");", BackgroundInfo.indexCommands
        ),
        /**
         * Keeps one row per guid with REPLACE. isDownloaded defaults to 0 until a write sets it.
         */
        TUTORIAL_INFO(
                "TutorialInfo",
                "CREATE TABLE TutorialInfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "guid TEXT NOT NULL," +
                        "type TEXT," +
                        "payload TEXT," +
                        "expiredDate TEXT," +
                        "lastModified INTEGER," +
                        "isDownloaded INTEGER DEFAULT 0," +
                        "UNIQUE (guid) ON CONFLICT REPLACE" +
                        ");", TutorialInfo.indexCommands
        );

        /**
         * Must match the name inside createTableCommand, because the index statements and any
         * query use this value.
         */
        public final String tableName;
        public final String createTableCommand;
        /**
         * Every constant here passes a non-null list: a nested class's list or emptyIndexCommands.
         * Each list holds statements that need the table to exist first.
         */
        public final Collection<String> createIndexCommand;

        /**
         * Stores the given references as they are, so a constant shares its index list with the
         * nested class that owns it.
         */
        DatabaseTable(final String tableName, final String createTableCommand, final Collection<String> indexCommands) {
            this.tableName = tableName;
            this.createTableCommand = createTableCommand;
            createIndexCommand = indexCommands;
        }
    }

    /**
     * Unlike most nested classes it is public and not final, and it exposes its index list
     * publicly.
     */
    public static class PatternPaletteInfo implements BaseColumns {
        /**
         * Arrays.asList returns a fixed-size list, so add and remove throw while set still works.
         * The names become, for example, 'index_pattern_palette_pattern_guid_PatternPaletteInfo'.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_pattern_palette_pattern_guid", "PatternPaletteInfo", "PatternGUID"),
                buildSingleColumnIndexCommand("index_pattern_palette_palette_guid", "PatternPaletteInfo", "PaletteGUID"),
                buildSingleColumnIndexCommand("index_pattern_palette_palette_color_index", "PatternPaletteInfo", "PaletteColorIndex")
        );

        /**
         * Returns a new array on each call, in table order without _id, so callers can change
         * their copy without affecting others.
         */
        public static String[] getColumns() {
            return new String[]{
                    "PatternGUID",
                    "PaletteGUID",
                    "PaletteColorIndex",
                    "Source",
                    "Type",
                    "ColorCount",
                    "ColorIntensities",
                    "Radius",
                    "HiddenIntensity",
                    "extra",
                    "isDeleted"
            };
        }
    }

    public static final class PatternInfo implements BaseColumns {
        /**
         * Package-private and read only by the PATTERN_INFO constant. It is initialized when the
         * enum first touches it.
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_pattern_guid", "PatternInfo", "GUID"),
                buildSingleColumnIndexCommand("index_pattern_type", "PatternInfo", "PatternType"),
                buildSingleColumnIndexCommand("index_pattern_sku_guid", "PatternInfo", "SkuGUID")
        );

        /**
         * Lists the table's 21 columns after _id in declaration order, so positional reads by
         * index line up with the schema.
         */
        public static String[] getColumns() {
            return new String[]{"GUID", "PatternType", "Name", "ThumbPath", "Source", "SupportMode",
                    "Version", "ColorImagePath", "ToolImagePath", "IsNew", "SkuGUID", "ExtraData", "ExtStr1", "ExtStr2", "ExtStr3", "ExtInt1", "ExtInt2", "ExtInt3",
                    "TextureSupportedMode", "HiddenInRoom", "Positions"};
        }
    }

    public static final class PaletteInfo implements BaseColumns {
        /**
         * The middle statement indexes Ext1 under the name 'index_palette_type_PaletteInfo'.
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_palette_guid", "PaletteInfo", "GUID"),
                buildSingleColumnIndexCommand("index_palette_type", "PaletteInfo", "Ext1"),
                buildSingleColumnIndexCommand("index_palette_sku_guid", "PaletteInfo", "SkuGUID")
        );

        public static String[] getColumns() {
            return new String[]{"GUID", "ColorSetGUID", "ColorCount", "Name", "Thumbnail", "Source",
                    "Version", "PaletteOrder", "isNew", "SkuGUID", "ExtraData", "Ext1", "Ext2", "Ext3", "Ext4", "Ext5"};
        }
    }

    public static final class MaskInfo implements BaseColumns {
        /**
         * singletonList is immutable and holds one statement, 'index_mask_pattern_id_MaskInfo' on
         * PatternId.
         */
        static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_mask_pattern_id", "MaskInfo", "PatternId"));

        /**
         * Keeps the table's order, including OccluderPath before HairWarpingStrength and the five
         * Brow columns last.
         */
        public static String[] getColumns() {
            return new String[]{"PatternId", "MaskOrder", "MaskPath",
                    "ExtraData", "Ext_1", "Ext_2", "ObbPath", "OccluderPath",
                    "HairWarpingStrength", "BrowPositionX", "BrowPositionY", "BrowThickness", "BrowCurvature", "BrowDefinition"
            };
        }
    }

    /**
     * Has no index list, and its enum constant passes emptyIndexCommands instead.
     */
    public static final class TattooMaskInfo implements BaseColumns {
        public static String[] getColumns() {
            return new String[]{"PatternId", "TattooMaskOrder", "TattoMaskPath", "ExtraData", "Ext_1", "Ext_2"};
        }
    }

    public static final class ColorInfo implements BaseColumns {
        /**
         * Indexes Set_GUID only, the one index on ColorInfo.
         */
        static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_color_set_guid", "ColorInfo", "Set_GUID"));

        public static String[] getColumns() {
            return new String[]{"Set_GUID", "PatternType", "Color", "Intensity", "Source", "ExtraData", "Ext_1", "Ext_2"};
        }
    }

    public static final class LookInfo implements BaseColumns {
        /**
         * Indexes GUID only.
         */
        static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_look_guid", "LookInfo", "GUID"));

        public static String[] getColumns() {
            // Puts LookType after ExtStr3, as in the table, so positions follow the schema.
            return new String[]{"GUID", "Version", "Name", "Description", "ThumbImage",
                    "PreviewImage", "Source", "SupportMode", "IsNew", "ExtraData", "ExtStr1", "ExtStr2", "ExtStr3", "LookType", "ExtInt1", "ExtInt2", "ExtInt3"};
        }
    }

    /**
     * Has no members beyond the BaseColumns constants, though its table declares no _id column.
     */
    public static final class LookCategoryInfo implements BaseColumns {
    }

    public static final class EffectInfo implements BaseColumns {
        /**
         * Indexes PresetGUID and PatternGUID as two separate single-column indexes, not as one
         * composite index.
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_effect_preset_guid", "EffectInfo", "PresetGUID"),
                buildSingleColumnIndexCommand("index_effect_pattern_guid", "EffectInfo", "PatternGUID")
        );

        public static String[] getColumns() {
            return new String[]{"GUID", "PresetGUID", "PatternGUID", "EffectType", "ColorCount", "ColorSetGUID", "Intensity", "ListOrder", "ExtraData", "Ext_1", "Ext_2"};
        }
    }

    public static final class TextureInfo implements BaseColumns {
        /**
         * Public so other code can read it. The index duplicates the lookup already served by the
         * UNIQUE (GUID) constraint's own index.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_texture_guid", "TextureInfo", "GUID"));

        public static String[] getColumns() {
            // One of only two getColumns methods here that include _id, which comes first.
            return new String[]{"_id", "GUID", "Thumbnail", "ExtraData"};
        }
    }

    public static final class PaletteTextureInfo implements BaseColumns {
        /**
         * Indexes each side of the palette–texture link separately.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_palette_texture_palette_guid", "PaletteTextureInfo", "PaletteID"),
                buildSingleColumnIndexCommand("index_palette_texture_texture_guid", "PaletteTextureInfo", "TextureID")
        );

        public static String[] getColumns() {
            // Lists TextureID before PaletteID, the reverse of the table's order, so positional
            // reads must follow this array rather than the schema.
            return new String[]{"_id", "TextureID", "PaletteID", "ExtraData"};
        }
    }

    /**
     * Provides only the index on Guid and no column list.
     */
    public static final class CacheStrategyForCacheFirstThenUpdate implements BaseColumns {
        public static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_cache_strategy_for_cache_first_then_update", "CacheStrategyForCacheFirstThenUpdate", "Guid"));
    }

    public static final class MakeupTemplateFileInfo implements BaseColumns {
        /**
         * Appends the statement piece by piece, with a comma after every column except the last
         * before ");". It returns a new string on each call, though the enum calls it just once.
         */
        public static String getCreateTableCommand() {
            final StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE MakeupTemplateFileInfo (");
            builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            builder.append("Tid BIGINT,");
            builder.append("GUID TEXT,");
            builder.append("Stamp BIGINT,");
            builder.append("FolderPath TEXT,");
            builder.append("TemplateType INT,");
            builder.append("PublishDate BIGINT,");
            builder.append("ExpiredDate BIGINT,");
            builder.append("IsNew INT,");
            builder.append("Ext_1 TEXT,");
            builder.append("Ext_2 TEXT,");
            builder.append("Ext_3 INT,");
            builder.append("Ext_4 INT");
            builder.append(");");
            return builder.toString();
        }
    }

    /**
     * Lists all eight columns in table order, and this table has no _id.
     */
    public static final class SkuSet implements BaseColumns {
        public static String[] getColumns() {
            return new String[]{"SkuSetID", "Type", "Vendor", "CustomerId", "LastModified", "MakeupVersion","Metadata", "IsDeleted"};
        }
    }

    public static final class SkuSetItem implements BaseColumns {
        /**
         * Holds every column of SkuSetItem, which has no _id.
         */
        public static String[] getColumns() {
            return new String[]{"SkuSetId", "SkuGuid", "ItemGuid", "Metadata"};
        }
    }

    public static final class SkuSetSupportedPattern implements BaseColumns {
        /**
         * Holds every column of SkuSetSupportedPattern in table order.
         */
        public static String[] getColumns() {
            return new String[]{"SkuSetId", "PatternGuid", "Metadata"};
        }
    }

    public static final class MakeupItemCache implements BaseColumns {
        /**
         * Stays null until the first getColumns call fills it.
         */
        private static String[] cachedColumns;

        /**
         * Builds the array on the first call and returns that same instance afterwards, so every
         * caller shares one array.
         */
        public static String[] getColumns() {
            // Once filled, returns the stored array without copying it.
            if (cachedColumns != null) {
                return cachedColumns;
            } else {
                final ArrayList<String> columns = new ArrayList<>();
                columns.add("MIid");
                columns.add("Cid");
                columns.add("JsonString");
                columns.add("Ext_1");
                columns.add("Ext_2");
                // toArray with a zero-length array returns a new array sized to the five names.
                cachedColumns = columns.toArray(new String[0]);
                return cachedColumns;
            }
        }
    }

    public static final class Sku {
        /**
         * Adds an index on skuGuid next to the one SQLite creates for UNIQUE (skuGuid).
         */
        static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_sku_guid", "Sku", "skuGuid"));

        /**
         * Lists the sixteen columns after _id, in table order.
         */
        public static final String[] columns = {
                "skuId",
                "skuGuid",
                "name",
                "longName",
                "isDefault",
                "vendor",
                "startDate",
                "endDate",
                "featureType",
                "featureSubtype",
                "lastModified",
                "info",
                "customerId",
                "isDeleted",
                "extraInfo",
                "hidden"
        };

        /**
         * Adds nothing of its own and only carries the BaseColumns constants, such as _ID, for
         * Sku.
         */
        public static final class Column implements BaseColumns {
        }

        /**
         * Private, so Sku cannot be instantiated.
         */
        private Sku() {
        }
    }

    public static final class SkuItem {
        /**
         * Indexes itemGuid and skuGuid separately, besides the composite index behind UNIQUE
         * (skuGuid,itemGuid).
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_sku_item_guid", "SkuItem", "itemGuid"),
                buildSingleColumnIndexCommand("index_sku_item_sku_guid", "SkuItem", "skuGuid")
        );

        /**
         * Lists the 21 columns after _id, in table order.
         */
        public static final String[] columns = {
                "itemGuid",
                "skuGuid",
                "isHot",
                "freeSampleUrl",
                "shoppingUrl",
                "moreInfoUrl",
                "itemDescription",
                "customerInfo",
                "isDeleted",
                "itemThumbnailPath",
                "itemThumbnailIndexedPath",
                "itemPaletteThumbnail",
                "displayColorList",
                "colorNumber",
                "itemName",
                "itemLongName",
                "isIntensitySliderHidden",
                "isRadiusSliderHidden",
                "isHiddenIntensitySliderHidden",
                "isShineIntensitySliderHidden",
                "extraData"
        };

        public static final class Column implements BaseColumns {
            /**
             * Private, so the holder of BaseColumns constants cannot be instantiated.
             */
            private Column() {
            }
        }

        private SkuItem() {
        }
    }

    public static final class ProductMaskList {
        /**
         * Shares its prefixes with ProductMaskDetail, but the table suffix yields distinct names
         * such as 'index_feature_type_ProductMaskList'.
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_product_guid", "ProductMaskList", "productGuid"),
                buildSingleColumnIndexCommand("index_feature_type", "ProductMaskList", "featureType")
        );

        /**
         * Lists every column after _id.
         */
        public static final String[] columns = {
                "productGuid",
                "lastModified",
                "featureType"
        };

        public static final class Column implements BaseColumns {
            private Column() {
            }
        }

        private ProductMaskList() {
        }
    }

    public static final class ProductMaskDetail {
        /**
         * Uses the same prefixes as ProductMaskList, and the suffix makes them
         * 'index_product_guid_ProductMaskDetail' and 'index_feature_type_ProductMaskDetail'.
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_product_guid", "ProductMaskDetail", "productGuid"),
                buildSingleColumnIndexCommand("index_feature_type", "ProductMaskDetail", "featureType")
        );

        /**
         * Lists the four columns after _id in table order.
         */
        public static final String[] columns = {
                "productGuid",
                "skuGuid",
                "lastModified",
                "featureType"
        };

        public static final class Column implements BaseColumns {
            private Column() {
            }
        }

        private ProductMaskDetail() {
        }
    }

    public static final class DownloadImage {
        /**
         * Indexes url, referenceId and type each on their own.
         */
        static final List<String> indexCommands = Arrays.asList(
                buildSingleColumnIndexCommand("index_downloaded_image_url", "DownloadImage", "url"),
                buildSingleColumnIndexCommand("index_downloaded_image_reference_id", "DownloadImage", "referenceId"),
                buildSingleColumnIndexCommand("index_downloaded_image_type", "DownloadImage", "type")
        );
        /**
         * Lists the five columns after _id, where size defaults to 0.
         */
        public static final String[] columns = {
                "url",
                "path",
                "referenceId",
                "type",
                "size"
        };

        public static final class Column implements BaseColumns {
            private Column() {
            }
        }
    }

    public static final class HairCareProduct {
        /**
         * Indexes Guid, which is not the table's unique key.
         */
        static final List<String> indexCommands = Collections.singletonList(buildSingleColumnIndexCommand("index_hair_care_product_guid", "HairCareProduct", "Guid"));
        /**
         * Lists the eleven columns after _id in table order.
         */
        public static final String[] columns = {
                "Guid",
                "Type",
                "ProductId",
                "Category",
                "CustomerId",
                "Vendor",
                "ExpiredDate",
                "LastModified",
                "ProductLastModified",
                "MakeupVersion",
                "Metadata"
        };

        public static final class Column implements BaseColumns {
        }

        private HairCareProduct() {
        }
    }

    public static final class GenericTagGroup {
        /**
         * buildIndexCommand gives "CREATE INDEX IF NOT EXISTS 'indexing_GenericTagGroup(Type)' ON
         * GenericTagGroup(Type)".
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("GenericTagGroup", "Type"));
        public static final String[] columns = {
                "Type",
                "Id",
                "Name",
                "IsFreeTag"
        };

        public static final class Column implements BaseColumns {
        }

        private GenericTagGroup() {
        }
    }

    public static final class GenericTag {
        /**
         * Builds one composite index over Type then TagGroupId, so it also serves queries
         * filtering on Type alone.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("GenericTag", "Type", "TagGroupId"));
        public static final String[] columns = {
                "Type",
                "TagGroupId",
                "Id",
                "Name",
                "ImgURL"
        };

        public static final class Column implements BaseColumns {
        }

        private GenericTag() {
        }
    }

    public static final class GenericTagGuid {
        /**
         * Builds a four-column index, Type, SubType, TagId and Is3d, that leaves out Guid.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("GenericTagGuid", "Type", "SubType", "TagId", "Is3d"));
        public static final String[] columns = {
                "Type",
                "SubType",
                "TagId",
                "Is3d",
                "Guid"
        };

        public static final class Column implements BaseColumns {
        }

        private GenericTagGuid() {
        }
    }

    public static final class SkinCareProduct {
        /**
         * Yields the index name 'indexing_SkinCareProduct(ProductId)'.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("SkinCareProduct", "ProductId"));
        public static final String[] columns = {
                "ProductId",
                "Payload",
                "LastModified"
        };

        public static final class Column implements BaseColumns {
        }

        private SkinCareProduct() {
        }
    }

    public static final class SkinCareProductRelation {
        /**
         * Builds a composite index over ProductId then ReferencedId.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("SkinCareProductRelation", "ProductId", "ReferencedId"));
        public static final String[] columns = {
                "ProductId",
                "ReferencedId"
        };

        public static final class Column implements BaseColumns {
        }

        private SkinCareProductRelation() {
        }
    }

    public static final class SkinCare3Product {
        /**
         * Yields 'indexing_SkinCare3Product(ProductId)', which is distinct from the
         * SkinCareProduct index.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("SkinCare3Product", "ProductId"));
        public static final String[] columns = {
                "ProductId",
                "Payload",
                "LastModified"
        };

        public static final class Column implements BaseColumns {
        }

        private SkinCare3Product() {
        }
    }

    public static final class SkinCare3ProductRelation {
        /**
         * Gives the same composite index as SkinCareProductRelation, on its own table.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("SkinCare3ProductRelation", "ProductId", "ReferencedId"));
        public static final String[] columns = {
                "ProductId",
                "ReferencedId"
        };

        public static final class Column implements BaseColumns {
        }

        private SkinCare3ProductRelation() {
        }
    }

    public static final class ConditionalInfo {
        /**
         * Targets ConditionalInfo, the table written by SHADE_FINDER_TONE_MAPPING.
         */
        static final List<String> indexCommands = Collections.singletonList(buildIndexCommand("ConditionalInfo", "GUID"));
        public static final String[] columns = {
                "GUID",
                "Info"
        };

        public static final class Column implements BaseColumns {
        }

        private ConditionalInfo() {
        }
    }

    public static final class BackgroundInfo {
        /**
         * Its own empty list, used instead of the shared emptyIndexCommands. The table has no
         * extra indexes.
         */
        static final List<String> indexCommands = Collections.emptyList();

        /**
         * Lists the eight columns after _id, in the table's order.
         */
        public static final String[] columns = {
                "guid",
                "payload",
                "usageType",
                "expiredDate",
                "rootFolder",
                "version",
                "data",
                "isDeleted"
        };

        public static final class Column implements BaseColumns {
        }

        private BackgroundInfo() {
        }
    }

    public static final class TutorialInfo {
        /**
         * An empty immutable list, so TutorialInfo gets no indexes.
         */
        static final List<String> indexCommands = Collections.emptyList();
        /**
         * Places type after payload, while the table declares type before payload, so positional
         * reads follow this array.
         */
        public static final String[] columns = {
                "guid",
                "payload",
                "type",
                "expiredDate",
                "lastModified",
                "isDownloaded"
        };

        public static final class Column implements BaseColumns {
        }

        private TutorialInfo() {
        }
    }

    public static class ReferenceElementInfo implements BaseColumns {
        /**
         * Indexes Id, which is already the table's primary key.
         */
        static final List<String> indexCommands = Collections.singletonList(
                buildSingleColumnIndexCommand("index_reference_element_id", "ReferenceElementInfo", "Id")
        );

        public static String[] getColumns() {
            return new String[]{"Id", "ReferencedIds"};
        }
    }

    public static class IdSystemInfo implements BaseColumns {
        /**
         * Also indexes the primary key column Id.
         */
        static final List<String> indexCommands = Collections.singletonList(
                buildSingleColumnIndexCommand("index_id_system_id", "IdSystemInfo", "Id")
        );

        public static String[] getColumns() {
            // Covers all three columns, including Size.
            return new String[]{"Id", "ReferencedIds", "Size"};
        }
    }

    public static class IdUsage implements BaseColumns {
        /**
         * Public, and indexes KeyId, the primary key.
         */
        public static final List<String> indexCommands = Collections.singletonList(
                buildSingleColumnIndexCommand("index_id_usage", "IdUsage", "KeyId")
        );
    }

    /**
     * Has no members beyond BaseColumns, and the table for SKU_METADATA_CACHE is SkuCache.
     */
    public static final class SkuMetadataCache implements BaseColumns {
    }

    public static final class CategoryMetadataCache implements BaseColumns {
    }

    public static final class LocalizationInfo implements BaseColumns {
    }

    public static final class PaletteStyleInfo implements BaseColumns {
        public static String[] getColumns() {
            // Lists the five lower_snake columns after _id, matching the table.
            return new String[]{"palette_guid", "style_guid", "inner_ratio", "feather_strength", "intensity"};
        }
    }

    public static final class StyleInfo implements BaseColumns {
        public static String[] getColumns() {
            // Lists the seven columns after _id, in table order.
            return new String[]{"GUID", "ExtraData", "Ext1", "Ext2", "Ext3", "Ext4", "Ext5"};
        }
    }
}
