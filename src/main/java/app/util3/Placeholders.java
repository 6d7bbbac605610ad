/*
 * Holds a NONE constant and a lazy pattern that captures the text inside ${...}.
 */
package app.util3;

import java.util.regex.Pattern;

public final class Placeholders {
    public static final int NONE = 0;
    private static final Pattern placeholderPattern = Pattern.compile("\\$\\{(.*?)\\}");
}
