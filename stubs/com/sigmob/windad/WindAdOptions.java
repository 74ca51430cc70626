// Stand-in for the Sigmob ad SDK: plain loaders that answer on the main looper.
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey) {
    }
}
