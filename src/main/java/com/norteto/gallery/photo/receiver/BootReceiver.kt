/*
 * Reschedules the daily memories job once the device has finished booting; any other action, or a
 * null context, is ignored.
 */
package com.norteto.gallery.photo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.media.ContextUtils

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            context?.let    { ContextUtils.scheduleDailyMemories(it) }
        }}}
