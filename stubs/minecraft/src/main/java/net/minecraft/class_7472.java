package net.minecraft;

/** Stand-in for the chat command packet: the command without its slash. */
public record class_7472(String command) implements class_2596<Object> {
}
