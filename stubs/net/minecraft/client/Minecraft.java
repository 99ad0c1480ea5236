// Stand-in for Minecraft: the game client, with its settings, its connection to a server and the
// tasks scheduled to run on its next tick.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

public class Minecraft {
    private static Minecraft instance;

    public final GameSettings field_71474_y = new GameSettings();
    /** The server's end of this client's connection while it is joined, else null. */
    public NetHandlerPlayServer connection;
    private final Queue<ListenableFutureTask<?>> tasks = new ConcurrentLinkedQueue<ListenableFutureTask<?>>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        return func_152343_a(Executors.callable(task));
    }

    public <V> ListenableFuture<V> func_152343_a(Callable<V> task) {
        ListenableFutureTask<V> future = ListenableFutureTask.create(task);
        tasks.add(future);
        return future;
    }

    /** One game tick: the scheduled tasks, then the START and END tick events. */
    public void tick() {
        runTasks(tasks);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Leaves the server. */
    public void disconnect() {
        connection = null;
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
    }

    /** Runs the queued tasks; one that throws stops the tick, as a crash would. */
    public static void runTasks(Queue<ListenableFutureTask<?>> queue) {
        ListenableFutureTask<?> task;
        while ((task = queue.poll()) != null) {
            task.run();
            try {
                task.get();
            } catch (ExecutionException e) {
                throw new RuntimeException(e.getCause());
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
