/*
 * Mutable pair of two int values with getters and setters.
 */
package com.dallalix.teldatro.membership.event;

public class IntPair {
	
  private int first;
  private int second;

  /**
   * Leaves both values at 0 until the setters are called.
   */
  public IntPair() {
  }
  
  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  public int getFirst() {
    return first;
  }
  
  public void setFirst(int first) {
    this.first = first;
  }

  public int getSecond() {
    return second;
  }
  
  public void setSecond(int second) {
    this.second = second;
  }

}
