// okio 3's Buffer, ByteString and BufferedSource under the shrunk names the compiled HPACK code uses (their
// shrunk member names are in app/hpack/OkioMembers.kt).
package ih

typealias e_2 = okio.Buffer
typealias h_2 = okio.ByteString
typealias y_2 = okio.BufferedSource
