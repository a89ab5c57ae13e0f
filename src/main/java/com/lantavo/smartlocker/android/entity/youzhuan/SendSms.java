package com.lantavo.smartlocker.android.entity.youzhuan;

/**
 * One invitation SMS the server sent; SendSmsInfo lists them and nothing reads their fields yet.
 */
public class SendSms {
}
