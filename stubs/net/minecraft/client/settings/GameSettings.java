// Stand-in for Minecraft: the client's options; field_74333_Y is the gamma (brightness) setting.
package net.minecraft.client.settings;

public class GameSettings {
    public float field_74333_Y;
}
