package com.lantavo.smartlocker.android.entity.game;

/**
 * The games of the game list answer; no member of it is read yet.
 */
public class GameExtra {
}
