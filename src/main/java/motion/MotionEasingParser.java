/*
 * Helpers for parsing easing strings. One reads a control point and rejects values outside 0 to 1;
 * the other checks for the name(...) call form.
 */
package motion;

public abstract class MotionEasingParser {

    public static float parseControlPoint(String[] strArr, int i) {
        float parseFloat = Float.parseFloat(strArr[i]);
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
        }
        return parseFloat;
    }

    public static boolean isFunctionCall(String str, String str2) {
        return str.startsWith(str2.concat("(")) && str.endsWith(")");
    }

}
