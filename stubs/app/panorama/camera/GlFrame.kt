// Stand-in for PanoramaGL's renderer interface, which scene elements are handed when they draw (nothing draws
// with GL here).
package app.panorama.camera

interface GlFrame
