/*
 * Single no-argument check whose boolean result its implementors define.
 */
package app.ledger.ui;

public interface Validator {
    boolean validate();
}
