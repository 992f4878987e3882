package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OperatorTest {
    @Test
    public void keypadSymbolsApplyTheirOperation() {
        assertEquals(15.5, Operator.fromSymbol("+").apply(12, 3.5), 0);
        assertEquals(9, Operator.fromSymbol("\u2212").apply(12, 3), 0);
        assertEquals(36, Operator.fromSymbol("\u00d7").apply(12, 3), 0);
        assertEquals(4, Operator.fromSymbol("\u00f7").apply(12, 3), 0);
        assertTrue(Operator.fromSymbol("\u00d7").precedence > Operator.fromSymbol("+").precedence);
        assertNull(Operator.fromSymbol("x"));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void divisionByZeroIsRefused() {
        Operator.fromSymbol("\u00f7").apply(1, 0);
    }
}
