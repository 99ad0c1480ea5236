// Stand-in for Minecraft: a chat or kick message; here its toString() is its text.
package net.minecraft.util.text;

public interface ITextComponent {
}
