/*
 * toString gives each constant's key.
 */
package net.minecraft;

/** Stand-in for the chat visibility. */
public enum class_1659 {
    field_7538("full"),
    field_7539("system"),
    field_7536("hidden");

    private final String key;

    class_1659(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
