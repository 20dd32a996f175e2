/*
 * A process-wide table, locked on its one instance, that keeps the latest call per url so it can
 * be cancelled, and the last sequence number stored per url. nextSequence only reads, so the
 * caller must putSequence the value it sends for later numbers to advance.
 */
package com.oblaria.okhttplib.okhttp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Calls in flight by url, and the latest sequence number sent for each url (older answers are
 * dropped by HttpTask).
 */
public class CallRegistry {

    private static final CallRegistry instance = new CallRegistry();

    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();

    public static CallRegistry getInstance() {
        return instance;
    }

    public synchronized void put(String url, Call call) {
        // A second call for the same url replaces the first here without cancelling it.
        calls.put(url, call);
    }

    public synchronized void remove(String url) {
        calls.remove(url);
    }

    public synchronized void putSequence(String url, int sequence) {
        sequences.put(url, sequence);
    }

    public synchronized int getSequence(String url) {
        Integer sequence = sequences.get(url);
        // A url never stored counts as 0, so its first nextSequence is 1.
        return sequence == null ? 0 : sequence;
    }

    /**
     * Next sequence number for a new request to url.
     */
    public synchronized int nextSequence(String url) {
        return getSequence(url) + 1;
    }

    public synchronized void cancel(String url) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    public synchronized void cancelAll() {
        for (Call call : calls.values()) {
            call.cancel();
        }
        calls.clear();
    }
}
