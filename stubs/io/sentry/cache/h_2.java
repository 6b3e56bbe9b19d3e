// Stand-in for a name that io.sentry:sentry lacks: a scope observer's options.
package io.sentry.cache;

import io.sentry.SentryOptions;

public class h_2 {
    public final SentryOptions a;

    public h_2(SentryOptions options) {
        a = options;
    }
}
