// Marker of a confirmed-action callback (app.album3.ConfirmCallback carries its onConfirm).
package app.action

interface ActionCallback
