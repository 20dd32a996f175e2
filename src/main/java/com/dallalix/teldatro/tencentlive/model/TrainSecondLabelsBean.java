/*
 * Describes a label with an id, name, sort order, picture and file paths, and an isSelect flag
 * that starts false; the two-argument constructor sets only id and name.
 */
package com.dallalix.teldatro.tencentlive.model;

public class TrainSecondLabelsBean {
	
	public TrainSecondLabelsBean(){}
	
	public TrainSecondLabelsBean(int id,String name){
		this.id = id;
		this.name = name;
	}
	
	public String enterpriseId;
	public String filePath;
	public String picUrl;
	public int size;
	public int sort;
	public int trainingNavId;
	public boolean isSelect = false;
	public int id;
	public String name;
}
