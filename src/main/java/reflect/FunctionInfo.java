/*
 * Adds function modifier flags (infix, inline, operator, suspend, external) to CallableInfo.
 */
package reflect;

import functions.Marker;

public interface FunctionInfo extends CallableInfo, Marker {
    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    boolean isExternal();
}
