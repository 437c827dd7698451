// Stand-ins for ProfileInstaller's diagnostics callback, split in the two shapes the receiver code implements.
package app.profile

interface DiagnosticCallback { fun onProfileCompressed() }

interface InstallResultCallback { fun onInstallResult(code: Int, tr: Any?) }
