/*
 * Sends two long values from server to client as sixteen bytes, X first then Z, and hands them to
 * the proxy's handleOffset.
 */
package com.example.additionalpackets.network;

import com.example.additionalpackets.AdditionalPackets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketOffset implements IMessage {
    private long offsetX;
    private long offsetZ;

    public PacketOffset() {}

    public PacketOffset(long offsetX, long offsetZ) {
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeLong(offsetX);
        buf.writeLong(offsetZ);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads must follow the write order in toBytes; swapping them would silently exchange X
        // and Z, since both are eight-byte longs.
        offsetX = buf.readLong();
        offsetZ = buf.readLong();
    }

    public static class Handler implements IMessageHandler<PacketOffset, IMessage> {
        @Override
        public IMessage onMessage(PacketOffset message, MessageContext ctx) {
            // Reached only on the client, because NetworkHandler registers this handler with
            // Side.CLIENT.
            AdditionalPackets.proxy.handleOffset(message.offsetX, message.offsetZ);
            return null;
        }
    }
}
