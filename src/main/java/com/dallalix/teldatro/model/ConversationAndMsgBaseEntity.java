/*
 * Gives conversation and message entities a natural ordering by last message time in milliseconds,
 * where 0 means no time is set.
 */
package com.dallalix.teldatro.model;

import android.support.annotation.NonNull;

public class ConversationAndMsgBaseEntity implements Comparable{
    private long lastMsgTimeMills=0L;
    public void setLastMsgTimeMills(long time)
    {
        this.lastMsgTimeMills=time;
    }
    public long getLastMsgTimeMills()
    {
        return  lastMsgTimeMills;
    }


    @Override
    public int compareTo(@NonNull Object o) {
        if(o instanceof  ConversationAndMsgBaseEntity)
        {
            if(lastMsgTimeMills==0L)return ((ConversationAndMsgBaseEntity) o).getLastMsgTimeMills()==0L?0:-1;
            else if(((ConversationAndMsgBaseEntity) o).getLastMsgTimeMills()==0L)
            {
                return 1;
            }
            else
            {
                // Only the sign of the long difference is used, and it is never cast to int.
                long x=((ConversationAndMsgBaseEntity) o).getLastMsgTimeMills()-
                        getLastMsgTimeMills();
                if(x>0)return 1;
                else if(x<0)return -1;
                else return 0;
            }
        }
        else
        {
            return 0;
        }
    }

}
