package app.callback

/** Action run once a selection is confirmed (SelectionCallback); DeleteConfirmPopup calls it on delete. */
interface OnSelectionChange : () -> Any?
