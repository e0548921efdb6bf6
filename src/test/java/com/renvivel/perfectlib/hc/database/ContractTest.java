package com.renvivel.perfectlib.hc.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The database helpers that name and build the SDK's table indexes.
 */
public class ContractTest {

    @Test
    public void indexCommandsNameTheirTableAndColumns() {
        assertEquals("CREATE INDEX IF NOT EXISTS 'indexing_GenericTag(Type,TagGroupId)' ON GenericTag(Type,TagGroupId)",
                Contract.buildIndexCommand("GenericTag", "Type", "TagGroupId"));
        // the table name is part of the index name, so tables may share the given name
        assertEquals("CREATE INDEX IF NOT EXISTS 'index_sku_guid_Sku' ON Sku(skuGuid)",
                Contract.buildSingleColumnIndexCommand("index_sku_guid", "Sku", "skuGuid"));
    }
}
