// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * A chat text: a literal or a translation key with its arguments, its formats and appended parts.
 * The stand-in has no language files, so a translation reads as its key, then its arguments.
 */
public class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    /** translatable with arguments */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, true, args);
    }

    /** literal */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** empty */
    public static Component m_237119_() {
        return m_237113_("");
    }

    /** copy */
    public Component m_6881_() {
        Component copy = new Component(text, translatable, args);
        copy.formats.addAll(formats);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** withStyle */
    public Component m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    /** withStyle */
    public Component m_130944_(ChatFormatting... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    /** append */
    public Component m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Set<ChatFormatting> formats() {
        return formats;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(text);
        if (args.length > 0) {
            out.append(Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toList());
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && c.getString().equals(getString()) && c.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return getString().hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }
}
