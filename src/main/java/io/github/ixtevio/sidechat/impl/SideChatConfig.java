/*
 * Holds the user settings that Gson parses from sidechat.json, whose JSON keys match the field
 * names, plus the defaults used when no file is usable. read replaces the shared INSTANCE only
 * when parsing yields an object. write pretty-prints a config and copies the bundled
 * sidechat_readme.txt resource into the config directory. Instances are mutable: the font setters
 * change the object that getInstance returns, and SideChatGui reads that object on every font
 * query.
 */
package io.github.ixtevio.sidechat.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import io.github.ixtevio.sidechat.platform.Services;

import java.awt.Font;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.slf4j.Logger;

public final class SideChatConfig {

	private static final Logger LOG = LogUtils.getLogger();
	/**
	 * Monospaced, plain, size 12, which matches DEFAULT_CONFIG's style code 0 and size 12.
	 */
	public static final Font DEFAULT_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);

	/**
	 * Arguments in order: enabled, style code 0 (plain), size 12, openEarly on, onlyInWorld off,
	 * and a start size of 896 by 504 taken from SideChatGui.
	 */
	public static final SideChatConfig DEFAULT_CONFIG = new SideChatConfig(true, 0, 12, true, false, SideChatGui.INIT_WIDTH, SideChatGui.INIT_HEIGHT);

	/**
	 * Stays DEFAULT_CONFIG unless read() parses a file; SideChat reads a freshly written file
	 * back, so setters change DEFAULT_CONFIG only when no file can be written or parsed.
	 */
	private static SideChatConfig INSTANCE = DEFAULT_CONFIG;

	private boolean enabled;
	/**
	 * Stored as a code that fontStyle() maps to a Font style; the setter stores its argument
	 * unchanged.
	 */
	private int fontStyle;
	private int fontSize;
	private boolean openEarly;
	private boolean onlyInWorld;
	private int startWidth;
	private int startHeight;

	public SideChatConfig(boolean enabled, int fontStyle, int fontSize, boolean openEarly, boolean onlyInWorld, int startWidth, int startHeight) {
		this.enabled = enabled;
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
		this.openEarly = openEarly;
		this.onlyInWorld = onlyInWorld;
		this.startWidth = startWidth;
		this.startHeight = startHeight;
	}

	/**
	 * Each step catches its own IOException, so a failed config write still attempts the readme
	 * copy. Files.copy without options throws FileAlreadyExistsException, an IOException, when the
	 * readme is already there, and the second catch handles it.
	 */
	public static void write(SideChatConfig config, File file) {
		try (FileWriter fileWriter = new FileWriter(file)) {
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			gson.toJson(config, fileWriter);
		} catch (IOException e) {
			LOG.info("Failed to construct and write SideChatConfig instance.");
			LOG.info("Retaining default values.");
			e.printStackTrace();
		}
		try (InputStream is = SideChatConfig.class.getClassLoader().getResourceAsStream("sidechat_readme.txt")) {
			System.out.println("input resource null??? " + (is == null));
			assert is != null;
			Files.copy(is, Services.PLATFORM.getConfigDirectory().resolve("sidechat_readme.txt"));
		} catch (IOException e) {
			LOG.info("Failed to construct and write sidechat_readme.txt file.");
			LOG.info("Hopefully you know what happened? <3");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the parsed config, or DEFAULT_CONFIG for empty, unreadable or malformed input, and
	 * INSTANCE changes only on success. Gson builds the object without calling this constructor,
	 * so keys missing from the file come out as false or 0; for example, a file without fontSize
	 * gives size 0.
	 */
	public static SideChatConfig read(File file) {
		try (FileReader fileReader = new FileReader(file)) {
			Gson gson = new Gson();
			SideChatConfig read = gson.fromJson(fileReader, SideChatConfig.class);
			// an empty file yields no config; keep the defaults
			if (read == null) {
				return DEFAULT_CONFIG;
			}
            SideChatConfig.INSTANCE = read;
			return read;
		} catch (IOException | JsonParseException e) {
			LOG.info("Failed to find or read SideChatConfig file.");
			e.printStackTrace();
			return DEFAULT_CONFIG;
		}
	}

	public static SideChatConfig getInstance() {
		return INSTANCE;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Codes 1 and 2 map to Font.BOLD and Font.ITALIC, which have those same values. Any other
	 * code, such as 3 (bold plus italic) or -1, gives plain.
	 */
	public int fontStyle() {
		return switch (fontStyle) {
			case 1 -> Font.BOLD;
			case 2 -> Font.ITALIC;
			default -> Font.PLAIN;
		};
	}

	public int fontSize() {
		return fontSize;
	}

	public boolean enabled() {
		return enabled;
	}

	public boolean openEarly() {
		return openEarly;
	}

	public boolean onlyInWorld() {
		return onlyInWorld;
	}

	public int getStartWidth() {
		return startWidth;
	}

	public int getStartHeight() {
		return startHeight;
	}
}
