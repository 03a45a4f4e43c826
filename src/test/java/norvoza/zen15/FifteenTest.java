/*
 * Checks the Fifteen board rules on small hand-built positions. In these positions stoneLocations
 * maps each stone number to its cell, and cells run 0 to 15, four to a row. Stone 15 marks the
 * free cell.
 */
package norvoza.zen15;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FifteenTest {
    /** A board whose free cell is at freeCell, the stone that stood there taking cell 15. */
    static Fifteen freeAt(int freeCell) {
        Fifteen fifteen = new Fifteen();
        fifteen.defaultInit();
        fifteen.setLocation(freeCell, 15);
        fifteen.setLocation(15, freeCell);
        return fifteen;
    }

    @Test
    public void stoneMovableOnlyBesideFreeCellWithinItsRow() {
        Fifteen fifteen = freeAt(7);
        // Free cell 7 ends row 1. Cells 6, 3 and 11 touch it; 8 starts the next row, and 5 is two
        // cells away.
        assertTrue(fifteen.stoneMovable(6));
        assertTrue(fifteen.stoneMovable(3));
        assertTrue(fifteen.stoneMovable(11));
        assertFalse(fifteen.stoneMovable(8));
        assertFalse(fifteen.stoneMovable(5));
        assertFalse(freeAt(3).stoneMovable(4));
        assertTrue(freeAt(4).stoneMovable(5));
    }

    @Test
    public void endPositionAcceptsStones13And14EitherWay() {
        Fifteen fifteen = new Fifteen();
        fifteen.defaultInit();
        assertTrue(fifteen.isEndPositions());
        fifteen.setLocation(13, 14);
        fifteen.setLocation(14, 13);
        assertTrue(fifteen.isEndPositions());
        fifteen.setLocation(0, 1);
        fifteen.setLocation(1, 0);
        assertFalse(fifteen.isEndPositions());
        assertFalse(freeAt(14).isEndPositions());
    }

    @Test
    public void tryMoveStoneSwapsWithFreeCellOrLeavesBoard() {
        Fifteen fifteen = freeAt(5);
        // Stone 1 at cell 1 sits above free cell 5, so they swap: index 1 becomes 5 and index 15
        // becomes 1.
        assertTrue(fifteen.tryMoveStone(1));
        assertArrayEquals(new int[] {0, 5, 2, 3, 4, 15, 6, 7, 8, 9, 10, 11, 12, 13, 14, 1},
                fifteen.stoneLocations);
        int[] before = fifteen.stoneLocations.clone();
        // Stone 14 is not next to the free cell, now at 1, so nothing changes.
        assertFalse(fifteen.tryMoveStone(14));
        assertArrayEquals(before, fifteen.stoneLocations);
    }
}
