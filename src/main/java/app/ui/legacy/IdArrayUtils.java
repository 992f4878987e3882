/*
 * Static helpers around a fixed nineteen-entry int table, plus two guards that throw on unexpected
 * input.
 */
package app.ui.legacy;

public abstract class IdArrayUtils {

    public static final int[] ids = {
            0x01, 0x02, 0x03,
            0x04, 0x05, 0x06,
            0x07, 0x08, 0x09,
            0x0A, 0x0B, 0x0C,
            0x0D, 0x0E, 0x0F,
            0x10, 0x11, 0x12,
            0x13
    };

    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static int decrementNonZero(int v) {
        if (v == 0) {
            // Throwing null raises a NullPointerException, so zero is rejected and never becomes
            // -1.
            throw null;
        }
        return v - 1;
    }

    public static int[] copyIds(int count) {
        int[] src = IdArrayUtils.ids;
        int[] dst = new int[count];
        // A count above 19 throws ArrayIndexOutOfBoundsException here; a negative count fails one
        // line earlier, when the array is allocated.
        System.arraycopy(src, 0, dst, 0, count);
        return dst;
    }
}
