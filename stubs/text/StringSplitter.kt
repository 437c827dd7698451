// The app's text helpers under the package one compiled file imports them from.
package text

typealias StringSplitter = app.text.StringSplitter
