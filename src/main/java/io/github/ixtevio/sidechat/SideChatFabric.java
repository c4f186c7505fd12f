/*
 * Connects SideChat to Fabric client events. The first START_CLIENT_TICK runs SideChat.init once
 * and then calls GLFW.glfwFocusWindow on the value from method_22683().method_4490(). Every tick
 * after that runs SideChat.onClientTick. Before each screen initialises, it gets a key listener
 * for the open/close hotkey, and CLIENT_STOPPING closes the window.
 */
package io.github.ixtevio.sidechat;

import io.github.ixtevio.sidechat.impl.GuiInvoker;
import io.github.ixtevio.sidechat.impl.SideChatConfig;
import io.github.ixtevio.sidechat.impl.SideChatGui;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public class SideChatFabric implements ClientModInitializer {

    /**
     * Set after the first tick's init, so init and the focus call run only once.
     */
    static boolean createdOnFirstTick = false;

    @Override
    public void onInitializeClient() {
        // Cleared before any AWT use so GraphicsEnvironment.isHeadless returns false and
        // GuiInvoker.create can build its frame.
        System.setProperty("java.awt.headless", "false");

        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            if (!createdOnFirstTick) {
                SideChat.init();
                GLFW.glfwFocusWindow(class_310.method_1551().method_22683().method_4490());
                createdOnFirstTick = true;
            }

            SideChat.onClientTick();
        });

        // Hotkey to open or close the GUI (L with the shift, control and alt modifier bits all set)
        ScreenEvents.BEFORE_INIT.register((c, s, w, h) ->
                ScreenKeyboardEvents.afterKeyPress(s).register((screen, key, scancode, mods) -> {
                    // Extra modifier bits, such as caps lock or super, do not stop the match.
                    if (key == GLFW.GLFW_KEY_L && (mods & 7) == 7) {
                        SideChatConfig config = SideChatConfig.getInstance();
                        SideChatGui gui = SideChat.getGui();
                        // A press between thread start and setGui (flag set, gui still null)
                        // matches neither branch and does nothing.
                        if (!SideChat.isThreadStarted() && config.enabled() && gui == null) {
                            Constants.LOG.info("Creating new thread and window from input event.");
                            GuiInvoker.createWindowThread();
                        } else if (SideChat.isThreadStarted() && gui != null) {
                            gui.close();
                        }
                    }
                }));

        // Closing as the client stops runs the finalizers, so the log thread ends and the frame is
        // disposed.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            SideChat.onClientClose();
        });

    }
}
