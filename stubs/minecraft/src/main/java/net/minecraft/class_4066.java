package net.minecraft;

/** Stand-in for the particles setting. */
public enum class_4066 {
    field_18197("all"),
    field_18198("decreased"),
    field_18199("minimal");

    private final String key;

    class_4066(String key) {
        this.key = key;
    }

    /**
     * Returns key, unlike the game's enum.
     */
    @Override
    public String toString() {
        return key;
    }
}
