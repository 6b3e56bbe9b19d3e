// Stand-in for a name that io.sentry:sentry lacks: hands on to its CacheUtils.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class b_2 {

    public static void a(SentryOptions options, String dir, String file) {
        CacheUtils.delete(options, dir, file);
    }
}
