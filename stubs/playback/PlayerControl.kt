// Stand-in for Media3's Player as the merged BasePlayer code names it: nothing of it is called through this type.
package playback

interface PlayerControl
