/*
 * Queues reported events in memory and uploads them as a batch on a background thread that start()
 * creates, so start() must run before addEvent or sendMessage. Callers add events under a lock on
 * the shared pending list and post message 1; the worker thread takes a snapshot of that list and
 * numbers each event from a msgid counter kept in preferences, fetching a first value from the
 * server when none is stored. It then posts the batch, and any events that fail to send go back to
 * the front of the queue.
 */
package com.appsflyer.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogTools;
import com.appsflyer.events.data.EventData;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventReport {
    private static String logTag = "appsflyer_EventReport";
    /**
     * Shared between caller threads and the worker thread, so every access is guarded by
     * synchronizing on this list.
     */
    private final List<EventRecord> pendingEvents = new LinkedList<>();
    private Handler handler;
    private HandlerThread handlerThread;
    private Context context;

    EventReport() {
        context = SdkContext.getContext();
        new ReportBootstrap(context);
    }

    /**
     * Joins the stored prefix with an endpoint path; with no stored prefix the result is the bare
     * path.
     */
    private String buildUrl(String urlPath) {
        return PrefsStore.getString(context, "KEY_URL_PREFIX", "") + urlPath;
    }

    private void saveMsgId(long msgId) {
        PrefsStore.putLong(context, "KEY_MSGID", msgId);
    }

    /**
     * Events still carrying msgid 0 are recorded before buildRequest assigns them numbers, so a
     * later code -1 can undo exactly those assignments.
     */
    private void postEvents(List<EventRecord> eventList) {
        List<EventRecord> msgidEmptyList = new LinkedList<>();
        for (EventRecord event : eventList) {
            if (event.getMsgId() == 0) {
                msgidEmptyList.add(event);
            }
        }
        JSONObject request = buildRequest(eventList);
        if (request == null) {
            LogTools.e(logTag, "no msgid, put event list back");
            synchronized (pendingEvents) {
                // Re-inserting at index 0 keeps failed events ahead of any added since the
                // snapshot, preserving their order.
                pendingEvents.addAll(0, eventList);
            }
            return;
        }
        final String requestStr = request.toString();
        LogTools.v(logTag, "postEvent:" + requestStr);
        String result = PrefsStore.httpPost(buildUrl("/report_client_events"), requestStr);
        if (result == null) {
            LogTools.v(logTag, "posthttp error! put event list back: " + requestStr);
            synchronized (pendingEvents) {
                pendingEvents.addAll(0, eventList);
            }
        } else {
            try {
                JSONObject rt = new JSONObject(result);
                int errorCode = rt.getInt("code");
                LogTools.v(logTag, "postEvent[result]: " + result);
                if (errorCode != 0) {
                    Log.e(logTag, "postEvent[error]: " + result);
                }
                // On -1 the counter is reset so the next build asks the server again, and only the
                // newly numbered events are re-queued with msgid 0. Events that already had a
                // msgid are not re-queued, and other non-zero codes drop the batch.
                if (errorCode == -1) {
                    saveMsgId(0);
                    for (EventRecord event : msgidEmptyList) {
                        event.setMsgId(0);
                    }
                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0, msgidEmptyList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when a server msgid is needed but cannot be obtained or a JSON error occurs,
     * and postEvents then re-queues the batch. The pack msgid is the stored counter plus one; for
     * example, stored 10 and two unnumbered events give pack 11, events 11 and 12, and 12 saved.
     */
    private JSONObject buildRequest(List<EventRecord> eventList) {
        String uid = SDKUtils.getUid();
        int sessionTime = PrefsStore.getSessionTime();

        JSONArray events = new JSONArray();
        JSONObject packReq = new JSONObject();
        try {
            long baseMsgId = getMsgId();
            // no stored msgid yet: ask the server for a starting value
            if (baseMsgId == 0) {
                JSONObject req = new JSONObject();
                req.put("uid", uid);
                LogTools.v(logTag, "no local msgid, request server msgid");
                String res = PrefsStore.httpPost(buildUrl("/get_report_msgid"), req.toString());
                if (res == null) {
                    LogTools.e(logTag, "request msgid error");
                    return null;
                }
                JSONObject ret = new JSONObject(res);
                int code = ret.optInt("code");
                if (code != 0) {
                    LogTools.e(logTag, "request msgid error code: " + code);
                    return null;
                }
                baseMsgId = ret.optLong("msgid");
            }

            long msgPackId = baseMsgId + 1;
            packReq.put("msgid", msgPackId);
            LogTools.v(logTag, "msg pack id: " + msgPackId + ", size: " + eventList.size());

            for (EventRecord event : eventList) {
                if (event.getMsgId() == 0) {
                    baseMsgId = baseMsgId + 1;
                    event.setMsgId(baseMsgId);
                }
                JSONObject e = new JSONObject();
                e.put("evid", event.getMsgId());
                e.put("evtime", event.getTime());
                e.put("evtype", event.getType());
                e.put("data", event.getData().toJson());
                events.put(e);
            }
            // Saving the last assigned id keeps later batches from reusing numbers, even if this
            // post fails.
            saveMsgId(baseMsgId);

            packReq.put("sessiontime", sessionTime);
            packReq.put("uid", uid);
            packReq.put("events", events);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return packReq;
    }

    private void flush() {
        // When the network is down or there is no uid, nothing is sent and events stay queued
        // until the next message 1.
        if (!NetworkChecker.isNetworkAvailable(context) || TextUtils.isEmpty(SDKUtils.getUid())) {
            LogTools.v(logTag, "Network not Available or no uid");
            return;
        }

        List<EventRecord> pendingEvents2Send;
        synchronized (pendingEvents) {
            if (pendingEvents.size() == 0) {
                return;
            } else {
                // Copy and clear under the lock so the slow network work runs without holding it.
                pendingEvents2Send = new LinkedList<>(pendingEvents);

                pendingEvents.clear();
            }
        }

        postEvents(pendingEvents2Send);
    }

    private long getMsgId() {
        return PrefsStore.getLong(context, "KEY_MSGID", 0);
    }

    public void start() {
        handlerThread = new HandlerThread("report event");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // message 1: send the pending events
                if (msg.what == 1) {
                    flush();
                }
            }
        };
    }

    /**
     * Removing queued copies first coalesces repeated triggers, so at most one message of each
     * kind waits in the queue.
     */
    void sendMessage(int msg) {
        handler.removeMessages(msg);
        handler.sendEmptyMessage(msg);
    }

    void addEvent(String type, EventData data) {
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(type, data));
        }

        LogTools.v(logTag, "reportEvents");
        sendMessage(1);
    }

    void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(handler);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }
}
