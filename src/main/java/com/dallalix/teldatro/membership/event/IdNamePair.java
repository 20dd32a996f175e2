/*
 * Holds an Integer id, which may be null, and a name, both fixed once the constructor sets them.
 */
package com.dallalix.teldatro.membership.event;

public class IdNamePair {
  private Integer itemId;
  private String itemName;


  public IdNamePair(Integer itemId, String itemName) {
    this.itemId = itemId;
    this.itemName = itemName;
  }

  public Integer getItemId() {
    return itemId;
  }

  public String getItemName() {
    return itemName;
  }
  
}
