/*
 * Click handler for the buttons of NotificationDialog. Either id cancels the dialog at once and
 * then posts a DismissRunnable with the same id to the main looper 150 ms later, so the result
 * callback runs after the cancel instead of inside the click.
 */
package app.album3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int id;
    public final NotificationDialog dialog;

    public DismissClickListener(NotificationDialog dialog, int id) {
        this.id = id;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Handler h;
        DismissRunnable item;
        switch (this.id) {
            case 0:
                // Id 0 leads to a false result in DismissRunnable, and any other id leads to true.
                this.dialog.cancel();
                h = new Handler(Looper.getMainLooper());
                item = new DismissRunnable(this.dialog, 0);
                h.postDelayed(item, 150L);
                break;
            default:
                this.dialog.cancel();
                h = new Handler(Looper.getMainLooper());
                item = new DismissRunnable(this.dialog, 1);
                h.postDelayed(item, 150L);
        }
    }
}
