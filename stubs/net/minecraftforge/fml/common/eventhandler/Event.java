// Stand-in for Forge: the base of every event posted on an EventBus.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
