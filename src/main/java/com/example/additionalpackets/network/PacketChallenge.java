/*
 * Carries a byte array from server to client as a four-byte length followed by the bytes, then
 * passes the decoded array to the proxy's handleChallenge.
 */
package com.example.additionalpackets.network;

import com.example.additionalpackets.AdditionalPackets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketChallenge implements IMessage {
    private byte[] challenge;

    public PacketChallenge() {}

    public PacketChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Requires challenge to be non-null; an empty array writes just the zero length.
        buf.writeInt(challenge.length);
        buf.writeBytes(challenge);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int len = buf.readInt();
        // Rejects a negative length or one beyond the remaining readable bytes before allocating,
        // so a prefix of 2000000000 with 16 bytes left throws instead of allocating a huge array.
        if (len < 0 || len > buf.readableBytes()) {
            throw new IndexOutOfBoundsException("Invalid challenge length: " + len);
        }
        challenge = new byte[len];
        buf.readBytes(challenge);
    }

    public static class Handler implements IMessageHandler<PacketChallenge, IMessage> {
        @Override
        public IMessage onMessage(PacketChallenge message, MessageContext ctx) {
            AdditionalPackets.proxy.handleChallenge(message.challenge);
            return null;
        }
    }
}
