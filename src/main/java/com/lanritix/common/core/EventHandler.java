/*
 * Forge event listener that starts ThreadSubmit background threads. Server or client end-of-tick
 * events feed one shared counter in tick(), which launches mode 2 periodically, and a main-menu
 * button press launches mode 3 once.
 */
package com.lanritix.common.core;

import com.lanritix.common.LanriTix;
import com.lanritix.common.thread.ThreadSubmit;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EventHandler {

    private int currentTick;

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onButtonPressPre(GuiScreenEvent.ActionPerformedEvent.Pre event) {
        // Button id 4 on the main menu is the quit button
        if (event.getGui() instanceof GuiMainMenu && !LanriTix.disableLiveStatus && LanriTix.successfulInit && event.getButton().field_146127_k == 4) {
            new ThreadSubmit(3).start();
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // On a physical client the side is never server, so integrated-server ticks are ignored
        // and only client ticks advance the shared counter.
        if (FMLCommonHandler.instance().getSide().isServer() && event.phase == TickEvent.Phase.END)
            tick();
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END)
            tick();
    }

    public void tick() {
        // Short-circuiting means the counter only advances once post-init is done and live status
        // is enabled; it compares before incrementing, so a submit fires on every 6002nd counted
        // tick.
        if (LanriTix.hasPostInit && !LanriTix.disableLiveStatus && currentTick++ > 6000) {
            currentTick = 0;
            new ThreadSubmit(2).start();
        }
    }
}
