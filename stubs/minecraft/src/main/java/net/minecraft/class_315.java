package net.minecraft;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/** Stand-in for the game options, saved as name:value lines to options.txt. */
public class class_315 {

    private static final Logger LOG = LogUtils.getLogger();
    private final Path file;
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);
    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5);
    private final class_7172<Integer> fov = new class_7172<>("fov", 70);
    private final class_7172<Integer> renderDistance = new class_7172<>("renderDistance", 12);
    private final class_7172<Integer> maxFps = new class_7172<>("maxFps", 120);
    private final class_7172<class_4065> narrator = new class_7172<>("narrator", class_4065.field_18176);
    private final class_7172<class_1659> chatVisibility = new class_7172<>("chatVisibility", class_1659.field_7538);
    private final class_7172<class_5365> graphicsMode = new class_7172<>("graphicsMode", class_5365.field_25428);
    private final class_7172<class_4066> particles = new class_7172<>("particles", class_4066.field_18197);

    /**
     * Unlike the game's options, nothing is read from the file here, so every option starts at the
     * default set above.
     */
    class_315(Path file) {
        this.file = file;
        for (class_3419 category : class_3419.values()) {
            volumes.put(category, new class_7172<>("soundCategory_" + category, 1.0));
        }
    }

    public class_7172<Double> method_45578(class_3419 category) {
        return volumes.get(category);
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Integer> method_42503() {
        return renderDistance;
    }

    public class_7172<Integer> method_42524() {
        return maxFps;
    }

    public class_7172<class_4065> method_42476() {
        return narrator;
    }

    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    public class_7172<class_5365> method_42534() {
        return graphicsMode;
    }

    public class_7172<class_4066> method_42475() {
        return particles;
    }

    /**
     * Writes only these eight options and the sound volumes, with no version line or other
     * settings, unlike the game's full options file.
     */
    public void method_1640() {
        List<class_7172<?>> options = new ArrayList<>(List.of(gamma, fov, renderDistance, maxFps, narrator, chatVisibility, graphicsMode, particles));
        options.addAll(volumes.values());
        List<String> lines = new ArrayList<>();
        options.forEach(option -> lines.add(option.name + ":" + option.get()));
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            LOG.error("Failed to save options", e);
        }
    }
}
