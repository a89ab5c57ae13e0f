// Stand-in for the emoji SDK's IBQMMUnicodeEmojiProvider (com.melink.bqmmsdk), which no registry
// here serves: gives the picture of a Unicode emoji, or null for one it does not have.
package com.melink.bqmmsdk.ui.keyboard;

import android.graphics.drawable.Drawable;

public interface IBQMMUnicodeEmojiProvider {
    Drawable getDrawableFromCodePoint(int codePoint);
}
