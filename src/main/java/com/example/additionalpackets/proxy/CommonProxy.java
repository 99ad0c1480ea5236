/*
 * Empty hook defaults: on a plain CommonProxy they do nothing; ClientProxy overrides all four.
 */
package com.example.additionalpackets.proxy;

public class CommonProxy {
    public void registerEventHandlers() {}

    public void handleChallenge(byte[] challenge) {}

    public void handleOffset(long ox, long oz) {}

    public void handleBrightness(float brightness) {}
}
