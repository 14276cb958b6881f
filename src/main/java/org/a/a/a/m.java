package org.a.a.a;

/**
 * String escapes (StringEscapeUtils style).
 */
public final class m {

    private m() {
    }

    /**
     * Escapes a string for a Java/JavaScript string literal: double quote, backslash, control and
     * non-ASCII characters. A single quote is left to the callers' format step, which escapes it.
     * Null stays null.
     */
    public static String a(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\n': sb.append("\\n"); break;
                case '\t': sb.append("\\t"); break;
                case '\f': sb.append("\\f"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (ch < 32 || ch > 0x7e) {
                        sb.append(String.format("\\u%04X", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Unescapes HTML entities: the XML five and numeric references. Unknown entities stay as
     * they are. Null stays null.
     */
    public static String b(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            int end = ch == '&' ? s.indexOf(';', i) : -1;
            String rep = end > i ? entity(s.substring(i + 1, end)) : null;
            if (rep == null) {
                sb.append(ch);
                i++;
            } else {
                sb.append(rep);
                i = end + 1;
            }
        }
        return sb.toString();
    }

    private static String entity(String name) {
        switch (name) {
            case "amp": return "&";
            case "lt": return "<";
            case "gt": return ">";
            case "quot": return "\"";
            case "apos": return "'";
            default:
        }
        try {
            if (name.startsWith("#x") || name.startsWith("#X")) {
                return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
            }
            if (name.startsWith("#")) {
                return new String(Character.toChars(Integer.parseInt(name.substring(1))));
            }
        } catch (IllegalArgumentException e) {
            // not a valid number: kept as written
        }
        return null;
    }
}
