package com.example.additionalpackets;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Persistent config.
 * All packet-based features are individually toggleable.
 */
public final class ModConfig {

    /** Send the coordinate-offset packet to authenticated clients. */
    public static boolean enableOffset = true;

    /** Send the brightness packet. Default off. */
    public static boolean enableBrightness = false;

    /** Gamma / brightness (0.0 = Moody, 1.0 = Bright). Only sent if enableBrightness. */
    public static float brightnessLevel = 1.0F;

    private ModConfig() {}

    /** Load (or create with defaults) the config file and apply the result in memory. */
    public static void load(File configFile) {
        // Existing values are read from the file. Keys missing from it get the defaults passed
        // below.
        Configuration cfg = new Configuration(configFile);
        cfg.load();

        enableOffset = cfg.getBoolean("EnableOffset", "general", true,
                "Obfuscate player coordinates in the F3 debug overlay.");

        enableBrightness = cfg.getBoolean("EnableBrightness", "general", false,
                "Force a specific brightness level on connecting clients.");

        // Values outside 0.0 to 1.0 in the file come back clamped to that range.
        brightnessLevel = cfg.getFloat("BrightnessLevel", "general", 1.0F, 0.0F, 1.0F,
                "Brightness/gamma forced on the client (0.0 = Moody, 1.0 = Bright). "
                        + "Only used when EnableBrightness is true.");

        // Only rewritten when loading changed something, such as adding missing keys, so an
        // unchanged file is left untouched.
        if (cfg.hasChanged()) {
            cfg.save();
        }
    }
}
