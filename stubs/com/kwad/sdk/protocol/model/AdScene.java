// Stand-in for the Kuaishou ad SDK: plain loaders that answer on the main looper.
package com.kwad.sdk.protocol.model;

public class AdScene {

    public final long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
