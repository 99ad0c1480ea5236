/*
 * Creates one message channel named "additionalpackets" and binds four message types to it:
 * challenge, offset and brightness go from the server to one player, and the challenge response
 * goes back to the server. INSTANCE stays null until register() runs, so any send helper called
 * earlier fails.
 */
package com.example.additionalpackets.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class NetworkHandler {
    public static SimpleNetworkWrapper INSTANCE;

    private NetworkHandler() {}

    public static void register() {
        INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("additionalpackets");
        // Discriminators 0 to 3 identify each type on the wire, so both sides must register the
        // same types under the same numbers.
        INSTANCE.registerMessage(PacketChallenge.Handler.class, PacketChallenge.class, 0, Side.CLIENT);
        INSTANCE.registerMessage(PacketChallengeResponse.Handler.class, PacketChallengeResponse.class, 1, Side.SERVER);
        INSTANCE.registerMessage(PacketOffset.Handler.class, PacketOffset.class, 2, Side.CLIENT);
        INSTANCE.registerMessage(PacketBrightness.Handler.class, PacketBrightness.class, 3, Side.CLIENT);
    }

    /**
     * Each helper wraps its arguments in a new message and addresses it to exactly one player.
     */
    public static void sendChallengeTo(EntityPlayerMP player, byte[] challenge) {
        INSTANCE.sendTo(new PacketChallenge(challenge), player);
    }

    public static void sendOffsetTo(EntityPlayerMP player, long ox, long oz) {
        INSTANCE.sendTo(new PacketOffset(ox, oz), player);
    }

    public static void sendBrightnessTo(EntityPlayerMP player, float brightness) {
        INSTANCE.sendTo(new PacketBrightness(brightness), player);
    }
}
