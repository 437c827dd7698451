// Stand-in for the host's extras type named by media.MediaHost (origin unknown).
package extras

interface Extras
