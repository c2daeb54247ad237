/*
 * Checks the JSON rules of GameSdk.getGson(): how field names are chosen, which unset markers a
 * parsed InventoryState keeps, and how merge treats fields that were or were not sent.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import annotations.FieldLabel;
import model.Inventory;
import model.ProductInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    static class Labelled {
        @FieldLabel("n")
        String name = "gems";
        @FieldLabel("")
        int count = 5;
    }

    @Test
    public void jsonNamesAreLabelsOrJavaNames() {
        // name uses its label "n", while count, labelled "", keeps its Java name.
        assertEquals("{\"n\":\"gems\",\"count\":5}", GameSdk.getGson().toJson(new Labelled()));

        // data.config.promotion.discount is the same path that RemoteConfig.getRate reads.
        ProductInfo info = GameSdk.getGson().fromJson("{\"data\":{\"token\":\"t1\",\"config\":{\"promotion\":{\"discount\":0.5}}}}", ProductInfo.class);
        assertEquals("t1", info.data.token);
        assertEquals(0.5f, info.data.config.promotion.discount, 0f);
    }

    @Test
    public void aParsedStateKeepsItsUnsetValuesAndMergeKeepsWhatIsAbsent() {
        Inventory sent = GameSdk.getGson().fromJson("{\"data\":{\"state\":{\"weight\":2}}}", Inventory.class);
        Inventory.InventoryState state = sent.data.state;
        // Only weight was sent, so limit and priority keep the unset markers MIN_VALUE and -1.
        assertEquals(Integer.MIN_VALUE, state.limit);
        assertEquals(-1f, state.priority, 0f);

        Inventory.InventoryState held = GameSdk.getGson().<Inventory>fromJson(
                "{\"data\":{\"state\":{\"limit\":3,\"priority\":50,\"items\":[{\"id\":\"gems_100\"}]}}}", Inventory.class).data.state;
        // held takes state's weight of 2 but keeps its own limit, priority and items, which state
        // left unset.
        held.merge(state);
        assertEquals(3, held.limit);
        assertEquals(50f, held.priority, 0f);
        assertEquals(2f, held.weight, 0f);
        assertEquals("gems_100", held.items.get(0).id);

        // An empty items list and a priority of 0 are set values, so they replace what held had.
        held.merge(GameSdk.getGson().<Inventory>fromJson("{\"data\":{\"state\":{\"items\":[],\"priority\":0}}}", Inventory.class).data.state);
        assertTrue(held.items.isEmpty());
        assertEquals(0f, held.priority, 0f);
    }
}
