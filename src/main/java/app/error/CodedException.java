/*
 * Checked exception that carries an int code beside a required non-empty message, with an optional
 * wrapped cause.
 */
package app.error;

import common.Checks;

public final class CodedException
        extends Exception {
    public final int code;

    public CodedException(String message, int code) {
        super(message);
        // The check runs only after super, because Java requires the super call first.
        Checks.checkNotEmpty(message, "Provided message must not be empty.");
        this.code = code;
    }

    public CodedException(int code, Exception cause, String message) {
        super(message, cause);
        Checks.checkNotEmpty(message, "Provided message must not be empty.");
        this.code = code;
    }
}
