/*
 * Delayed step posted by DismissClickListener that reports the button choice to the
 * NotificationDialog's callback as a Boolean: false for id 0 and true for any other id.
 */
package app.album3;

public final class DismissRunnable implements Runnable {
    public final int id;
    public final NotificationDialog dialog;

    public DismissRunnable(NotificationDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                // The callback is read when this runs, 150 ms after the click, not when the
                // runnable was created.
                this.dialog.callback.invoke(Boolean.FALSE);
                break;
            default:
                this.dialog.callback.invoke(Boolean.TRUE);
        }
    }
}
