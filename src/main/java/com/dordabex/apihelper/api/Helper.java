package com.dordabex.apihelper.api;

import e.a0;
import e.c0;
import e.d_2;
import e.u;
import e.x;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class Helper {

    /**
     * Every request built from this builder gets a Cache-Control header chosen by connectivity at
     * the time of the request.
     */
    public static x.b_2 clientCacheBuilder = new x.b_2()
            .a(new u(){
                @Override
                public c0 intercept(u.a_2 chain) throws IOException {
                    a0.a_2 requestBuilder = chain.request().f();

                    d_2.a_2 cacheControl = new d_2.a_2();
                    cacheControl.a(0, TimeUnit.SECONDS);
                    cacheControl.b(365, TimeUnit.DAYS);
                    // If no Context was set, isOnline returns false and the offline header is
                    // sent.
                    if (Utils.isOnline(APIManager.getInstance().getContext()))
                        requestBuilder.b("Cache-Control", "public, max-age=" + 60 * 60 * 1);//cache for 1 hour when online
                    else
                        requestBuilder.b("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28);//accept stale cache up to 28 days when offline
                    return chain.a(requestBuilder.a());
                }

            })
            ;
}
