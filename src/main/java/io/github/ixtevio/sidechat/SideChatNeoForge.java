/*
 * Client-only NeoForge entry point that routes game lifecycle and input events into SideChat.
 * Client setup runs initialization, each post-tick calls the tick handler, and shutdown calls the
 * close handler. Ctrl+Shift+Alt+L toggles a separate window: it starts the window thread when none
 * runs, the config is enabled and no GUI exists, and otherwise closes an existing GUI.
 */
package io.github.ixtevio.sidechat;

import io.github.ixtevio.sidechat.impl.GuiInvoker;
import io.github.ixtevio.sidechat.impl.SideChatConfig;
import io.github.ixtevio.sidechat.impl.SideChatGui;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;
import org.lwjgl.glfw.GLFW;

@Mod(value = "sidechat", dist = Dist.CLIENT)
public class SideChatNeoForge {

    public SideChatNeoForge(IEventBus modEventBus) {

        // AWT must not be headless for a desktop window to open, so this is set in the
        // constructor, before any listener below can create one.
        System.setProperty("java.awt.headless", "false");

        modEventBus.addListener((FMLClientSetupEvent e) -> SideChat.init());

        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> SideChat.onClientTick());

        NeoForge.EVENT_BUS.addListener((InputEvent.Key e) -> {
            // The mask requires Ctrl, Shift and Alt all held; extra modifiers such as Super do not
            // block the match.
            int key = e.getKey(), mods = e.getModifiers(), ctrlShiftAltFlags = GLFW.GLFW_MOD_SHIFT | GLFW.GLFW_MOD_CONTROL | GLFW.GLFW_MOD_ALT;
            if (key == GLFW.GLFW_KEY_L && (mods & ctrlShiftAltFlags) == ctrlShiftAltFlags) {
                SideChatConfig config = SideChatConfig.getInstance();
                SideChatGui gui = SideChat.getGui();
                if (!SideChat.isThreadStarted() && config.enabled() && gui == null) {
                    Constants.LOG.info("Creating new thread and window from input event.");
                    GuiInvoker.createWindowThread();
                } else {
                    // Nothing happens when the thread has started but no GUI exists yet, or when
                    // nothing runs and the config is disabled.
                    if (SideChat.isThreadStarted() && gui != null) gui.close();
                }
            }
        });
        NeoForge.EVENT_BUS.addListener((GameShuttingDownEvent e) -> SideChat.onClientClose());
    }
}
