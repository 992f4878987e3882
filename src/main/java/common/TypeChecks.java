/*
 * Runtime arity check for Block values: a null block passes any arity, and a non-null one passes
 * only arity 2, so e.g. arity 3 throws.
 */
package common;

import functions.Block;

public abstract class TypeChecks {

    /**
     * Throws ClassCastException unless the block takes the given number of arguments; a Block
     * always takes two.
     */
    public static void checkArity(int arity, Block block) {
        if (block != null && arity != 2) {
            throw new ClassCastException(block.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }
}
