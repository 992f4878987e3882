/*
 * Shared table of six calculator operators with their symbols and precedences. fromSymbol finds an
 * entry by exact symbol text, and subclasses supply the arithmetic in apply.
 */
package app.util;

public abstract class Operator {
    /**
     * Times and divide bind tighter (2) than plus and minus (1), and parentheses get 0. Minus,
     * times and divide use the Unicode signs U+2212, U+00D7 and U+00F7, not ASCII characters.
     */
    public static final Operator[] OPERATORS = {new CalcOperator("+", 1, 0), new CalcOperator("\u2212", 1, 1), new CalcOperator("\u00d7", 2, 2), new CalcOperator("\u00f7", 2, 3), new CalcOperator("(", 0, 4), new CalcOperator(")", 0, 5)};
    public final int precedence;

    public final String symbol;

    public Operator(String symbol, int precedence) {
        this.symbol = symbol;
        this.precedence = precedence;
    }

    /**
     * Returns the shared instance, or null for an unknown symbol such as an ASCII hyphen.
     */
    public static Operator fromSymbol(String symbol) {
        Operator[] operators = Operator.OPERATORS;
        for (int i = 0; i < 6; i++) {
            Operator operator = operators[i];
            if (operator.symbol.equals(symbol)) {
                return operator;
            }
        }
        return null;
    }

    public abstract double apply(double left, double right);
}
