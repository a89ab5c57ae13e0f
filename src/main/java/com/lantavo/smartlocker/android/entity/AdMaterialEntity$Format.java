package com.lantavo.smartlocker.android.entity;
