/*
 * Task data for one calendar period, with tasks grouped in a map keyed by string together with
 * date, week, month and monthly fields. getListData returns the list under whichever key the map
 * yields first. Two private helpers can sort the map by key or merge tasks that share an id into
 * one entry per id.
 */
package com.dallalix.teldatro.module.calendar.model;

import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TaskPeriod  implements Serializable {

    private static final long serialVersionUID = 1L;
    private String date;
    /**
     * 数据源
     *
     * */
    private Map<String, List<TaskVo>> data = new HashMap<>();
    private String weekDay;
    private String weekBeginDate;
    private String weekEndDate;
    private String month;
    private List<String> periods;
    private List<TaskMonthlyDto> monthData;

    public List<TaskMonthlyDto> getMonthData() {
        return monthData;
    }

    public void setMonthData(List<TaskMonthlyDto> monthData) {
        this.monthData = monthData;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getWeekBeginDate() {
        return weekBeginDate;
    }

    public void setWeekBeginDate(String weekBeginDate) {
        this.weekBeginDate = weekBeginDate;
    }

    public String getWeekEndDate() {
        return weekEndDate;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<String> getPeriods() {
        return periods;
    }

    public void setPeriods(List<String> periods) {
        this.periods = periods;
    }

    public Map<String, List<TaskVo>> getData() {
        return data;
    }

    public void setData(Map<String, List<TaskVo>> data) {
        this.data = data;
    }

    // 取第一个key对应的列表
    public List<TaskVo> getListData() {
        List<TaskVo> listData = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            //empty
        } else {
            Set<String> set = data.keySet();
            for (String timestamp : set) {
                listData = data.get(timestamp);
                break;
            }
        }
        return listData;
    }

    /**
     * map根据key排序
     */


    private Map<String, List<TaskVo>> sortMapByKey(Map<String, List<TaskVo>> map) {

        // An empty or null map yields null, not an empty map.
        if (map == null || map.isEmpty()) {
            return null;
        }

        // A TreeMap orders the keys by natural String order, character by character.
        Map<String, List<TaskVo>> sortMap = new TreeMap<String, List<TaskVo>>(map);

        return sortMap;
    }

    /**
     * 按id合并任务，并拼接显示时间
     */
    private  List<TaskVo> getDistinctData(List<TaskVo> dataVos){
        List<TaskVo> result = new ArrayList<>();
        Map<Integer,List<TaskVo>> resultMap = new HashMap<>();
        for(TaskVo vo : dataVos){
            // A new list is started when the id has no list yet or its list is empty.
            if(resultMap.get(vo.getId())==null|| CollectionUtils.isEmpty(resultMap.get(vo.getId()))){
                List<TaskVo> taskVoList = new ArrayList<>();
                taskVoList.add(vo);
                resultMap.put(vo.getId(),taskVoList);
            }else{
                resultMap.get(vo.getId()).add(vo);
            }
        }
        int headerId = 0;
        for(Integer key : resultMap.keySet()){
            String displayTime = "";
            TaskVo taskVo = resultMap.get(key).get(0);
            for(TaskVo vo : resultMap.get(key)){
                // The comma-joined string is built for every group but used only in the repeating
                // branch; the non-repeating branch overwrites it.
                displayTime = displayTime+vo.getDisplayTime().replace("-",".")+",";
                vo.setHeaderId(headerId);
            }
            // A null isPeriod counts as non-repeating, the same as 0.
            if(taskVo.getIsPeriod()==null ||taskVo.getIsPeriod()==0){
                displayTime = taskVo.getDisplayTime().replace("-",".")+"-"+resultMap.get(key).get(resultMap.get(key).size()-1).getDisplayTime().replace("-",".");
            }else{
                if(!StringUtils.isEmpty(displayTime)){
                    // Drops the trailing comma left by the joining loop.
                    displayTime = displayTime.substring(0,displayTime.length()-1);
                }
            }
            taskVo.setDisplayTime(displayTime);
            result.add(taskVo);
            headerId++;
        }
        return result;

    }
}
