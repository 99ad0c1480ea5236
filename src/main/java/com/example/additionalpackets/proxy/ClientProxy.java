/*
 * Client implementation of the proxy hooks: each message's value is handed on inside a lambda
 * given to func_152344_a, where a challenge gets a computed response sent back, an offset is
 * stored in ClientState, and a brightness is recorded in ClientState and written to field_74333_Y.
 * A per-tick check holds field_74333_Y at the forced value while one is set, and disconnecting
 * restores the saved value and clears ClientState.
 */
package com.example.additionalpackets.proxy;

import com.example.additionalpackets.client.ClientState;
import com.example.additionalpackets.client.F3CoordHook;
import com.example.additionalpackets.network.NetworkHandler;
import com.example.additionalpackets.network.PacketChallengeResponse;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {
    @Override
    public void registerEventHandlers() {
        MinecraftForge.EVENT_BUS.register(new F3CoordHook());
        // Registering this instance is what activates the tick and disconnect handlers below.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void handleChallenge(byte[] challenge) {
        Minecraft.func_71410_x().func_152344_a(() -> {
            byte[] response = ClientState.computeResponse(challenge);
            NetworkHandler.INSTANCE.sendToServer(
                new PacketChallengeResponse(response)
            );
        });
    }

    @Override
    public void handleOffset(long ox, long oz) {
        Minecraft.func_71410_x().func_152344_a(() -> ClientState.setOffset(ox, oz));
    }

    @Override
    public void handleBrightness(float brightness) {
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_152344_a(() -> {
            // The current value is saved before being overwritten; onDisconnect later takes it
            // back with popSavedGamma.
            ClientState.saveGamma(mc.field_71474_y.field_74333_Y);
            ClientState.setForcedBrightness(brightness);
            mc.field_71474_y.field_74333_Y = brightness;
        });
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so acting only in END does the work once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!ClientState.isBrightnessForced()) return;
        Minecraft mc = Minecraft.func_71410_x();
        float forced = ClientState.getForcedBrightness();
        // Any other change to field_74333_Y is reverted at the end of the next tick while
        // brightness stays forced.
        if (mc.field_71474_y.field_74333_Y != forced) {
            mc.field_71474_y.field_74333_Y = forced;
        }
    }

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // The fallback passed is the current value; the result is read before clear() runs and
        // captured for the lambda below.
        float restore = ClientState.popSavedGamma(mc.field_71474_y.field_74333_Y);
        ClientState.clear();
        mc.func_152343_a(() -> {
            mc.field_71474_y.field_74333_Y = restore;
            return restore;
        });
    }
}
