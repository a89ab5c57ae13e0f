/*
 * Three ints per wheel that drive its turning; nothing checks them, so a speed of 0 or a negative
 * acceleration passes through as given.
 */
package com.lantavo.smartlocker.android.entity.lucky_wheel;

/**
 * How one wheel (wheelNo, from 1) of the lucky wheel turns: its speed and acceleration.
 */
public class LuckyWheelScrollConfig {

    /**
     * 0 when absent, which names no wheel, since numbering starts at 1.
     */
    private int wheelNo;
    private int speed;
    private int acceleration;

    public int getWheelNo() {
        return wheelNo;
    }

    public void setWheelNo(int wheelNo) {
        this.wheelNo = wheelNo;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(int acceleration) {
        this.acceleration = acceleration;
    }
}
