/*
 * Interprets text typed into a Swing text field as terminal commands when it starts with "#/", and
 * either runs a close callback, sets a shared flag, queues Side Chat font properties, or changes
 * game options. handle strips the prefix, splits on runs of spaces and passes the same word array
 * to every try method. Each try method checks the word count and first word itself, so one input
 * matches at most one of them. Game-option changes are wrapped in lambdas handed to execute on the
 * object returned by class_310.method_1551(), and each one calls method_1640 after setting its
 * value.
 */
package io.github.ixtevio.sidechat.impl;

import com.mojang.logging.LogUtils;

import io.github.ixtevio.sidechat.SideChat;

import java.awt.Font;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.JTextField;

import net.minecraft.class_1659;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_4065;
import net.minecraft.class_4066;
import net.minecraft.class_5365;

import org.slf4j.Logger;

/**
 * Provides a minimal terminal for Side Chat with handling for options such as:
 * <ul>
 * <li>muting sound categories</li>
 * <li>changing gamma, fov, render distance, max fps, narrator status, chat status, graphics and particles</li>
 * <li>changing font size and style (bold, italics, or plain)</li>
 * <li>stopping game and GUI</li>
 * </ul>
 */
class SideChatTerminal {

    private static final Logger LOG = LogUtils.getLogger();
    /**
     * Stop aliases are matched against the first word after it is lowercased, so "STOP", "Close"
     * and "shutdown" are treated alike.
     */
    private static final Set<String> STOP_CMDS = Set.of("stop", "close", "shutdown");
    private static final Set<String> MUTE_SUB_CMDS = Set.of(
        "master", "music", "record", "weather", "block",
        "hostile", "neutral", "player", "ambient", "voice"
    );
    /**
     * Supplied by the owner and run only by a one-word stop command such as "#/stop"; a second
     * word "game" sets a flag instead.
     */
    private final Runnable closeAction;

    SideChatTerminal(Runnable closeAction) {
        this.closeAction = closeAction;
    }

    /**
     * Handles any terminal inputs based on the "#/" prefix, then clears the return field.
     *
     * @param input the text typed into the return field
     * @param field the return field element
     * @return whether the input was handled by the terminal
     */
    boolean handle(String input, JTextField field) {

        // Input without the prefix is left in the field for the caller to handle, because
        // returning false signals that the terminal did not take it.
        if (!input.startsWith("#/")) {
            return false;
        }

        final String command = input.substring(2);
        // Splitting on " +" collapses repeated spaces, so "#/fov   90" gives ["fov", "90"]; a
        // leading space, as in "#/ fov 90", gives ["", "fov", "90"], which no try method matches.
        final String[] parts = command.split(" +");

        // An input of only spaces after the prefix, such as "#/   ", splits into an empty array,
        // so false is returned and the field keeps its text; "#/" alone gives [""] and reaches the
        // dispatch below.
        if (parts.length == 0) {
            return false;
        }

        LOG.info("Splitting terminal command: {}", Arrays.toString(parts));
        // Every try method runs on every command and each rejects shapes it does not own, so an
        // unknown or malformed command changes nothing but still counts as handled.
        this.tryStopCommands(parts);
        this.tryMuteCommands(parts);
        this.tryFontCommands(parts);
        this.tryGammaCommands(parts);
        this.tryFovCommands(parts);
        this.tryRenderDistanceCommands(parts);
        this.tryFpsCommands(parts);
        this.tryNarratorCommands(parts);
        this.tryChatVisibilityCommands(parts);
        this.tryGraphicsCommands(parts);
        this.tryParticlesCommands(parts);

        // The field is cleared and true returned even when no try method acted, for example for
        // "#/foo".
        field.setText("");
        return true;
    }

    private void tryMuteCommands(String[] parts) {

        // "/mute" will mute sound
        if (parts.length == 1 && parts[0].equalsIgnoreCase("mute")) {
            // The one-word form sets the category class_3419.field_15250 directly on the calling
            // thread, without going through execute like the two-word form below.
            class_310.method_1551().field_1690.method_45578(class_3419.field_15250).method_41748(0.0);
        }

        // "/mute [category]" will mute individual categories
        if (parts.length == 2 && parts[0].equalsIgnoreCase("mute")) {
            class_310.method_1551().execute(() -> {
                // Unlike the other commands, the category word is compared case-sensitively, so
                // "mute Music" matches no case and nothing happens.
                switch (parts[1]) {
                    case "master" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15250).method_41748(0.0);
                    case "music" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15253).method_41748(0.0);
                    case "record" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15247).method_41748(0.0);
                    case "weather" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15252).method_41748(0.0);
                    case "block" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15245).method_41748(0.0);
                    case "hostile" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15251).method_41748(0.0);
                    case "neutral" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15254).method_41748(0.0);
                    case "player" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15248).method_41748(0.0);
                    case "ambient" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15256).method_41748(0.0);
                    case "voice" -> class_310.method_1551().field_1690.method_45578(class_3419.field_15246).method_41748(0.0);
                }
            });
        }
    }

    private void tryStopCommands(String[] parts) {

        // "/stop" will close the screen instance, "/stop game" will close the game
        if (STOP_CMDS.contains(parts[0].toLowerCase())) {

            if (parts.length == 1) {
                closeAction.run();
            } else if (parts.length == 2 && parts[1].equalsIgnoreCase("game")) {
                // Any second word other than "game", or more than two words, leaves both the
                // callback and the flag untouched.
                SideChat.SHOULD_CLOSE_GAME.set(true);
            }
        }
    }

    private void tryGammaCommands(String[] parts) {

        // "/gamma [0.0-1.0]" will set the gamma
        if (parts.length == 2 && parts[0].equalsIgnoreCase("gamma")) {

            // Declared outside the try and assigned once, so it stays effectively final and can be
            // captured by the lambda below.
            double val;

            try {
                // Out-of-range numbers are clamped rather than rejected: "gamma 1.7" sets 1.0 and
                // "gamma -3" sets 0.0, while text such as "gamma bright" throws and the command is
                // ignored.
                val = Math.max(0.0, Math.min(1.0, Double.parseDouble(parts[1])));
            } catch (NumberFormatException nfe) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42473().method_41748(val);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryFovCommands(String[] parts) {

        // "/fov [30-110]" will set the fov
        if (parts.length == 2 && parts[0].equalsIgnoreCase("fov")) {

            int val;

            try {
                // Integer.parseInt accepts only whole numbers: "fov 150" is clamped to 110, "fov
                // 10" to 30, and "fov 90.5" throws, so nothing is set.
                val = Math.max(30, Math.min(110, Integer.parseInt(parts[1])));
            } catch (NumberFormatException nfe) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_41808().method_41748(val);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryRenderDistanceCommands(String[] parts) {

        // "/render [2-32]" will set the render distance
        if (parts.length == 2 && parts[0].equalsIgnoreCase("render")) {

            int val;

            try {
                // Clamped to the range 2 to 32: "render 64" sets 32 and "render 0" sets 2.
                val = Math.max(2, Math.min(32, Integer.parseInt(parts[1])));
            } catch (NumberFormatException nfe) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42503().method_41748(val);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryFpsCommands(String[] parts) {

        // "/fps [10-260]" will set the max framerate
        if (parts.length == 2 && parts[0].equalsIgnoreCase("fps")) {

            int val;

            try {
                // Clamped to the range 10 to 260: "fps 500" sets 260 and "fps 5" sets 10.
                val = Math.max(10, Math.min(260, Integer.parseInt(parts[1])));
            } catch (NumberFormatException nfe) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42524().method_41748(val);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryNarratorCommands(String[] parts) {

        // "/narrator [off|all|chat|system]" will set the game's text to speech settings
        if (parts.length == 2 && parts[0].equalsIgnoreCase("narrator")) {

            // The word is lowercased first, so "NARRATOR Chat" still maps; an unknown word yields
            // null and the method returns without queuing anything.
            class_4065 status = switch (parts[1].toLowerCase()) {
                case "off" -> class_4065.field_18176;
                case "all" -> class_4065.field_18177;
                case "chat" -> class_4065.field_18178;
                case "system" -> class_4065.field_18179;
                default -> null;
            };

            if (status == null) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42476().method_41748(status);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryChatVisibilityCommands(String[] parts) {

        // "/chat [full|system|hidden]" will set the in-game chat status
        if (parts.length == 2 && parts[0].equalsIgnoreCase("chat")) {

            // "system" here maps to a class_1659 constant, independent of the narrator mapping
            // that uses the same word.
            class_1659 status = switch (parts[1].toLowerCase()) {
                case "full" -> class_1659.field_7538;
                case "system" -> class_1659.field_7539;
                case "hidden" -> class_1659.field_7536;
                default -> null;
            };

            if (status == null) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42539().method_41748(status);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryGraphicsCommands(String[] parts) {

        // "/graphics [fast|fancy|fabulous]" will set the game's graphics settings
        if (parts.length == 2 && parts[0].equalsIgnoreCase("graphics")) {

            class_5365 graphicsMode = switch (parts[1].toLowerCase()) {
                case "fast" -> class_5365.field_25427;
                case "fancy" -> class_5365.field_25428;
                case "fabulous" -> class_5365.field_25429;
                default -> null;
            };

            if (graphicsMode == null) {
                return;
            }

            // Besides setting the option and calling method_1640, this lambda calls method_3279 on
            // field_1769 in between, a step the other option commands do not take.
            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42534().method_41748(graphicsMode);
                class_310.method_1551().field_1769.method_3279();
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryParticlesCommands(String[] parts) {

        // "/particles [all|decreased|minimal]" will set the in-game particles setting
        if (parts.length == 2 && parts[0].equalsIgnoreCase("particles")) {

            // Any word other than the three listed maps to null and the command is dropped.
            class_4066 status = switch (parts[1].toLowerCase()) {
                case "all" -> class_4066.field_18197;
                case "decreased" -> class_4066.field_18198;
                case "minimal" -> class_4066.field_18199;
                default -> null;
            };

            if (status == null) {
                return;
            }

            class_310.method_1551().execute(() -> {
                class_310.method_1551().field_1690.method_42475().method_41748(status);
                class_310.method_1551().field_1690.method_1640();
            });
        }
    }

    private void tryFontCommands(String[] parts) {

        // "/font size [number]" will set side chat window's font size
        if (parts.length == 3 && parts[0].equalsIgnoreCase("font") && parts[1].equalsIgnoreCase("size")) {

            int newFontSize;

            try {
                // The parsed number is queued as given with no range check, so any integer the
                // parser accepts goes through.
                newFontSize = Integer.parseInt(parts[2]);
            } catch (NumberFormatException nfe) {
                // A non-numeric size does not cancel the command; it queues the default config's
                // font size instead.
                newFontSize = SideChatConfig.DEFAULT_CONFIG.fontSize();
            }

            // Font changes go through SideChat.queueProperty under the key "fontSize" rather than
            // being applied here.
            SideChat.queueProperty("fontSize", newFontSize);
        }

        // "/font style [0|1|2]" will set side chat window's font style
        else if (parts.length == 3 && parts[0].equalsIgnoreCase("font") && parts[1].equalsIgnoreCase("style")) {

            int newFontStyle;

            try {
                newFontStyle = Integer.parseInt(parts[2]);
            } catch (NumberFormatException nfe) {
                newFontStyle = SideChatConfig.DEFAULT_CONFIG.fontStyle();
            }

            // Only the exact values Font.PLAIN (0), Font.BOLD (1) and Font.ITALIC (2) pass; "font
            // style 3", which is BOLD|ITALIC, falls back to the default style like non-numeric
            // input.
            if (!List.of(Font.PLAIN, Font.BOLD, Font.ITALIC).contains(newFontStyle)) {
                newFontStyle = SideChatConfig.DEFAULT_CONFIG.fontStyle();
            }

            // Queued under the key "fontStyle", always holding one of the three allowed values or
            // the default.
            SideChat.queueProperty("fontStyle", newFontStyle);
        }
    }
}
