// Stand-in for Minecraft: the server's end of one player's connection.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;
    /** The player's game client when it runs in this process with the mod, else null. */
    public final Minecraft client;
    /** Why the server dropped this connection, once it has; else null. */
    public String disconnectReason;

    public NetHandlerPlayServer(EntityPlayerMP player, Minecraft client) {
        this.field_147369_b = player;
        this.client = client;
    }

    /** Drops the player with REASON: the player leaves the server's list. */
    public void func_194028_b(ITextComponent reason) {
        disconnectReason = reason.toString();
        field_147369_b.func_184102_h().func_184103_al().logout(field_147369_b);
        System.out.println(field_147369_b.func_70005_c_() + " lost connection: " + disconnectReason);
    }
}
