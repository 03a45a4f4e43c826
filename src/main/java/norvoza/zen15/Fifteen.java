/*
 * Models a 4x4 sliding fifteen puzzle. stoneLocations maps each stone index to a cell 0..15 in
 * row-major order, and index 15 stands for the free cell. One of the init methods fills the array,
 * tryMoveStone swaps a stone with the free cell when they are adjacent, and isEndPositions tests
 * for the solved layout.
 */
package norvoza.zen15;

import norvoza.general.MyUtils;

class Fifteen {
    int[] stoneLocations = new int[16];


    int getStoneLocation(int stoneIndex){
        return stoneLocations[stoneIndex];
    }

    public void shuffle(){
        MyUtils.shuffleArray(stoneLocations);
    }

    boolean stoneMovable(int stoneIndex){
        int currLocation = stoneLocations[stoneIndex];
        int freeLocation = stoneLocations[15];

        // The modulo checks stop horizontal moves from wrapping across rows: for a stone in cell 3
        // with the free cell at 4, 4%4 is 0, so the stone is not movable.
        return ((currLocation+1 == freeLocation && (currLocation+1)%4!=0)
                    || (currLocation-1 == freeLocation && (currLocation-1)%4!=3)
                    || currLocation+4 == freeLocation
                    || currLocation-4 == freeLocation);
    }

    public boolean isEndPositions() {
        if (getStoneLocation(15) == 15){
            // Only stones 0..12 are compared; with the free cell at 15, stones 13 and 14 are left
            // to fill cells 13 and 14.
            for (int stoneIndex=0; stoneIndex<13; stoneIndex++){
                if (getStoneLocation(stoneIndex) != stoneIndex)
                    return false;
            }
            return true;
        }
        return false;
    }



    public boolean tryMoveStone(int stoneIndex){
        boolean moved = false;
        if (stoneMovable(stoneIndex)){
            moveStone2FreeLocation(stoneIndex);
            moved = true;
        }
        return  moved;
    }

    void setLocation(int stoneIndex, int location){
        stoneLocations[stoneIndex] = location;
    }

    private void moveStone2FreeLocation(int stoneIndex){
        int currStonePositionIndex = stoneLocations[stoneIndex];
        stoneLocations[stoneIndex] = stoneLocations[15];
        stoneLocations[15] = currStonePositionIndex;
    }

    void defaultInit(){
        for (int i=0; i<16; i++){
            stoneLocations[i] = i;
        }
    }

    void preEndInit(){
        for (int stoneIndex=0; stoneIndex < 13; stoneIndex++)
            stoneLocations[stoneIndex] = stoneIndex;

        // Leaves the board two moves from solved: stone 13 moves from cell 14 to 13, then stone 14
        // moves from 15 to 14.
        stoneLocations[13] = 14;
        stoneLocations[14] = 15;
        stoneLocations[15] = 13;
    }

    void specInit(int[] locations) {
        for (int i=0; i<16; i++){
            stoneLocations[i] = locations[i];
        }
    }


}
