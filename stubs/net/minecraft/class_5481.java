// Stand-in for Minecraft's OrderedText; its toString() is the text.
package net.minecraft;

/**
 * Has no accept method, unlike the game's OrderedText.
 */
public interface class_5481 {
}
