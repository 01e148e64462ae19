/*
 * Holds one immutable record of text fields, three integers and one boolean flag, with no logic of
 * its own.
 */
package com.evtaza.hkclass.entrity

/**
 * Every parameter is non-nullable and has no default, so all eighteen values must be supplied, and
 * equality compares all of them.
 */
data class TeacherEvaluateEntity(
    val avatar: String,
    val period: String,
    val tchSuggestion: String,
    val tchWishes: String,
    val teacherId: Int,
    val feedBackVersion:Int,
    val teacherName: String,
    val todayStudy: String,
    val bookType: String,
    val demoFeedback:String,
    val assessmentLessonEvaluation:String,
    val conventionalLessonEvaluation:String,
    val stageSummary:Boolean,
    val demoComment:String,
    val regularComment:String,
    val stageComment:String,
    val studentName:String,
    val routineEndNum: Int
)
