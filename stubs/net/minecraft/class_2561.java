// Stand-in for Minecraft's Text.
package net.minecraft;

public interface class_2561 extends class_5481 {
    String getString();

    static class_2561 method_30163(String string) {
        return new class_2585(string);
    }

    default class_5481 method_30937() {
        // A Text is its own ordered text here; Minecraft builds a separate OrderedText of styled
        // characters.
        return this;
    }
}
