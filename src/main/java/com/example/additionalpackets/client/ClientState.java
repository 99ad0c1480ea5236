package com.example.additionalpackets.client;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client-side runtime state, populated by received packets:
 *  - the coordinate offsets applied to the F3 debug overlay,
 *  - the saved/forced gamma (brightness) set by the server.
 */
@SideOnly(Side.CLIENT)
public final class ClientState {

    /**
     * 32-byte HMAC-SHA256 key used for the challenge-response.
     * The server signs a random challenge with this key; we sign it back with
     * the same key.
     */
    private static final byte[] HMAC_KEY = {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    // -- Coordinate offset --
    private static volatile long offsetX = 0;
    private static volatile long offsetZ = 0;
    private static volatile boolean active = false;

    // -- Brightness handling --
    /** Saved gamma to restore later. -1 = nothing saved. */
    private static volatile float savedGamma = -1.0f;
    /** Forced gamma. NaN = no force. */
    private static volatile float forcedBrightness = Float.NaN;

    private ClientState() {}

    public static void setOffset(long ox, long oz) {
        offsetX = ox;
        offsetZ = oz;
        // active is written last. A reader that sees it true also sees both new offsets.
        active = true;
    }

    /** Save the current gamma so we can restore it later. */
    public static void saveGamma(float current) {
        // Only the first call stores a value. Later calls are ignored until popSavedGamma resets
        // the marker, so the original gamma is kept.
        if (savedGamma < 0.0f) {
            savedGamma = current;
        }
    }

    /** Restore the saved gamma. */
    public static float popSavedGamma(float fallback) {
        // The saved value is returned once. The marker is then reset, so the next call returns
        // fallback.
        float v = (savedGamma >= 0.0f) ? savedGamma : fallback;
        savedGamma = -1.0f;
        return v;
    }

    public static void setForcedBrightness(float value) {
        forcedBrightness = value;
    }

    public static float getForcedBrightness() {
        return forcedBrightness;
    }

    public static boolean isBrightnessForced() {
        // NaN marks "no force". NaN never equals itself, so isNaN is needed rather than ==.
        return !Float.isNaN(forcedBrightness);
    }

    /** Reset the offset and forced brightness. */
    public static void clear() {
        // savedGamma is left as is here, so a saved gamma can still be popped after clear().
        offsetX = 0;
        offsetZ = 0;
        active = false;
        forcedBrightness = Float.NaN;
    }

    public static long getOffsetX() {
        return offsetX;
    }

    public static long getOffsetZ() {
        return offsetZ;
    }

    public static boolean isActive() {
        return active;
    }

    /** Compute the challenge response for a given challenge. */
    public static byte[] computeResponse(byte[] challenge) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Must use the same key bytes as PlayerConnectionHandler, or every response will fail
            // the server's check.
            mac.init(new SecretKeySpec(HMAC_KEY, "HmacSHA256"));
            // Always 32 bytes, whatever the challenge length.
            return mac.doFinal(challenge);
        } catch (Exception e) {
            // HmacSHA256 is always available in the JDK, but re-throw cleanly if not.
            throw new RuntimeException("HmacSHA256 unavailable", e);
        }
    }
}
