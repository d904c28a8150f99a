/*
 * Stand-in for the Rabbit converter (not served by any registry): converts Myanmar text between
 * Unicode and Zawgyi by the two encodings' rules. Zawgyi types the vowel sign E (U+1031) and the
 * medial RA before the consonant, gives the medials and the asat other code points and has its
 * own signs for kinzi and stacked consonants; Unicode stores everything after the consonant, in
 * logical order. Covers the medials, asat, kinzi, stacked consonants and common glyph variants.
 */
package me.zalvivan.mdetect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Rabbit {

    private static final String C = "[\\u1000-\\u1021\\u1023-\\u1027\\u1029\\u102A\\u103F\\u104C-\\u104F]";
    /** Unicode consonant and the Zawgyi sign for it stacked under another one. */
    private static final String STACK_BASE = "\u1000\u1001\u1002\u1003\u1005\u1006\u1007\u1008\u100B\u100C\u1010\u1011\u1012\u1013\u1014\u1015\u1016\u1017\u1018\u1019\u101C";
    private static final String STACK_ZG = "\u1060\u1061\u1062\u1063\u1065\u1066\u1068\u1069\u106C\u106D\u1071\u1073\u1075\u1076\u1077\u1078\u1079\u107A\u107B\u107C\u1085";
    private static final char ASAT = '\uE000', VIRAMA = '\uE001';
    private static final Pattern UNI_SYLLABLE = Pattern.compile("(" + C + ")([\\u1060-\\u1085]?)(\\u103A?)(\\u103B?)([\\u103C\\u103D]*)(\\u1031?)");
    private static final Pattern ZG_SYLLABLE = Pattern.compile("(\\u1031?)(\\u103C?)(" + C + ")(\\uE001" + C + ")?(\\u103B?)([\\u103D\\u103E]*)");

    private Rabbit() {}

    public static String uni2zg(String input) {
        if (input == null) return null;
        String s = input.replace("\u104E\u1004\u103A\u1038", "\u104E");
        s = s.replaceAll("\\u1004\\u103A\\u1039(" + C + ")", "$1\u1064");
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int stacked = i + 1 < s.length() && c == '\u1039' ? STACK_BASE.indexOf(s.charAt(i + 1)) : -1;
            if (stacked >= 0) {
                out.append(STACK_ZG.charAt(stacked));
                i++;
                continue;
            }
            switch (c) {
                case '\u103A': out.append('\u1039'); break;
                case '\u103B': out.append('\u103A'); break;
                case '\u103C': out.append('\u103B'); break;
                case '\u103D': out.append('\u103C'); break;
                case '\u103E': out.append('\u103D'); break;
                default: out.append(c);
            }
        }
        // consonant, stack, YA, RA, WA/HA, E  ->  E, RA, consonant, stack, YA, WA/HA
        Matcher m = UNI_SYLLABLE.matcher(out.toString());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(6) + m.group(4) + m.group(1) + m.group(2) + m.group(3) + m.group(5)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static String zg2uni(String input) {
        if (input == null) return null;
        String s = input.replace("\u104E", "\u104E\u1004\u1039\u1038");
        s = s.replaceAll("[\\u107E-\\u1084]", "\u103B");
        s = s.replace("\u105A", "\u102B\u1039").replace('\u1033', '\u102F').replace('\u1034', '\u1030');
        s = s.replace('\u1094', '\u1037').replace('\u1095', '\u1037');
        s = s.replace("\u108A", "\u103C\u103D").replace("\u1088", "\u103D\u102F").replace("\u1089", "\u103D\u1030");
        s = s.replaceAll("(" + C + ")\\u1064", "\u1004" + ASAT + VIRAMA + "$1");
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            int stacked = STACK_ZG.indexOf(c);
            if (stacked >= 0) {
                out.append(VIRAMA).append(STACK_BASE.charAt(stacked));
                continue;
            }
            switch (c) {
                case '\u1039': out.append(ASAT); break;
                case '\u103A': out.append('\u103B'); break;
                case '\u103B': out.append('\u103C'); break;
                case '\u103C': out.append('\u103D'); break;
                case '\u103D': out.append('\u103E'); break;
                default: out.append(c);
            }
        }
        // E, RA, consonant, stack, YA, WA/HA  ->  consonant, stack, YA, RA, WA/HA, E
        Matcher m = ZG_SYLLABLE.matcher(out.toString());
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String stack = m.group(4) == null ? "" : m.group(4);
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(3) + stack + m.group(5) + m.group(2) + m.group(6) + m.group(1)));
        }
        m.appendTail(sb);
        return sb.toString().replace(ASAT, '\u103A').replace(VIRAMA, '\u1039');
    }
}
