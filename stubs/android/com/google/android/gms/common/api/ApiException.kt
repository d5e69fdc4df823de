// Stand-in for Google Play services' ApiException (com.google.android.gms.common.api), which no
// registry here serves. Carries the status code the app logs.
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("$statusCode")
