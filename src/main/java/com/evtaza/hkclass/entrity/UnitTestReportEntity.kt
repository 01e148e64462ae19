package com.evtaza.hkclass.entrity

/** The report of a unit test; no field of it is read. */
class UnitTestReportEntity
