/*
 * Holds a path, paints and translucent colors derived from one base color, opaque black by
 * default, for drawing shadows.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowHelper {

  public static final int[] gradientColors;

  public static final float[] gradientPositions;

  public static final int[] spotColors;
  public static final float[] spotPositions;

  public int ambientAlpha;

  public int midAlpha;

  public int endAlpha;

  public final Path path;

  public final Paint ambientPaint;

  public final Paint clearPaint;

  public final Paint shadowPaint;

  public final Paint spotPaint;

  static {
    gradientColors = new int[3];
    // Three stops for three colors; the spot set places its first two of four stops both at 0.
    gradientPositions = new float[]{0f, 0.5f, 1f};
    spotColors = new int[4];
    spotPositions = new float[]{0f, 0f, 0.5f, 1f};
  }

  public ShadowHelper() {
    path = new Path();
    clearPaint = new Paint();
    ambientPaint = new Paint();
    // ambientPaint must already exist here because setBaseColor sets its color.
    setBaseColor(0xFF000000);
    clearPaint.setColor(0);

    shadowPaint = new Paint(Paint.DITHER_FLAG);
    shadowPaint.setStyle(Paint.Style.FILL);
    spotPaint = new Paint(shadowPaint);
  }

  public final void setBaseColor(int baseColor) {
    // Keeps the base RGB and replaces the alpha: 255 × 0.27 = 68.85 truncates to 68, 255 × 0.08 =
    // 20.4 to 20, and the end color is fully transparent.
    ambientAlpha = ColorUtils.setAlphaComponent(baseColor, (int) (255 * 0.27));
    midAlpha = ColorUtils.setAlphaComponent(baseColor, (int) (255 * 0.08));
    endAlpha = ColorUtils.setAlphaComponent(baseColor, 0);

    ambientPaint.setColor(ambientAlpha);
  }
}
