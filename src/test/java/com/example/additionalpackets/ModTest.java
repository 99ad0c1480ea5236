/*
 * Drives the mod end to end: each test loads it through Launch, via HostedTest.join or on a bare
 * server, ticks server and client in turn, and checks the config file, the proxy, ClientState,
 * gamma, kick reasons and F3 lines. The mod's effects on the client show only after ticks.
 */
package com.example.additionalpackets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.example.additionalpackets.client.ClientState;
import com.example.additionalpackets.network.NetworkHandler;
import com.example.additionalpackets.network.PacketChallengeResponse;
import com.example.additionalpackets.proxy.ClientProxy;
import com.example.additionalpackets.proxy.ServerProxy;

import example.Launch;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.relauncher.Side;

/** Each of the mod's features, end to end through the example host. */
public class ModTest extends HostedTest {
    @Test
    public void loadingCreatesTheConfigAndPicksTheSidesProxy() throws Exception {
        // The temporary folder starts empty, so loading must write a file holding each default.
        Launch.load(Side.CLIENT, dir.getRoot());
        String config = read();
        assertTrue(config, config.contains("EnableOffset=true") && config.contains("EnableBrightness=false")
                && config.contains("BrightnessLevel=1.0"));
        assertTrue(AdditionalPackets.proxy instanceof ClientProxy);
        // Loading again from the same folder on SERVER swaps the proxy for the serverSide class.
        Launch.load(Side.SERVER, dir.getRoot());
        assertTrue(AdditionalPackets.proxy instanceof ServerProxy);
    }

    @Test
    public void authenticatedJoinGivesTheClientTheServersOffset() throws Exception {
        EntityPlayerMP player = join(null);
        tick();
        // Index 0 of the server's offset is X and index 1 is Z.
        long[] offset = OffsetManager.getOffset(player.func_110124_au());
        assertTrue(ClientState.isActive());
        assertEquals(offset[0], ClientState.getOffsetX());
        assertEquals(offset[1], ClientState.getOffsetZ());
        assertFalse(ClientState.isBrightnessForced());
        assertEquals(0.5F, mc.field_71474_y.field_74333_Y, 0F);
    }

    @Test
    public void configChoosesBrightnessAndNoOffset() throws Exception {
        join("general {\n EnableOffset=false\n EnableBrightness=true\n BrightnessLevel=0.3\n}\n");
        tick();
        assertEquals(0.3F, mc.field_71474_y.field_74333_Y, 0F);
        assertFalse(ClientState.isActive());
    }

    @Test
    public void wrongResponseIsKickedAndSentNothing() throws Exception {
        EntityPlayerMP player = join("general {\n EnableBrightness=true\n}\n");
        // No tick has run yet, so this zero-filled response arrives before the client has answered
        // the real challenge.
        NetworkHandler.INSTANCE.sendToServer(new PacketChallengeResponse(new byte[32]));
        tick();
        assertEquals("[AdditionalPackets] Mod authentication failed.", player.field_71135_a.disconnectReason);
        // func_194028_b also logs the player out, so the UUID leaves the player list.
        assertNull(server.func_184103_al().func_177451_a(player.func_110124_au()));
        assertFalse(ClientState.isActive() || ClientState.isBrightnessForced());
    }

    @Test
    public void unansweredChallengeTimesOutAfterTenSeconds() throws Exception {
        Launch.load(Side.SERVER, dir.getRoot());
        server = new MinecraftServer();
        // A null client means nothing answers the challenge.
        EntityPlayerMP player = server.func_184103_al().login("Alex", null);
        server.tick();
        assertNull(player.field_71135_a.disconnectReason);
        // Only two ticks run, so the timeout follows wall-clock time; 10.1 s just passes the 10 s
        // limit.
        Thread.sleep(10_100L);
        server.tick();
        assertEquals("[AdditionalPackets] Mod authentication timed out.", player.field_71135_a.disconnectReason);
    }

    @Test
    public void logoutDropsTheOffsetAndALateResponse() throws Exception {
        EntityPlayerMP player = join(null);
        server.func_184103_al().logout(player);
        assertNull(OffsetManager.getOffset(player.func_110124_au()));
        // The exchange started at login can finish now, yet no offset may come back.
        tick();
        assertFalse(ClientState.isActive());
        assertNull(OffsetManager.getOffset(player.func_110124_au()));
    }

    @Test
    public void debugScreenShowsShiftedCoordinates() throws Exception {
        join(null);
        // Before any tick no offset is active, so the lines stay as posted.
        List<String> before = new ArrayList<String>(Arrays.asList("XYZ: 1 / 64 / 2", "Block: 01 64 02"));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(before));
        assertEquals(Arrays.asList("XYZ: 1 / 64 / 2", "Block: 01 64 02"), before);
        tick();
        long ox = ClientState.getOffsetX();
        long oz = ClientState.getOffsetZ();
        // Worked case: x 100.5 is block 100, chunk 6, in-chunk 4; z -200.25 floors to -201, chunk
        // -13, in-chunk 7; y 64 is chunk 4, in-chunk 0. Offsets are multiples of 16, so ox / 16 is
        // exact and 4 0 7 stay unshifted.
        List<String> left = Launch.debugLines(100.5, 64, -200.25);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(left));
        assertEquals(String.format("XYZ: %.3f / 64.00000 / %.3f", 100.5 + ox, -200.25 + oz), left.get(0));
        assertEquals("Block: " + (100 + ox) + " 64 " + (-201 + oz), left.get(1));
        assertEquals("Chunk: 4 0 7 in " + (6 + ox / 16) + " 4 " + (-13 + oz / 16), left.get(2));
    }

    @Test
    public void clientKeepsForcedGammaAndRestoresItsOwnOnDisconnect() throws Exception {
        join("general {\n EnableBrightness=true\n BrightnessLevel=0.3\n}\n");
        tick();
        // One client tick puts the changed gamma back to the forced 0.3.
        mc.field_71474_y.field_74333_Y = 0.9F;
        mc.tick();
        assertEquals(0.3F, mc.field_71474_y.field_74333_Y, 0F);
        mc.disconnect();
        mc.tick();
        // Disconnecting restores the gamma held before joining.
        assertEquals(0.5F, mc.field_71474_y.field_74333_Y, 0F);
    }
}
