package com.lantavo.zchat.utils;

/**
 * The chat module's image loader: the app's own (com.lantavo.smartlocker.android.utils.ImageLoader),
 * whose static loads, clearMemory and OnLoadedListener it hands on under this name.
 */
public class ImageLoader extends com.lantavo.smartlocker.android.utils.ImageLoader {
}
