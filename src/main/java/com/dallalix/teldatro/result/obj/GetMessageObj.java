/*
 * Wraps a list of GetMessageListObj entries. The same list reference is returned and replaced as
 * set.
 */
package com.dallalix.teldatro.result.obj;

import com.dallalix.teldatro.result.listobj.GetMessageListObj;
import java.util.List;

public class GetMessageObj {
    private List<GetMessageListObj> data;

    public List<GetMessageListObj> getData() {
        return data;
    }

    public void setData(List<GetMessageListObj> data) {
        this.data = data;
    }
}
