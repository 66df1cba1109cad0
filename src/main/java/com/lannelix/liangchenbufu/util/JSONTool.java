/*
 * Re-indents a JSON text by copying it one character at a time. Whitespace outside strings is
 * dropped. A newline plus four spaces per nesting level follows each opening bracket and each
 * comma, and also comes before each closing bracket.
 */
package com.lannelix.liangchenbufu.util;

/**
 * Lays a JSON text out for reading: one member a line, indented by depth.
 */
public class JSONTool {

    public static String stringToJSON(String json) {
        StringBuilder out = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote after a backslash is escaped and does not toggle. Characters inside strings
            // are copied as they are, so brackets and commas in them are not laid out.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) quoted = !quoted;
            if (quoted) {
                out.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    out.append(c).append('\n');
                    indent(out, ++depth);
                    break;
                case '}':
                case ']':
                    out.append('\n');
                    // Depth drops before the indent, so a closer lines up with its opener: {"a":1}
                    // gives "{", a newline, four spaces, "a":1, a newline and then "}" at column
                    // 0.
                    indent(out, --depth);
                    out.append(c);
                    break;
                case ',':
                    out.append(c).append('\n');
                    indent(out, depth);
                    break;
                default:
                    // Dropping whitespace here replaces the input's own layout.
                    if (!Character.isWhitespace(c)) out.append(c);
            }
        }
        return out.toString();
    }

    private static void indent(StringBuilder out, int depth) {
        for (int i = 0; i < depth; i++) out.append("    ");
    }
}
