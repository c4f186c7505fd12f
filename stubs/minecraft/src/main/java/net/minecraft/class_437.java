package net.minecraft;

/** Stand-in for a screen (title screen, pause screen ...). */
public class class_437 {

    private final String title;

    /**
     * The title is a plain string here; the game's screen takes a text component.
     */
    public class_437(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
