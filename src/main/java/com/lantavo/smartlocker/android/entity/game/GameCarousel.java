package com.lantavo.smartlocker.android.entity.game;

/**
 * One carousel image of the game list; no member of it is read yet.
 */
public class GameCarousel {
}
