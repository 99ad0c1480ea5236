// Stand-in for Minecraft: the game server (integrated or dedicated), with its player list and the
// tasks scheduled to run on its next tick.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.Minecraft;
import net.minecraft.server.management.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<ListenableFutureTask<?>> tasks = new ConcurrentLinkedQueue<ListenableFutureTask<?>>();

    /** Starts the server: it becomes FMLCommonHandler's running server. */
    public MinecraftServer() {
        FMLCommonHandler.instance().server = this;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(Executors.callable(task));
        tasks.add(future);
        return future;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    /** One server tick: the scheduled tasks, then the START and END tick events. */
    public void tick() {
        Minecraft.runTasks(tasks);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
