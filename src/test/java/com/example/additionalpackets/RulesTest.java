/*
 * Checks the rules the features rest on: config clamping and when the file is rewritten, packet
 * encodings and length checks, one response per challenge, F3 lines left alone, offset range and
 * alignment, and which gamma a disconnect restores.
 */
package com.example.additionalpackets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.example.additionalpackets.client.ClientState;
import com.example.additionalpackets.network.NetworkHandler;
import com.example.additionalpackets.network.PacketBrightness;
import com.example.additionalpackets.network.PacketChallenge;
import com.example.additionalpackets.network.PacketChallengeResponse;
import com.example.additionalpackets.network.PacketOffset;

import example.Launch;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;

/** The rules and error paths that those features rest on. */
public class RulesTest extends HostedTest {

    @Test
    public void configClampsAndRewritesOnlyWhenAKeyIsMissing() throws Exception {
        String full = "general {\n EnableOffset=true\n EnableBrightness=true\n BrightnessLevel=5.0\n}\n";
        write(full);
        Launch.load(Side.SERVER, dir.getRoot());
        // BrightnessLevel=5.0 is clamped to the 1.0 maximum.
        assertEquals(1.0F, ModConfig.brightnessLevel, 0F);
        // With every key present the file is left byte for byte as written.
        assertEquals(full, read());

        // Only EnableOffset is given, so the missing keys get their defaults and the file is
        // rewritten, keeping EnableOffset=false.
        write("general {\n EnableOffset=false\n}\n");
        Launch.load(Side.SERVER, dir.getRoot());
        String rewritten = read();
        assertTrue(rewritten, rewritten.contains("EnableOffset=false") && rewritten.contains("EnableBrightness=false")
                && rewritten.contains("BrightnessLevel=1.0"));
    }

    @Test
    public void packetsRoundTripAndRejectBadLengths() {
        IMessage[][] pairs = {
            {new PacketChallenge(new byte[] {1, 2, 3}), new PacketChallenge()},
            {new PacketChallengeResponse(new byte[] {4, 5}), new PacketChallengeResponse()},
            {new PacketOffset(-320L, 48L), new PacketOffset()},
            {new PacketBrightness(0.25F), new PacketBrightness()},
        };
        for (IMessage[] pair : pairs) {
            ByteBuf sent = Unpooled.buffer();
            pair[0].toBytes(sent);
            byte[] bytes = ByteBufUtil.getBytes(sent);
            // ByteBufUtil.getBytes copies without moving the reader index, so the empty packet
            // reads the same bytes; nothing may be left unread, and re-encoding must give
            // identical bytes.
            pair[1].fromBytes(sent);
            assertFalse(sent.isReadable());
            ByteBuf again = Unpooled.buffer();
            pair[1].toBytes(again);
            assertArrayEquals(pair[0].getClass().getName(), bytes, ByteBufUtil.getBytes(again));
        }
        for (IMessage packet : new IMessage[] {new PacketChallenge(), new PacketChallengeResponse()}) {
            // The two byte-array packets read an int length first; -1 and a length far beyond the
            // 4 readable bytes after it must both be refused.
            for (int prefix : new int[] {-1, Integer.MAX_VALUE}) {
                try {
                    packet.fromBytes(Unpooled.buffer().writeInt(prefix).writeInt(0));
                    fail(packet.getClass().getName() + " took length " + prefix);
                } catch (IndexOutOfBoundsException expected) {
                    // thrown before allocating
                }
            }
        }
    }

    @Test
    public void secondResponseToOneChallengeIsIgnored() throws Exception {
        EntityPlayerMP player = join(null);
        // After this tick the client's real response has been accepted, so the extra zero-filled
        // response below answers a used challenge and must be ignored, not kicked.
        tick();
        NetworkHandler.INSTANCE.sendToServer(new PacketChallengeResponse(new byte[32]));
        tick();
        assertNull(player.field_71135_a.disconnectReason);
    }

    @Test
    public void debugLinesOfAnotherShapeStayAsTheyWere() throws Exception {
        join(null);
        tick();
        // Each line breaks one shape: too few parts, a non-number, a trailing letter, "at" for
        // "in", or another label; none may change though the offset is active.
        List<String> odd = Arrays.asList("XYZ: 1.0 / 2.0", "XYZ: a / 2.0 / 3.0", "Block: 1 2", "Block: 1 b 3x",
                "Chunk: 1 2 3 at 4 5 6", "Chunk: 1 2 3 in 4 5", "Chunk: 1 2 3 in x 5 6", "Facing: north");
        List<String> left = new ArrayList<String>(odd);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(left));
        assertEquals(odd, left);
    }

    @Test
    public void offsetsAreChunkAlignedInRangeAndReplacedOnLogin() throws Exception {
        Launch.load(Side.SERVER, dir.getRoot());
        server = new MinecraftServer();
        long[] previous = null;
        // Each login of Alex has the same name-based UUID, so every pass replaces the offset
        // stored under it.
        for (int i = 0; i < 200; i++) {
            UUID uuid = server.func_184103_al().login("Alex", null).func_110124_au();
            long[] offset = OffsetManager.getOffset(uuid);
            for (long o : offset) {
                assertTrue(o + " not chunk-aligned within 29,000,000", o % 16 == 0 && Math.abs(o) <= 29_000_000L);
            }
            // Consecutive offsets must differ; the first comparison, against null, is always
            // false.
            assertFalse(Arrays.equals(previous, offset));
            previous = offset;
        }
    }

    @Test
    public void firstSavedGammaIsRestoredOnceThenTheCurrentOne() throws Exception {
        String config = "general {\n EnableBrightness=true\n BrightnessLevel=0.3\n}\n";
        join(config);
        tick();
        server = new MinecraftServer();
        // The same client joins a second server without disconnecting, so brightness is forced
        // again.
        server.func_184103_al().login("Steve", mc);
        tick();
        mc.disconnect();
        mc.tick();
        // The restore gives 0.5, the gamma from before the first join, not the forced 0.3.
        assertEquals(0.5F, mc.field_71474_y.field_74333_Y, 0F);
        mc.field_71474_y.field_74333_Y = 0.7F;
        mc.disconnect();
        mc.tick();
        // With nothing saved any more, a second disconnect leaves the current 0.7.
        assertEquals(0.7F, mc.field_71474_y.field_74333_Y, 0F);
        assertFalse(ClientState.isBrightnessForced());
    }
}
