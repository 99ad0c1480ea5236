/*
 * Carries one float from server to client as a four-byte payload and passes it to the proxy's
 * handleBrightness, which is empty in CommonProxy and overridden in ClientProxy.
 */
package com.example.additionalpackets.network;

import com.example.additionalpackets.AdditionalPackets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketBrightness implements IMessage {
    private float brightness;

    /**
     * The receiving side builds an empty instance with this constructor before fromBytes fills
     * brightness.
     */
    public PacketBrightness() {}

    public PacketBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeFloat(brightness);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        brightness = buf.readFloat();
    }

    public static class Handler implements IMessageHandler<PacketBrightness, IMessage> {
        @Override
        public IMessage onMessage(PacketBrightness message, MessageContext ctx) {
            AdditionalPackets.proxy.handleBrightness(message.brightness);
            // Returning null sends no reply message.
            return null;
        }
    }
}
