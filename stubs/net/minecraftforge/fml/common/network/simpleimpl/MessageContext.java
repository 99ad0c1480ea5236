// Stand-in for Forge: where a received packet came from.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    private final NetHandlerPlayServer serverHandler;

    public MessageContext(NetHandlerPlayServer serverHandler) {
        this.serverHandler = serverHandler;
    }

    /** On the server, the connection of the player who sent the packet. */
    public NetHandlerPlayServer getServerHandler() {
        return serverHandler;
    }
}
