/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local caching proxy is run, so the
 * player is handed the original URL and streams it directly, and the cache limits given to the
 * Builder have nothing to bound.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    /** The URL the player should open: here always the original one. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
