package gallery.viewer

import android.content.SharedPreferences
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.edit
import app.media.getImageLoader

/**
 * Mode 0 toggles playback; any other mode toggles mute.
 */
class ControlClickListener(
    val host: VideoFragment, val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> host.apply {
                // 暂停 / 播放控制
                if (player?.w() == true) pausePlayback()
                else startPlayback()
            }
            else -> host.apply {
                // 静音 / 恢复
                player?.let {
                    it.q0()
                    // Volume flips: 0 becomes 1, and any non-zero volume becomes 0.
                    val alpha = if (it.c0 == 0f) 1f
                    else 0f
                    // 设置音量
                    it.k0(alpha)
                    val settings = (binding.a as RelativeLayout).context.getImageLoader()
                    // The muted flag is read back from the player after the change, so the saved
                    // setting matches the player.
                    it.q0()
                    val muted = it.c0 == 0f
                    // 静音状态保存到设置中
                    (settings.prefs as SharedPreferences).edit { putBoolean("is_mute", muted) }
                    it.q0()
                    updateMuteIcon(it.c0 == 0f)
                }
            }
        }
    }
}
