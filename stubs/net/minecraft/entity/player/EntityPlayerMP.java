// Stand-in for Minecraft: a player on the server, with the server and the player's connection.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;

public class EntityPlayerMP extends EntityPlayer {
    private final MinecraftServer server;
    public NetHandlerPlayServer field_71135_a;

    public EntityPlayerMP(MinecraftServer server, UUID uuid, String name) {
        super(uuid, name);
        this.server = server;
    }

    public MinecraftServer func_184102_h() {
        return server;
    }
}
