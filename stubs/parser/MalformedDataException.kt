// The parse error a malformed JPEG segment raises (origin unknown).
package parser

class MalformedDataException(message: String) : java.io.IOException(message)
