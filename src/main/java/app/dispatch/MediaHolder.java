/*
 * Read-only access to a held value and a t1.o0 session.
 */
package app.dispatch;

public interface MediaHolder {
    Object getValue();

    t1.o0 getSession();
}
