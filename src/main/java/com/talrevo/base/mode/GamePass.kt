package com.talrevo.base.mode

/**
 * level and state go to game_pass as decimal text, gameId as given.
 */
data class GamePass(val level: Int, val state: Int, val gameId: String)
