// Stand-in for PanoramaGL's releasable-resource interface (PLIReleaseView), which the library is not served for.
package panorama

interface GlResource {
    fun release()
}
