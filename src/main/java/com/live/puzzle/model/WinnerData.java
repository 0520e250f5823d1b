/*
 * Payload of a winners event: all winners, plus the current user's own row, which MainActivity
 * reads as a win whenever it is non-null.
 */
package com.live.puzzle.model;

import java.util.List;

/** "showWinner" event. */
public class WinnerData {
    private List<Winner> wins;
    private Winner myWin;

    public List<Winner> getWins() {
        return wins;
    }

    public Winner getMyWin() {
        return myWin;
    }

    public void setMyWin(Winner myWin) {
        this.myWin = myWin;
    }
}
