package com.evtaza.hkclass.entrity

/**
 * The student in a LoginResult.
 */
data class Student(
    val studentId: String,
    val nickname: String
)
