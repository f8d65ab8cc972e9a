// Stands in for the LuckyWheel library's listener (com.bluehomestudio.luckywheel, served by no registry).
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {
    void onReachTarget();
}
