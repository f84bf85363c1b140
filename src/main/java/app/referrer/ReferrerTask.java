/*
 * Runnable with two modes chosen by its constructor: mode 0 reports the install referrer as
 * command 104, and mode 1 tries the endpoints of an EndpointGroup one by one until the dispatcher
 * accepts a request. The fields are shared between modes: in mode 0 tag, versionCode, dispatcher
 * and payload hold the language, app version code, referrer string and package name; in mode 1
 * they hold a random id, a 500 ms pause, the RequestDispatcher and the group. deliver blocks its
 * calling thread on a latch until the posted DispatchRunnable's callback or a setup failure
 * releases it.
 */
package app.referrer;

import android.content.Context;

import tasks.DispatchRunnable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import utils.Logger;

import callbacks.LatchCallback;
import states.StateOrder;
import threading.MainThread;
import threading.TaskRegistry;

import org.json.JSONObject;

import dispatch.PriorityComparator;
import dispatch.RequestTask;
import dispatch.RequestDispatcher;
import dispatch.EndpointGroup;
import dispatch.Endpoint;
import dispatch.Request;

public final class ReferrerTask implements Runnable {
    // 0: report the install referrer, 1: dispatch the requests of an endpoint group
    public final int mode;
    public final String tag;
    public final int versionCode;
    public final Object dispatcher;
    public final Object payload;

    /**
     * Registers a RequestTask under the request URL, posts a DispatchRunnable with the application
     * context, and waits on the latch. Returns true only when the request ends in state 3, after
     * which it sits once in the dispatcher's sorted request list.
     */
    public boolean deliver(Request request) {
        RequestDispatcher dispatcher = (RequestDispatcher) this.dispatcher;
        CountDownLatch latch = new CountDownLatch(1);
        try {
            Context context = dispatcher.context;
            LatchCallback delivery = new LatchCallback(latch, 25);
            TaskRegistry.register(request.url, new RequestTask(request, 4));
            Context appContext = context.getApplicationContext();
            MainThread.post(new DispatchRunnable(request, appContext, delivery, 21));
            latch.await();
        } catch (Throwable ignored) {
            // Any failure during setup releases the latch, and the request still goes through the
            // state check below.
            latch.countDown();
        }

        // Every outcome other than state 3 completes the request, with the flag true only when the
        // state is non-zero and StateOrder ranks it 4 or higher, then finishes it in the
        // dispatcher.
        if (request.state != 3) {
            try {
                int state = request.state;
                request.complete((state != 0 && StateOrder.ordinal(state) >= 4));
            } catch (Throwable ignored) {
            }
            dispatcher.finish(request);
            return false;
        }

        // The contains check and re-sort happen under the dispatcher's lock, so a request is
        // listed once and the list stays ordered by PriorityComparator(0).
        synchronized (dispatcher.lock) {
            if (!dispatcher.requests.contains(request)) {
                dispatcher.requests.add(request);
                Collections.sort(dispatcher.requests, new PriorityComparator(0));
            }
        }
        return true;
    }

    /**
     * Mode 0 stores the language in tag, the referrer string in dispatcher and the package name in
     * payload.
     */
    public ReferrerTask(String language, int versionCode, String referrer, String packageName) {
        this.mode = 0;
        this.tag = language;
        this.versionCode = versionCode;
        this.dispatcher = referrer;
        this.payload = packageName;
    }

    /**
     * Mode 1 stores the dispatcher and group, and uses versionCode as the pause in milliseconds
     * between endpoint attempts.
     */
    public ReferrerTask(RequestDispatcher dispatcher, EndpointGroup group) {
        this.mode = 1;
        this.tag = UUID.randomUUID().toString();
        this.dispatcher = dispatcher;
        this.payload = group;
        this.versionCode = 500;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("language", tag);
                    jsonObject.put("versionCode", versionCode);
                    String referrer = new String(((String) dispatcher).getBytes(), "UTF-8");
                    // The referrer is URL-encoded before it goes into the info object.
                    jsonObject.put("referrer", URLEncoder.encode(referrer, "UTF-8"));
                    JSONObject data = new JSONObject();
                    data.put("packname", payload);
                    data.put("info", jsonObject);
                    String url = ReferrerReceiver.getUrlFromParameter(104, data);
                    Logger.log("展示请求地址(104):" + url);
                    // The response body is not read; the stream is opened only to send the
                    // request. When the fetch fails the helper returns null, and the resulting
                    // exception is caught below.
                    ReferrerReceiver.getInputStreamFromUrl(url).close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                EndpointGroup group = (EndpointGroup) payload;
                try {
                    // Iterates over a copy, so changes to the group's list do not disturb the
                    // walk.
                    ArrayList<Endpoint> endpoints = new ArrayList<>(group.endpoints);
                    for (Endpoint endpoint : endpoints) {
                        RequestDispatcher dispatcher = (RequestDispatcher) this.dispatcher;
                        Request request = dispatcher.factory.create(dispatcher, group.id, endpoint);
                        // Endpoints for which the factory returns null are skipped without a
                        // pause.
                        if (request != null) {
                            if (deliver(request)) {
                                return;
                            }
                            // After a rejected request, waits 500 ms before trying the next
                            // endpoint.
                            Thread.sleep(versionCode);
                        }
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
        }
    }
}
