// Stand-in for Media3's audio focus request (AudioFocusRequestCompat, internal there): its change listener.
package app.audiofocus

import android.media.AudioManager

class FocusRequest(@JvmField val listener: AudioManager.OnAudioFocusChangeListener)
