/*
 * Initialises GLFW, then opens one 854 by 480 window or throws.
 */
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

/** Stand-in for the game window: a real GLFW window with no graphics context. */
public class class_1041 {

    private final long handle;

    class_1041() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("Unable to initialize GLFW");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.1", 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("Failed to create the GLFW window");
        }
    }

    public long method_4490() {
        return handle;
    }
}
