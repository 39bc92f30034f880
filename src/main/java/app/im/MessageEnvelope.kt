package app.im

/** 消息映射类*/

class MessageEnvelope(
    val msg: ImMessage,
    val userInfo: IMUserInfo
)
