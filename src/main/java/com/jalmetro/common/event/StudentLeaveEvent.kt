package com.jalmetro.common.event

/**
 * 学员请假或取消课程后发出，课程列表据此刷新。
 */
class StudentLeaveEvent
