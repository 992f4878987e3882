/*
 * Binary arithmetic for the entries of the Operator table. opType 0 to 3 select add, subtract,
 * multiply and divide on doubles; any other type, the parenthesis entries among them, has no
 * arithmetic and throws.
 */
package app.util;

public final class CalcOperator extends Operator {
    public final int opType;

    public CalcOperator(String symbol, int precedence, int opType) {
        super(symbol, precedence);
        this.opType = opType;
    }

    @Override
    public final double apply(double left, double right) {
        switch (this.opType) {
            case 0:
                return left + right;
            case 1:
                return left - right;
            case 2:
                return left * right;
            case 3:
                // Division by exactly 0.0 throws UnsupportedOperationException instead of giving
                // Infinity or NaN; e.g. apply(6, 4) returns 1.5, while apply(6, 0) throws.
                if (right != 0.0d) {
                    return left / right;
                }
                throw new UnsupportedOperationException();
            case 4:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
