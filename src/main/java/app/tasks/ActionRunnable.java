/*
 * Runs one of three deferred jobs picked by an integer tag, with its two inputs held as untyped
 * objects that each branch casts back. Tag 1 hands batched responses to their callbacks and then
 * notifies the batch's listeners. Tag 2 completes a Play services task from a supplier's value.
 * Every other tag makes one of two scope-cache calls. Each tag must come with inputs of the
 * matching types, or run fails with a ClassCastException.
 */
package app.tasks;

import android.util.Pair;

import supply.ValueSupplier;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import batch.RequestBatch;
import batch.Response;
import batch.Callbacks;

/**
 * {@link Runnable} that performs one of several actions, chosen by {@code kind}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Values other than 1 and 2, including 0, all fall through to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                final io.sentry.cache.h_2 scopeObserver = (io.sentry.cache.h_2) first;
                final String header = (String) second;
                // A null header takes a separate cache call instead of being stored; any non-null
                // string is stored under the same directory and file names.
                if (header == null) {
                    io.sentry.cache.b_2.a(scopeObserver.a, ".scope-cache", "transaction.json");
                } else {
                    io.sentry.cache.CacheUtils.store(scopeObserver.a, header, ".scope-cache", "transaction.json");
                }
                break;
            }
            case 1: {
                final ArrayList<Pair<Callbacks.Callback, Object>> callbacks =
                        (ArrayList<Pair<Callbacks.Callback, Object>>) first;
                final RequestBatch requests = (RequestBatch) second;
                checks.NullChecks.checkParameter(callbacks, "$callbacks");
                checks.NullChecks.checkParameter(requests, "$requests");
                // Callbacks run first, in list order, each with the response it was paired with,
                // and only then are the batch listeners told. An exception from any callback stops
                // the loop, so no listener is notified.
                Iterator<Pair<Callbacks.Callback, Object>> cit = callbacks.iterator();
                while (cit.hasNext()) {
                    Pair<Callbacks.Callback, Object> pair = cit.next();
                    Callbacks.Callback callback = pair.first;
                    Object response = pair.second;
                    checks.NullChecks.checkExpressionValue(response, "pair.second");
                    callback.onCompleted((Response) response);
                }
                ArrayList<RequestBatch.RequestListener> listeners = requests.listeners;
                Iterator<RequestBatch.RequestListener> lit = listeners.iterator();
                while (lit.hasNext()) {
                    RequestBatch.RequestListener requestListener = lit.next();
                    requestListener.onBatchCompleted(requests);
                }
                break;
            }
            case 2: {
                final ValueSupplier valueSupplier = (ValueSupplier) first;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                Objects.requireNonNull(valueSupplier);
                // An Exception from get fails the task instead; an Error is not caught and
                // propagates out of run.
                try {
                    Object result = valueSupplier.get();
                    taskCompletionSource.setResult(result);
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                break;
            }
        }
    }
}
