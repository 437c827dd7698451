// Stand-in for PanoramaGL's load listener (the library is not served).
package loading

interface LoadListener {
    fun onLoadComplete()
}
