/*
 * Picks a random horizontal offset for each player UUID and keeps it in memory. Each axis is a
 * whole number of chunks times 16 blocks. The map is concurrent because the login, authentication
 * and logout handlers all touch it.
 */
package com.example.additionalpackets;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maintains per-player coordinate offsets.
 */
public class OffsetManager {

    private static final Map<UUID, long[]> OFFSETS = new ConcurrentHashMap<UUID, long[]>();
    private static final Random RANDOM = new Random();

    private static final int MAX_CHUNKS = 29000000 / 16;

    public static long[] createOffset(UUID uuid) {
        long ox = randomChunkOffset() * 16L;
        long oz = randomChunkOffset() * 16L;
        long[] offset = new long[] {ox, oz};
        // A later call for the same UUID replaces the stored offset.
        OFFSETS.put(uuid, offset);
        return offset;
    }

    public static long[] getOffset(UUID uuid) {
        return OFFSETS.get(uuid);
    }

    public static void removeOffset(UUID uuid) {
        OFFSETS.remove(uuid);
    }

    private static int randomChunkOffset() {
        // nextInt(3625001) gives 0 to 3625000, so the result spans -1812500 to 1812500 chunks.
        // That is up to plus or minus 29,000,000 blocks once multiplied by 16.
        return RANDOM.nextInt(2 * MAX_CHUNKS + 1) - MAX_CHUNKS;
    }
}
