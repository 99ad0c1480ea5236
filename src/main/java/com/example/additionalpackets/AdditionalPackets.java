/*
 * Forge entry point for the mod. During pre-initialization it loads the ModConfig settings from
 * the suggested config file and registers the network channel. During initialization it subscribes
 * the connection handler to the event bus, then lets the side-specific proxy add its own event
 * handlers.
 */
package com.example.additionalpackets;

import com.example.additionalpackets.handler.PlayerConnectionHandler;
import com.example.additionalpackets.network.NetworkHandler;
import com.example.additionalpackets.proxy.CommonProxy;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = "additionalpackets", name = "AdditionalPackets", version = "1.0.0")
public class AdditionalPackets {

    public static final Logger LOGGER = LogManager.getLogger("AdditionalPackets");

    /**
     * Forge fills this field with the client or server proxy class named here, depending on the
     * physical side the game runs on.
     */
    @SidedProxy(
            clientSide = "com.example.additionalpackets.proxy.ClientProxy",
            serverSide = "com.example.additionalpackets.proxy.ServerProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ModConfig.load(event.getSuggestedConfigurationFile());
        NetworkHandler.register();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new PlayerConnectionHandler());
        proxy.registerEventHandlers();
    }
}
