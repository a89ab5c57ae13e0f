// Stand-in for the GDT ad SDK's ADSize (com.qq.e.ads), which no registry here serves.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
