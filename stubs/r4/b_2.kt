// Stand-in for an obfuscated library internal (r4.b_2): only passed around as a value.
package r4

class b_2
