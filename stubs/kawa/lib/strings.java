// Stand-in for Kawa 1.x's kawa.lib.strings: Scheme's string procedures.
package kawa.lib;

/**
 * Concatenates every argument's string form in order, with null appended as "null".
 */
public class strings {
    public static String stringAppend(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
