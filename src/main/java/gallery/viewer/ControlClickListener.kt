/*
 * Handles a tap on a video control: mode 0 toggles play and pause on the host fragment, and every
 * other mode toggles mute and saves it.
 */
package gallery.viewer

import android.content.SharedPreferences
import android.view.View
import androidx.core.content.edit
import utils.imageLoader

class ControlClickListener(
    val host: VideoFragment, val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> host.apply {
                // 暂停 / 播放控制
                if (player?.isPlaying == true) pausePlayback()
                else startPlayback()
            }
            else -> host.apply {
                // 静音 / 恢复
                player?.let {
                    // Only a volume of exactly 0 goes back to full volume 1; any other level, for
                    // example 0.5, counts as unmuted and becomes 0.
                    val alpha = if (it.volume == 0f) 1f
                    else 0f
                    // 设置音量
                    it.volume = alpha
                    val settings = binding.root.context.imageLoader
                    // The value stored under "is_mute" and the icon both come from the volume read
                    // back after it is set.
                    val muted = it.volume == 0f
                    // 静音状态保存到设置中
                    (settings.prefs as SharedPreferences).edit { putBoolean("is_mute", muted) }
                    updateMuteIcon(it.volume == 0f)
                }
            }
        }
    }
}
