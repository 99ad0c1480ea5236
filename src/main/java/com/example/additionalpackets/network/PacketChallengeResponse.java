/*
 * Carries the client's byte-array answer to the server in the same length-prefixed layout as
 * PacketChallenge, then passes it, with the player it came from, to
 * PlayerConnectionHandler.handleChallengeResponse.
 */
package com.example.additionalpackets.network;

import com.example.additionalpackets.handler.PlayerConnectionHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketChallengeResponse implements IMessage {

    private byte[] response;

    public PacketChallengeResponse() {}

    public PacketChallengeResponse(byte[] response) {
        this.response = response;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(response.length);
        buf.writeBytes(response);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        int len = buf.readInt();
        // Same bounds rule as the challenge: a length below zero or above the remaining readable
        // bytes throws before any array is allocated.
        if (len < 0 || len > buf.readableBytes()) {
            throw new IndexOutOfBoundsException("Invalid response length: " + len);
        }
        response = new byte[len];
        buf.readBytes(response);
    }

    public static class Handler implements IMessageHandler<PacketChallengeResponse, IMessage> {
        @Override
        public IMessage onMessage(PacketChallengeResponse message, MessageContext ctx) {
            // The player is taken from the connection the message arrived on, never from the
            // payload.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The check is not run here; it is wrapped in a lambda given to func_152344_a,
            // capturing player and response.
            player.func_184102_h().func_152344_a(() ->
                PlayerConnectionHandler.handleChallengeResponse(player, message.response)
            );
            return null;
        }
    }
}
