/*
 * Rewrites the left-hand debug overlay text whenever the client has an active offset. It adds the
 * stored X and Z offsets to the position lines and leaves Y and all other lines alone. Any line
 * that does not split into the expected shape, or whose numbers do not parse, is returned
 * unchanged, so an unexpected overlay format leaves the text as it was.
 */
package com.example.additionalpackets.client;

import java.util.List;

import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Intercepts {@link RenderGameOverlayEvent.Text}
 * and adds the server-assigned offset to player position lines
 * (XYZ, Chunk, Block).
 */
@SideOnly(Side.CLIENT)
public class F3CoordHook {

    @SubscribeEvent
    public void onDebugText(RenderGameOverlayEvent.Text event) {
        if (!ClientState.isActive()) return;

        long ox = ClientState.getOffsetX();
        long oz = ClientState.getOffsetZ();
        List<String> left = event.getLeft();

        // Lines are replaced in place with set, so the list size never changes and the index loop
        // stays valid.
        for (int i = 0; i < left.size(); i++) {
            String line = left.get(i);
            if (line.startsWith("XYZ: ")) {
                left.set(i, offsetXYZ(line, ox, oz));
            } else if (line.startsWith("Block: ")) {
                left.set(i, offsetBlock(line, ox, oz));
            } else if (line.startsWith("Chunk: ")) {
                left.set(i, offsetChunk(line, ox, oz));
            }
        }
    }

    private static String offsetXYZ(String line, long ox, long oz) {
        String body = line.substring("XYZ: ".length());
        String[] p = body.split(" / ");
        if (p.length != 3) return line;
        try {
            double x = Double.parseDouble(p[0]) + ox;
            double z = Double.parseDouble(p[2]) + oz;
            // With offsets 32 and -16, the line "XYZ: 10.500 / 64.000 / -3.250" becomes "XYZ:
            // 42.500 / 64.000 / -19.250". The Y part is copied verbatim.
            return String.format("XYZ: %.3f / %s / %.3f", x, p[1], z);
        } catch (NumberFormatException e) {
            return line;
        }
    }

    private static String offsetBlock(String line, long ox, long oz) {
        String body = line.substring("Block: ".length()).trim();
        String[] p = body.split("\\s+");
        if (p.length != 3) return line;
        try {
            long x = Long.parseLong(p[0]) + ox;
            long z = Long.parseLong(p[2]) + oz;
            // Example: "Block: 5 70 -8" with offsets 32 and -16 becomes "Block: 37 70 -24".
            return "Block: " + x + " " + p[1] + " " + z;
        } catch (NumberFormatException e) {
            return line;
        }
    }

    private static String offsetChunk(String line, long ox, long oz) {
        // Format: Chunk: 48 4 60 in 3 0 3
        String body = line.substring("Chunk: ".length()).trim();
        String[] p = body.split("\\s+");
        if (p.length != 7 || !"in".equals(p[3])) return line;
        try {
            // Offsets made by OffsetManager are multiples of 16, so ox / 16 is exact. Only the
            // chunk coordinates after "in" change, so chunk 3 with ox 32 becomes 5, while the
            // three in-chunk numbers stay as they were.
            long cx = Long.parseLong(p[4]) + (ox / 16L);
            long cz = Long.parseLong(p[6]) + (oz / 16L);
            return "Chunk: " + p[0] + " " + p[1] + " " + p[2]
                    + " in " + cx + " " + p[5] + " " + cz;
        } catch (NumberFormatException e) {
            return line;
        }
    }
}
