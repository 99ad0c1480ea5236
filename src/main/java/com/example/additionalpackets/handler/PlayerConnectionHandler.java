/*
 * Runs an HMAC-SHA256 challenge-response with each logging-in client, and only after a matching
 * reply does it push the configured brightness and coordinate-offset packets. Login creates the
 * player's offset and stores a pending 32-byte challenge. The response handler consumes that
 * entry, verifies the reply and sends the packets. Each server tick expires entries older than ten
 * seconds and kicks the player. Logout discards both the challenge and the offset. The PENDING map
 * is the state these paths share.
 */
package com.example.additionalpackets.handler;

import com.example.additionalpackets.AdditionalPackets;
import com.example.additionalpackets.ModConfig;
import com.example.additionalpackets.OffsetManager;
import com.example.additionalpackets.network.NetworkHandler;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Authenticate the mod on the channel, then:
 *  1. push brightness (if enabled),
 *  2. push coordinate offset (if enabled).
 */
public class PlayerConnectionHandler {

    /**
     * Must hold the same bytes as the key in ClientState, because the server recomputes the
     * client's HMAC with it and compares the two results.
     */
    private static final byte[] HMAC_KEY = {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    private static final SecureRandom RNG = new SecureRandom();

    /** Pending challenges, awaiting response (UUID to (challenge, timestamp)). */
    private static final Map<UUID, PendingChallenge> PENDING = new ConcurrentHashMap<UUID, PendingChallenge>();

    /**
     * Compared against wall-clock milliseconds only at the end of server ticks, so a kick can land
     * slightly after ten seconds.
     */
    private static final long TIMEOUT_MS = 10_000L;

    private static final class PendingChallenge {
        final byte[] challenge;
        final long timestamp;
        PendingChallenge(byte[] c) { this.challenge = c; this.timestamp = System.currentTimeMillis(); }
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        UUID uuid = player.func_110124_au();

        // Prepare the offset (kept in memory, not yet sent).
        OffsetManager.createOffset(uuid);

        byte[] challenge = new byte[32];
        RNG.nextBytes(challenge);
        // The entry is stored before the challenge goes out, so a reply that arrives immediately
        // still finds it.
        PENDING.put(uuid, new PendingChallenge(challenge));

        NetworkHandler.sendChallengeTo(player, challenge);
        AdditionalPackets.LOGGER.debug("Sent challenge to {}", player.func_70005_c_());
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.player.func_110124_au();
        // Dropping both entries here keeps the maps from holding players who have left, and it
        // keeps the tick handler from trying to kick someone already gone.
        PENDING.remove(uuid);
        OffsetManager.removeOffset(uuid);
    }

    /**
     * Validate the response and, on success, send brightness + offset.
     */
    public static void handleChallengeResponse(EntityPlayerMP player, byte[] response) {
        UUID uuid = player.func_110124_au();
        // Using remove makes each challenge one-shot: a repeated or late reply finds nothing and
        // is ignored, and a wrong answer cannot be retried.
        PendingChallenge pending = PENDING.remove(uuid);
        if (pending == null) return; // already timed out or answered

        byte[] expected = hmac(pending.challenge);
        // MessageDigest.isEqual takes the same time wherever the bytes differ, and a response of a
        // different length simply fails.
        if (!MessageDigest.isEqual(expected, response)) {
            player.field_71135_a.func_194028_b(new TextComponentString(
                    "[AdditionalPackets] Mod authentication failed."));
            AdditionalPackets.LOGGER.warn("Player {} failed challenge-response (wrong key)", player.func_70005_c_());
            return;
        }

        // Authenticated. Now push brightness + offset according to config.
        if (ModConfig.enableBrightness) {
            NetworkHandler.sendBrightnessTo(player, ModConfig.brightnessLevel);
        }
        if (ModConfig.enableOffset) {
            long[] offset = OffsetManager.getOffset(uuid);
            // Creates an offset if none is stored for this UUID, so the send below never reads a
            // null array.
            if (offset == null) {
                offset = OffsetManager.createOffset(uuid);
            }
            NetworkHandler.sendOffsetTo(player, offset[0], offset[1]);
            AdditionalPackets.LOGGER.debug("Player {} authenticated; offset ({}, {})",
                    player.func_70005_c_(), offset[0], offset[1]);
        } else {
            AdditionalPackets.LOGGER.debug("Player {} authenticated (offset disabled)", player.func_70005_c_());
        }
    }

    /**
     * Drop challenges left unanswered for more than {@link #TIMEOUT_MS} ms
     * and disconnect the player with a message explaining why.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (PENDING.isEmpty()) return;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<UUID, PendingChallenge>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, PendingChallenge> entry = it.next();
            // A challenge issued at 1000 ms expires once now exceeds 11000 ms; at exactly 11000 it
            // survives one more tick.
            if (now - entry.getValue().timestamp > TIMEOUT_MS) {
                UUID uuid = entry.getKey();
                // Removing through the iterator is allowed on ConcurrentHashMap, and afterwards
                // handleChallengeResponse ignores any late reply.
                it.remove();
                // disconnect the player if still online
                MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
                // If there is no server instance or the player is no longer listed, the entry is
                // still dropped but nobody is kicked.
                EntityPlayerMP player = server != null
                        ? server.func_184103_al().func_177451_a(uuid)
                        : null;
                if (player != null) {
                    player.field_71135_a.func_194028_b(new TextComponentString(
                            "[AdditionalPackets] Mod authentication timed out."));
                    AdditionalPackets.LOGGER.warn("Player {} timed out on challenge-response", player.func_70005_c_());
                }
            }
        }
    }

    /**
     * Produces the same 32-byte value as the client's computeResponse for the same challenge,
     * provided both keys match.
     */
    private static byte[] hmac(byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException("HmacSHA256 unavailable", e);
        }
    }
}
