// Example host, not part of the mod: does Forge's and the game's part to load and run the mod, and
// no more. Arguments: client|server CONFIG_DIR PLAYER [X Y Z]
package example;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.example.additionalpackets.AdditionalPackets;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

public final class Launch {
    private Launch() {}

    public static void main(String[] args) throws Exception {
        Side side = Side.valueOf(args[0].toUpperCase());
        load(side, new File(args[1]));
        if (side == Side.SERVER) {
            // A dedicated server; the player's client lacks the mod, so the challenge goes unanswered.
            MinecraftServer server = new MinecraftServer();
            EntityPlayerMP player = server.func_184103_al().login(args[2], null);
            long start = System.currentTimeMillis();
            while (server.func_184103_al().func_177451_a(player.func_110124_au()) != null
                    && System.currentTimeMillis() - start < 15_000L) {
                server.tick();
                Thread.sleep(50L);
            }
            System.out.printf("ticked for %.1f s%n", (System.currentTimeMillis() - start) / 1000.0);
            return;
        }
        double x = args.length > 5 ? Double.parseDouble(args[3]) : 0.5;
        double y = args.length > 5 ? Double.parseDouble(args[4]) : 64.0;
        double z = args.length > 5 ? Double.parseDouble(args[5]) : 0.5;
        // A game client hosting its own integrated server.
        Minecraft mc = new Minecraft();
        mc.field_71474_y.field_74333_Y = 0.5F;
        MinecraftServer server = new MinecraftServer();
        System.out.println("gamma before joining: " + mc.field_71474_y.field_74333_Y);
        server.func_184103_al().login(args[2], mc);
        // A second of game time, ample for the challenge, its response and the mod's answer.
        for (int i = 0; i < 20; i++) {
            server.tick();
            mc.tick();
        }
        System.out.println("gamma after joining: " + mc.field_71474_y.field_74333_Y);
        List<String> left = debugLines(x, y, z);
        System.out.println("F3 before the event: " + left);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(left));
        System.out.println("F3 as shown:         " + left);
        mc.field_71474_y.field_74333_Y = 0.9F;
        mc.tick();
        System.out.println("gamma after the setting moved to 0.9 and a tick: " + mc.field_71474_y.field_74333_Y);
        mc.disconnect();
        mc.tick();
        System.out.println("gamma after disconnecting: " + mc.field_71474_y.field_74333_Y);
    }

    /** Loads the mod as Forge does on SIDE, its config in CONFIG_DIR; returns the mod's instance. */
    public static Object load(Side side, File configDir) throws Exception {
        // A new game process starts with an empty event bus.
        MinecraftForge.EVENT_BUS.clear();
        Class<?> modClass = AdditionalPackets.class;
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalStateException("Not a mod: " + modClass);
        Object mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String name = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(mod, Class.forName(name).getDeclaredConstructor().newInstance());
            }
        }
        Object[] stages = {new FMLPreInitializationEvent(new File(configDir, "additionalpackets.cfg")),
                new FMLInitializationEvent()};
        for (Object stage : stages) {
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class)
                        && method.getParameterTypes()[0] == stage.getClass()) {
                    method.invoke(mod, stage);
                }
            }
        }
        return mod;
    }

    /** The F3 screen's position lines, as the game writes them for a player at X Y Z. */
    public static List<String> debugLines(double x, double y, double z) {
        int bx = (int) Math.floor(x);
        int by = (int) Math.floor(y);
        int bz = (int) Math.floor(z);
        List<String> left = new ArrayList<String>();
        left.add(String.format("XYZ: %.3f / %.5f / %.3f", x, y, z));
        left.add(String.format("Block: %d %d %d", bx, by, bz));
        left.add(String.format("Chunk: %d %d %d in %d %d %d", bx & 15, by & 15, bz & 15, bx >> 4, by >> 4, bz >> 4));
        return left;
    }
}
