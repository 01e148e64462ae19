package com.jalmetro.common.event

/** 用户同意隐私协议 */
class AgreementAcceptEvent
