/*
 * Checks event numbering against a local report server. A post from another device of the same
 * player sets the server's last evid, and this device numbers its own events from the next one.
 * When the server moves ahead again, this device's next post fails and is logged as an error, and
 * its events are later sent with new numbers. reported() collects only events that carry an
 * evtype, from every pack the server stored.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import com.appsflyer.events.Events;
import com.appsflyer.events.PrefsStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private ReportServer reports;

    /** Another device of the same player reports events up to this evid. */
    private void otherDeviceReports(long evid) {
        // The posted event has an evid but no evtype, so reported() leaves it out; being posted
        // first, it is pack 0.
        PrefsStore.httpPost(reports.getUrl() + "/report_client_events",
                "{\"msgid\":" + evid + ",\"sessiontime\":1,\"uid\":\"" + Host.UID + "\",\"events\":[{\"evid\":" + evid + "}]}");
    }

    /** evtype:evid of each event this device reported, in order. */
    private List<String> reported() {
        List<String> events = new ArrayList<>();
        for (JsonObject pack : reports.getPacks()) {
            for (JsonElement event : pack.getAsJsonArray("events")) {
                JsonObject e = event.getAsJsonObject();
                if (e.has("evtype")) {
                    events.add(e.get("evtype").getAsString() + ":" + e.get("evid").getAsLong());
                }
            }
        }
        return events;
    }

    @Test
    public void eventsAreNumberedFromTheServersMsgidAndResentAfterAMinusOne() throws Exception {
        reports = new ReportServer(0);
        reports.start();
        // The server's last evid becomes 5, so the first event this device logs gets 6.
        otherDeviceReports(5);
        Host.startSdk(null);
        Events.onLoginSuccess(Host.UID, reports.getUrl());
        Host.await(() -> true);

        Events.log("shop_open", Collections.<String, Object>singletonMap("tab", "gems"));
        Host.await(() -> reported().size() == 1);
        Events.logUserEvent("level_up", 3);
        Host.await(() -> reported().size() == 2);
        Events.logUserStatus("vip", "gold");
        Host.await(() -> reported().size() == 3);
        assertEquals("[NORMAL:6, USER_EVENT:7, USER_STATUS:8]", reported().toString());
        // Index 3 is the USER_STATUS pack, because pack 0 came from otherDeviceReports.
        JsonObject last = reports.getPacks().get(3);
        assertEquals(1, last.get("sessiontime").getAsInt());
        JsonObject status = last.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("gold", status.get("stage").getAsString());

        // The server's last evid jumps to 20 while this device's count stands at 8.
        otherDeviceReports(20);
        Events.logUserEvent("level_up", 4);
        Host.await(() -> Host.logged("appsflyer_EventReport", "postEvent[error]") == 1);
        Events.logUserEvent("level_up", 5);
        Host.await(() -> reported().size() == 5);
        // Two events follow 8, numbered 21 and 22 on from the server's 20; the rejected post adds
        // none to the list.
        assertEquals("[NORMAL:6, USER_EVENT:7, USER_STATUS:8, USER_EVENT:21, USER_EVENT:22]", reported().toString());
        reports.stop();
    }
}
