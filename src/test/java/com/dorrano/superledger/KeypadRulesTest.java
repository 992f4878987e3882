package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrano.superledger.view.KeyboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-item keypad's rules: how keys build the expression and what '=' makes of it. */
@RunWith(RobolectricTestRunner.class)
public class KeypadRulesTest {
    private KeyboardView keypad;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        keypad = new KeyboardView(activity, null);
        activity.setContentView(keypad);
    }

    private String press(String... keys) {
        for (String key : keys) {
            View view = keypad.findViewById(keypad.getResources().getIdentifier(
                    key + "TextView2KeyboardView", "id", keypad.getContext().getPackageName()));
            view.performClick();
        }
        return keypad.expressionTextView.getText().toString();
    }

    private String error() {
        return keypad.findViewById(R.id.ExpressErrorTextView).getVisibility() == View.VISIBLE
                ? ((android.widget.TextView) keypad.findViewById(R.id.ExpressErrorTextView)).getText().toString() : "";
    }

    @Test
    public void multiplicationGoesBeforeAdditionAndBracketsFirst() {
        assertEquals("14", press("Number2", "Plus", "Number3", "Multiply", "Number4", "Equal"));
        keypad.reset();
        assertEquals("20", press("ParenLeft", "Number2", "Plus", "Number3", "ParenRight", "Multiply", "Number4", "Equal"));
    }

    @Test
    public void theCloseKeyClosesOnlyABracketLeftOpen() {
        assertEquals("(5)", press("ParenLeft", "Number5", "ParenRight"));
        assertEquals("(5)", press("ParenRight"));
    }

    @Test
    public void equalsRoundsToCentsAndKeepsTheSignSeparately() {
        assertEquals("3.33", press("Number1", "Number0", "Divide", "Number3", "Equal"));
        keypad.reset();
        assertEquals("-5", press("Number2", "Minus", "Number7", "Equal"));
        assertTrue(keypad.negative);
    }

    @Test
    public void divisionByZeroIsRefusedWithTheAppsMessage() {
        assertEquals("1÷0", press("Number1", "Divide", "Number0", "Equal"));
        assertEquals(keypad.getResources().getString(R.string.InvalidExpression), error());
    }

    @Test
    public void anAmountTakesAtMostTwoDecimals() {
        assertEquals("1.25", press("Number1", "Dot", "Number2", "Number5", "Number7"));
        assertEquals(keypad.getResources().getString(R.string.OnlyAllow2Fractions), error());
        keypad.reset();
        assertEquals("1÷2.25", press("Number1", "Divide", "Number2", "Dot", "Number2", "Number5", "Number6"));
    }

    @Test
    public void aLeadingZeroIsReplacedAndAnOperatorNeedsANumberBeforeIt() {
        assertEquals("7", press("Number7"));
        assertEquals("7+", press("Plus", "Plus", "Divide"));
        assertEquals("7+9", press("Number0", "Number9"));
    }

    @Test
    public void aNumberStopsBelowOneBillion() {
        assertEquals("999999999", press("Number9", "Number9", "Number9", "Number9", "Number9",
                "Number9", "Number9", "Number9", "Number9", "Number9"));
    }
}
