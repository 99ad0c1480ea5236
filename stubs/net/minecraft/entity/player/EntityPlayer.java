// Stand-in for Minecraft: a player, known by UUID and name.
package net.minecraft.entity.player;

import java.util.UUID;

public abstract class EntityPlayer {
    private final UUID uuid;
    private final String name;

    protected EntityPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public String func_70005_c_() {
        return name;
    }
}
