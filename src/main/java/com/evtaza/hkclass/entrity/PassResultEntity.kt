package com.evtaza.hkclass.entrity

/** The reply to a pass submit: the pass's score and the time studied, in seconds. */
data class PassResultEntity(val score: Int, val studyDuration: Int)
