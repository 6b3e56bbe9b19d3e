/*
 * Holds a single-method callback interface that takes a Response when it is invoked.
 */
package batch;

public final class Callbacks {

    public interface Callback {
        void onCompleted(Response response);
    }
}
