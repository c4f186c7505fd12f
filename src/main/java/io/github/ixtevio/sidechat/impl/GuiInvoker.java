/*
 * Opens the SideChat window on the Swing event dispatch thread. createWindowThread starts a
 * short-lived thread whose only work is to queue create on that thread, and it marks the thread as
 * started right away. create builds a JFrame around a new SideChatGui, hooks up close handling,
 * starts the log thread and then publishes the component through SideChat.setGui.
 */
package io.github.ixtevio.sidechat.impl;

import io.github.ixtevio.sidechat.Constants;
import io.github.ixtevio.sidechat.SideChat;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.minecraft.class_310;

public class GuiInvoker {

    public static void createWindowThread() {
        Thread t = new Thread(new GuiInvoker.Worker());
        t.setName("SideChat Thread");
        t.start();
        // Set on the calling thread right after start, so checks made before create runs already
        // see it.
        SideChat.setThreadStarted(true);
    }

    public static class Worker implements Runnable {

        @Override
        public void run() {
            SwingUtilities.invokeLater(GuiInvoker::create);
        }
    }

    private static void create() {
        if (GraphicsEnvironment.isHeadless()) {
            Constants.LOG.info("Failed to create Side Chat window; GraphicsEnvironment#isHeadless returned true.");
            return;
        }
        final JFrame jframe = new JFrame("SideChat Client Terminal (safe to close)");
        final SideChatGui sideChatGui = new SideChatGui(class_310.method_1551());
        // DISPOSE_ON_CLOSE frees only this frame and leaves the game's JVM running.
        jframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        jframe.add(sideChatGui);
        jframe.pack();
        jframe.setLocationRelativeTo(null);
        jframe.setVisible(true);
        jframe.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                // getAndSet makes this handler and SideChatGui.close exclusive: whichever sets
                // isClosing first clears the shared state and runs the finalizers, and the other
                // does nothing.
                if (!sideChatGui.isClosing.getAndSet(true)) {
                    jframe.setTitle("SideChat Client Terminal - shutting down!");
                    Constants.LOG.info("Closing SideChat window for Minecraft...");
                    SideChat.setGui(null);
                    SideChat.setThreadStarted(false);
                    sideChatGui.runFinalizers();
                }
            }
        });
        // Registered as a finalizer so that a close started through SideChatGui.close also
        // disposes the frame.
        sideChatGui.addFinalizer(jframe::dispose);
        sideChatGui.start();
        // Published last, so the tick loop never sees a window whose log thread and latch have not
        // yet started.
        SideChat.setGui(sideChatGui);
    }

}
