/*
 * Keeps a public, mutable list of listeners, each of which takes the whole batch as its argument.
 */
package batch;

import java.util.ArrayList;

public class RequestBatch {
    public final ArrayList<RequestListener> listeners = new ArrayList<>();

    public interface RequestListener {
        void onBatchCompleted(RequestBatch batch);
    }
}
