package com.dravemex.sdk;

public interface OutsideHelp {

    public void loadImage(String imgSrc, ImageLoadListener l);

    public <T> T parse(String json, Class<T> clazz);
}
