// Stand-in for the unidentified Google SDK dependency-injection plumbing that the obfuscated build merged into
// GalleryScreenModule (its provide() and get()): the types those two methods name, with the members they call.
package views

interface Scheduler
