/*
 * Handles the two buttons of a MultiPickFragment: id 0 only dismisses the fragment, and any other
 * id first hands the fragment's selectedIds to its callback, when one is set, and then dismisses.
 */
package app.album3;

import android.view.View;

import actions.CallbackDispatcher;

public final class ActionClickListener implements View.OnClickListener {
    public final int id;
    public final MultiPickFragment fragment;

    public ActionClickListener(MultiPickFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.fragment.dismiss();
                break;
            default:
                CallbackDispatcher item = this.fragment.callback;
                if (item != null) {
                    item.invoke(this.fragment.selectedIds);
                }

                // Runs even when no callback is set, so the picker closes either way.
                this.fragment.dismiss();
        }
    }
}
