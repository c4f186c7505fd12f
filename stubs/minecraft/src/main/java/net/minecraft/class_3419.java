package net.minecraft;

/** Stand-in for the sound category. */
public enum class_3419 {
    field_15250("master"),
    field_15253("music"),
    field_15247("record"),
    field_15252("weather"),
    field_15245("block"),
    field_15251("hostile"),
    field_15254("neutral"),
    field_15248("player"),
    field_15256("ambient"),
    field_15246("voice");

    private final String key;

    class_3419(String key) {
        this.key = key;
    }

    /**
     * Returns the key; the game's keeps default toString.
     */
    @Override
    public String toString() {
        return key;
    }
}
