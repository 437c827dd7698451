// Stand-in for PanoramaGL's three-float vector (PLVector3), which the panorama camera keeps its position,
// rotation (x pitch, y yaw, z roll, in degrees) and start angles in; the library is not served.
package app.geometry

class Vector3(@JvmField var x: Float, @JvmField var y: Float, @JvmField var z: Float)
