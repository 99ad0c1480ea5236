// Stand-in for Forge: the loading stage after pre-initialization.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
