package net.minecraft;

/** Stand-in for a network packet. */
public interface class_2596<T> {
}
