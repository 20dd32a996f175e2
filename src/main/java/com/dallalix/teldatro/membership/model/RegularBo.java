/*
 * Serializable holder for a single Integer count, which stays null until setIntoShopNum is called.
 */
package com.dallalix.teldatro.membership.model;

import java.io.Serializable;

public class RegularBo implements Serializable{

    private Integer intoShopNum;

    public Integer getIntoShopNum() {
        return intoShopNum;
    }

    public void setIntoShopNum(Integer intoShopNum) {
        this.intoShopNum = intoShopNum;
    }
    
    
}
