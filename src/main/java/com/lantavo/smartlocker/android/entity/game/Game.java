package com.lantavo.smartlocker.android.entity.game;

/**
 * One game of the game detail answer; no member of it is read yet.
 */
public class Game {
}
