package net.minecraft;

/** Stand-in for one game option, holding the value set. */
public class class_7172<T> {

    final String name;
    private volatile T value;

    class_7172(String name, T value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Stores the value unchecked, unlike the game's option, which validates it first.
     */
    public void method_41748(T newValue) {
        value = newValue;
    }

    public T get() {
        return value;
    }
}
