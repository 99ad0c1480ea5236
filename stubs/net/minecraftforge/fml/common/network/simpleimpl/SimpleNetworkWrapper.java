// Stand-in for Forge: a packet channel. A packet is written as its id and its bytes into a netty
// ByteBuf; the receiving side reads the id, makes the registered class, fills it from the bytes and
// hands it to the handler registered for that side. The game's client in this process is the only
// remote end: a packet to a player whose client is elsewhere is written and goes unanswered.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Side, Map<Integer, IMessageHandler<IMessage, ?>>> handlers =
            new EnumMap<Side, Map<Integer, IMessageHandler<IMessage, ?>>>(Side.class);

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        handlers.put(Side.CLIENT, new HashMap<Integer, IMessageHandler<IMessage, ?>>());
        handlers.put(Side.SERVER, new HashMap<Integer, IMessageHandler<IMessage, ?>>());
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int id, Side side) {
        types.put(id, type);
        try {
            handlers.get(side).put(id, (IMessageHandler<IMessage, ?>) handler.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make handler " + handler, e);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        ByteBuf buf = encode(message);
        if (player.field_71135_a.client != null) {
            receive(buf, Side.CLIENT, new MessageContext(null));
        }
    }

    public void sendToServer(IMessage message) {
        NetHandlerPlayServer connection = Minecraft.func_71410_x().connection;
        receive(encode(message), Side.SERVER, new MessageContext(connection));
    }

    private ByteBuf encode(IMessage message) {
        for (Map.Entry<Integer, Class<? extends IMessage>> e : types.entrySet()) {
            if (e.getValue() == message.getClass()) {
                ByteBuf buf = Unpooled.buffer();
                buf.writeByte(e.getKey());
                message.toBytes(buf);
                return buf;
            }
        }
        throw new IllegalArgumentException("Not registered on channel " + name + ": " + message.getClass());
    }

    private void receive(ByteBuf buf, Side side, MessageContext ctx) {
        int id = buf.readByte();
        IMessageHandler<IMessage, ?> handler = handlers.get(side).get(id);
        if (handler == null) {
            throw new IllegalStateException("No " + side + " handler for packet " + id + " on channel " + name);
        }
        try {
            IMessage message = types.get(id).getDeclaredConstructor().newInstance();
            message.fromBytes(buf);
            handler.onMessage(message, ctx);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make packet " + id, e);
        }
    }
}
