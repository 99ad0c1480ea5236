// Stand-in for Minecraft: the players on a server; joining and leaving post Forge's player events.
package net.minecraft.server.management;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final Map<UUID, EntityPlayerMP> players = new ConcurrentHashMap<UUID, EntityPlayerMP>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** The online player with this UUID, or null. */
    public EntityPlayerMP func_177451_a(UUID uuid) {
        return players.get(uuid);
    }

    /**
     * NAME joins, its UUID made from the name as an offline server does. CLIENT is the player's
     * game client when it runs in this process with the mod, or null.
     */
    public EntityPlayerMP login(String name, Minecraft client) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        EntityPlayerMP player = new EntityPlayerMP(server, uuid, name);
        player.field_71135_a = new NetHandlerPlayServer(player, client);
        if (client != null) {
            client.connection = player.field_71135_a;
        }
        players.put(uuid, player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(EntityPlayerMP player) {
        players.remove(player.func_110124_au());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
