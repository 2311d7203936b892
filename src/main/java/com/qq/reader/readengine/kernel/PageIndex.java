/*
 * Names nine page slots and steps between them. getNext and getPrevious move one slot within the
 * same group (plain, left or right) and never cross to another group.
 */
package com.qq.reader.readengine.kernel;

/** Which cached page: the shown one, the one before or after; the _left/_right forms in two-page mode. */
public enum PageIndex {
    previous, current, next,
    previous_left, current_left, next_left,
    previous_right, current_right, next_right;

    public PageIndex getNext() {
        switch (this) {
            case previous:
                return current;
            case current:
                return next;
            case previous_left:
                return current_left;
            case current_left:
                return next_left;
            case previous_right:
                return current_right;
            case current_right:
                return next_right;
            default:
                // The last slot of each group maps to itself, so stepping on from next stays at
                // next.
                return this;
        }
    }

    public PageIndex getPrevious() {
        switch (this) {
            case next:
                return current;
            case current:
                return previous;
            case next_left:
                return current_left;
            case current_left:
                return previous_left;
            case next_right:
                return current_right;
            case current_right:
                return previous_right;
            default:
                // Likewise, the first slot of each group stays where it is.
                return this;
        }
    }
}
