/*
 * Keeps the static state shared by the game's tick loop and the Swing window: the current
 * SideChatGui, a thread-started flag, a close-game flag and a queue of pending property changes.
 * init loads sidechat.json from the platform config directory and may open the window right away.
 * onClientTick may open the window later or close it, lets it resync its font and flushes queued
 * properties into it. The gui field is volatile because the Swing thread sets and clears it.
 */
package io.github.ixtevio.sidechat;

import com.mojang.datafixers.util.Pair;

import io.github.ixtevio.sidechat.impl.GuiInvoker;
import io.github.ixtevio.sidechat.impl.SideChatConfig;
import io.github.ixtevio.sidechat.impl.SideChatGui;
import io.github.ixtevio.sidechat.platform.Services;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_310;

public class SideChat {

	/**
	 * When set, the next tick calls class_310.method_1551().method_1490() and skips all window
	 * work for that tick.
	 */
	public static final AtomicBoolean SHOULD_CLOSE_GAME = new AtomicBoolean();

	private static volatile SideChatGui gui;
	private static final List<Pair<String, ?>> PROPERTIES = new ArrayList<>();

	/**
	 * Each of the three open paths (init, onClientTick and the hotkey) checks that this is false
	 * before it calls createWindowThread.
	 */
	private static boolean threadStarted = false;

	public static boolean isThreadStarted() {
		return threadStarted;
	}

	public static void setThreadStarted(boolean value) {
		threadStarted = value;
	}

	/**
	 * The window acts only on the "fontStyle" and "fontSize" keys, and their values must be
	 * Integer.
	 */
	public static void queueProperty(String key, Object value) {
		PROPERTIES.add(new Pair<>(key, value));
	}

	public static void init() {
		getOrCreateConfig();
		SideChatConfig config = SideChatConfig.getInstance();
		// With DEFAULT_CONFIG (enabled, openEarly on, onlyInWorld off), a first run opens the
		// window here.
		if (!threadStarted && config.enabled() && config.openEarly() && !config.onlyInWorld() && getGui() == null) {
			Constants.LOG.info("Creating new thread and window during mod init phase.");
            GuiInvoker.createWindowThread();
		}
	}

	// called at the start of each client tick
	public static void onClientTick() {
		SideChatConfig config = SideChatConfig.getInstance();
		// With onlyInWorld on, the window opens on the first tick where method_1562() is non-null
		// and no thread is running.
		if (!threadStarted && config.enabled() && config.onlyInWorld() && class_310.method_1551().method_1562() != null && getGui() == null) {
			Constants.LOG.info("Creating new thread and window during client tick phase.");
            GuiInvoker.createWindowThread();
		}
		if (SHOULD_CLOSE_GAME.get()) {
			class_310.method_1551().method_1490();
			return;
		}
		// Kept in a local from check to call, as the Swing thread clears it when its window closes.
		SideChatGui gui = getGui();
		// The extra reset also covers a window already marked as closing, for which close does
		// nothing.
		if (config.onlyInWorld() && class_310.method_1551().method_1562() == null && gui != null) {
            gui.close();
			setThreadStarted(false);
		}
		// Read again because the close above may have cleared it.
		gui = getGui();
		if (gui != null) {
            gui.tick();
		}
		// Entries queued while no window exists wait here. Once they are passed to
		// updateProperties they are cleared, even if it found no text area.
		if (gui != null && !PROPERTIES.isEmpty()) {
            gui.updateProperties(PROPERTIES);
			PROPERTIES.clear();
		}
	}

	/**
	 * If the directory cannot be created, nothing is read and INSTANCE stays DEFAULT_CONFIG.
	 */
	private static void getOrCreateConfig() {
		File configDir = new File(Services.PLATFORM.getConfigDirectory().toUri());
		if (!configDir.isDirectory()) {
			if (!configDir.mkdirs()) {
				Constants.LOG.info("Failed to get or create config directory from path: {}", Services.PLATFORM.getConfigDirectory().toUri());
				Constants.LOG.info("Using default configuration values.");
				return;
			}
		}

		Path configFilepath = Services.PLATFORM.getConfigDirectory().resolve("sidechat.json");
		File configFile = new File(configFilepath.toUri());
		if (configFile.isFile()) {
            SideChatConfig.read(configFile);
		} else {
            SideChatConfig.write(SideChatConfig.DEFAULT_CONFIG, configFile);
			// Read back as a copy, so the font setters don't change DEFAULT_CONFIG's fallbacks.
			SideChatConfig.read(configFile);
		}
	}

	public static SideChatGui getGui() {
		return gui;
	}

	public static void setGui(SideChatGui gui) {
        SideChat.gui = gui;
	}

	/**
	 * Closing runs the window's finalizers, which interrupt the log thread and dispose the frame.
	 */
	public static void onClientClose() {
		SideChatGui gui = getGui();
		if (gui != null) gui.close();
	}
}
