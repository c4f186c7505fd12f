package net.minecraft;

/** Stand-in for the narrator mode. */
public enum class_4065 {
    field_18176("off"),
    field_18177("all"),
    field_18178("chat"),
    field_18179("system");

    private final String key;

    class_4065(String key) {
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
