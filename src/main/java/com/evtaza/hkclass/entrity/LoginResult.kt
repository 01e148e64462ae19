/*
 * Pairs the logged-in Student with the token returned by login.
 */
package com.evtaza.hkclass.entrity

data class LoginResult(val student: Student, val token: String)
