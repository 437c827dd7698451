// Stand-in for the User Messaging Platform's FormError (UMP is not served): the error code and message of a
// consent form that could not be loaded.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
