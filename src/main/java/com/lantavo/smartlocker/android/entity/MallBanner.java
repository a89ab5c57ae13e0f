package com.lantavo.smartlocker.android.entity;

import java.io.Serializable;

/**
 *商城banner
 */
public class MallBanner implements Serializable{
}
