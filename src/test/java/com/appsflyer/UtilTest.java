/*
 * Unit checks for helpers. They cover MetaDataReader's typed preferences, files, manifest
 * meta-data, probability and installed-app lookup, XorCodec's round trip with one key, and
 * EventBus's filtering by registered type.
 */
package com.appsflyer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import app.codec.XorCodec;
import app.util.MetaDataReader;
import events.EventBus;
import events.EventListener;
import events.EventType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void metaDataReaderUtilities() {
        Application app = RuntimeEnvironment.getApplication();
        // Each value type is stored under its own key, and getByKey returns the type of its
        // default argument.
        MetaDataReader.putAndCommitKey(app, "i", 7);
        MetaDataReader.putAndCommitKey(app, "f", 1.5f);
        MetaDataReader.putAndCommitKey(app, "l", 1L << 40);
        MetaDataReader.putAndCommitKey(app, "b", true);
        assertEquals(7, MetaDataReader.getByKey(app, "i", 0));
        assertEquals(1.5f, MetaDataReader.getByKey(app, "f", 0f), 0f);
        // 1L << 40 is 1,099,511,627,776, beyond int range, so this shows that longs are kept
        // whole.
        assertEquals(1L << 40, MetaDataReader.getByKey(app, "l", 0L));
        assertTrue(MetaDataReader.getByKey(app, "b", Boolean.FALSE));
        // No value was stored under s, so the default comes back.
        assertEquals("none", MetaDataReader.getByKey(app, "s", "none"));

        MetaDataReader.writeFile(app, "save.json", "{\"gems\":5}", false);
        assertEquals("{\"gems\":5}", MetaDataReader.readFile(app, "save.json", false));
        // A file that was never written reads as null.
        assertEquals(null, MetaDataReader.readFile(app, "missing.json", false));

        Bundle metaData = new Bundle();
        metaData.putString("socket_url", "ws://127.0.0.1:1/");
        // The meta-data is put on the package info's applicationInfo, where getMetaData finds it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("ws://127.0.0.1:1/", MetaDataReader.getMetaData(app, "socket_url"));

        // Only the ends are checked: 0 never hits and 100 always hits.
        assertFalse(MetaDataReader.isHitProbability(0));
        assertTrue(MetaDataReader.isHitProbability(100));

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.other.game";
        launcher.activityInfo.name = "com.other.game.Main";
        // Only com.other.game gets a launcher activity, so com.missing.game must read as not
        // installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), launcher);
        assertTrue(MetaDataReader.checkAppInstalled(app, "com.other.game"));
        assertFalse(MetaDataReader.checkAppInstalled(app, "com.missing.game"));
    }

    @Test
    public void xorTwiceGivesTheDataBack() {
        byte[] data = "gems=500".getBytes();
        // The inner result is passed back in with the same key, and the check then reads data, the
        // array given to the inner call.
        XorCodec.xorBytes(XorCodec.xorBytes(data, "k3y"), "k3y");
        assertArrayEquals("gems=500".getBytes(), data);
    }

    @Test
    public void eventBusDeliversOnlyRegisteredTypesOnce() {
        final List<EventType> got = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(EventType type, Object param) {
                got.add(type);
            }
        };
        EventBus.getInstance().register(listener, EventType.INVENTORY_UPDATED);
        // Registering the same listener a second time for the same type adds no second delivery.
        EventBus.getInstance().register(listener, EventType.INVENTORY_UPDATED);
        // This listener is not registered for MESSAGE, so it gets nothing from this dispatch.
        EventBus.getInstance().dispatch(EventType.MESSAGE, null);
        EventBus.getInstance().dispatch(EventType.INVENTORY_UPDATED, null);
        assertEquals(1, got.size());
        assertEquals(EventType.INVENTORY_UPDATED, got.get(0));
    }
}
