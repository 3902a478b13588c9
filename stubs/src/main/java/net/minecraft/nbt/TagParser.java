// Stand-in for Minecraft's net.minecraft.nbt.TagParser: reads SNBT.
package net.minecraft.nbt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern NUMBER = Pattern.compile("([-+]?(?:[0-9]+[.]?[0-9]*|[.][0-9]+)(?:e[-+]?[0-9]+)?)([bslfd]?)", Pattern.CASE_INSENSITIVE);

    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /** Parses a whole compound such as {a:1,b:[{id:"x"}]}; bad input throws IllegalArgumentException. */
    public static CompoundTag parseTag(String text) {
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.readCompound();
        parser.skipWhitespace();
        if (parser.pos != text.length()) throw parser.error("trailing data");
        return tag;
    }

    private Tag readValue() {
        skipWhitespace();
        char c = peek();
        if (c == '{') return readCompound();
        // A typed array such as [I;1,2] fails at the ';' here, while the game reads it as an int
        // array.
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return new StringTag(readQuoted());
        String word = readUnquoted();
        Matcher number = NUMBER.matcher(word);
        if (!number.matches()) {
            if (word.equals("true") || word.equals("false")) return new NumericTag(word.equals("true") ? (byte) 1 : (byte) 0, "b");
            return new StringTag(word);
        }
        String value = number.group(1);
        String suffix = number.group(2).toLowerCase();
        boolean decimal = value.contains(".") || value.toLowerCase().contains("e");
        try {
            switch (suffix) {
                case "b": return new NumericTag(Byte.parseByte(value), "b");
                case "s": return new NumericTag(Short.parseShort(value), "s");
                case "l": return new NumericTag(Long.parseLong(value), "L");
                case "f": return new NumericTag(Float.parseFloat(value), "f");
                case "d": return new NumericTag(Double.parseDouble(value), "d");
                default: return decimal ? new NumericTag(Double.parseDouble(value), "d") : new NumericTag(Integer.parseInt(value), "");
            }
        } catch (NumberFormatException e) {
            return new StringTag(word);
        }
    }

    private CompoundTag readCompound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWhitespace();
        while (peek() != '}') {
            skipWhitespace();
            String key = peek() == '"' || peek() == '\'' ? readQuoted() : readUnquoted();
            if (key.isEmpty()) throw error("expected a key");
            expect(':');
            tag.put(key, readValue());
            if (!nextSeparator('}')) break;
        }
        expect('}');
        return tag;
    }

    private ListTag readList() {
        expect('[');
        ListTag list = new ListTag();
        skipWhitespace();
        while (peek() != ']') {
            Tag element = readValue();
            if (!list.isEmpty() && element.getId() != list.getElementType()) throw error("mixed list element types");
            list.add(element);
            if (!nextSeparator(']')) break;
        }
        expect(']');
        return list;
    }

    /** Reads a comma and says whether more entries follow before the closing character. */
    private boolean nextSeparator(char close) {
        skipWhitespace();
        if (peek() != ',') return false;
        pos++;
        skipWhitespace();
        return peek() != close;
    }

    private String readQuoted() {
        char quote = text.charAt(pos++);
        StringBuilder out = new StringBuilder();
        while (peek() != quote) {
            char c = text.charAt(pos++);
            // Any character after a backslash is taken as it is, while the game accepts only a
            // backslash or the quote.
            out.append(c == '\\' ? text.charAt(pos++) : c);
        }
        pos++;
        return out.toString();
    }

    /**
     * Character.isLetterOrDigit also lets non-ASCII letters and digits through unquoted, unlike
     * the game's ASCII-only set.
     */
    private String readUnquoted() {
        skipWhitespace();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) pos++;
        return text.substring(start, pos);
    }

    private void expect(char c) {
        skipWhitespace();
        if (peek() != c) throw error("expected '" + c + "'");
        pos++;
    }

    private char peek() {
        if (pos >= text.length()) throw error("unexpected end");
        return text.charAt(pos);
    }

    private void skipWhitespace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    /**
     * The game reports a checked syntax exception instead.
     */
    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("Bad SNBT at " + pos + ": " + what + " in " + text);
    }
}
