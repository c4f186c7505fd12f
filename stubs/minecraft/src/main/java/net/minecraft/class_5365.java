package net.minecraft;

/** Stand-in for the graphics mode. */
public enum class_5365 {
    field_25427("fast"),
    field_25428("fancy"),
    field_25429("fabulous");

    private final String key;

    class_5365(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
