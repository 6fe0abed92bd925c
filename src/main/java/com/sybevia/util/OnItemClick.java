/*
 * One-method callback that hands an int position to its implementer, so it can be written as a
 * lambda.
 */
package com.sybevia.util;

public interface OnItemClick {
    public void onItemClick(int position);
}
