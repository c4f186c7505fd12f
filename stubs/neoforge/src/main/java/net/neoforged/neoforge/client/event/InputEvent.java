package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's input events. */
public class InputEvent extends Event {

    /** Posted for every key action, with GLFW key codes and modifier bits. */
    public static class Key extends InputEvent {

        private final int key;
        private final int modifiers;

        /**
         * Carries no scan code or action, unlike NeoForge's key event.
         */
        public Key(int key, int modifiers) {
            this.key = key;
            this.modifiers = modifiers;
        }

        public int getKey() {
            return key;
        }

        public int getModifiers() {
            return modifiers;
        }
    }
}
