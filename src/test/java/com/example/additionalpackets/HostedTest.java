package com.example.additionalpackets;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.example.additionalpackets.client.ClientState;

import example.Launch;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

/** A client hosting its own server, with the mod loaded as the example host loads it. */
public abstract class HostedTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    Minecraft mc;
    MinecraftServer server;

    @Before
    public void resetClient() {
        ClientState.clear();
        ClientState.popSavedGamma(0F);
    }

    /** Loads the mod on the client with CONFIG as its file (none if null), then Steve joins with gamma 0.5. */
    EntityPlayerMP join(String config) throws Exception {
        if (config != null) write(config);
        Launch.load(Side.CLIENT, dir.getRoot());
        mc = new Minecraft();
        mc.field_71474_y.field_74333_Y = 0.5F;
        server = new MinecraftServer();
        return server.func_184103_al().login("Steve", mc);
    }

    void tick() {
        for (int i = 0; i < 3; i++) {
            server.tick();
            mc.tick();
        }
    }

    void write(String config) throws Exception {
        Files.write(new File(dir.getRoot(), "additionalpackets.cfg").toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    String read() throws Exception {
        return new String(Files.readAllBytes(new File(dir.getRoot(), "additionalpackets.cfg").toPath()),
                StandardCharsets.UTF_8);
    }
}
