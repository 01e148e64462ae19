package com.jalmetro.common.event

/** 请假或取消课程已提交 */
class StudentLeaveEvent
