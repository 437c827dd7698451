/*
 * Single-method hook that DialogButtonClickListener calls when the action button of
 * DeleteAlbumDialog is pressed.
 */
package app.album3;

public interface ConfirmCallback {
    void onConfirm();
}
